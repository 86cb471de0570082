/*
 * Deletes the cached data behind the cache row. It clears the image loader caches, removes the
 * cache and data directories, then posts ClearCacheDoneTask through the settings page's
 * viewHandler so the UI update happens on that handler.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.common.system.FileHelper;
import com.iflytek.image.ImageLoader;

import java.io.File;

class ClearCacheTask implements Runnable {
    final ClearCacheConfirmListener owner;

    ClearCacheTask(ClearCacheConfirmListener listener) {
      super();
      this.owner = listener;
    }

    @Override
    public void run() {
      ImageLoader.clearCaches2();
      FileHelper fileHelper = FileHelper.getInstance();
      fileHelper.deleteFile(new File(fileHelper.getCacheDir()));
      fileHelper.deleteFile(new File(fileHelper.getDataDir()));
      this.owner.owner.viewHandler.post(new ClearCacheDoneTask(this));
    }
  }
