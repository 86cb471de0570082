/*
 * Measures the disk space the cache-clear row reports and hands the total back to the settings
 * page for display. It sums the sizes of the cache and data directories and the image loader's
 * cache, then posts a CacheSizeUpdateTask through the page's viewHandler.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.common.system.FileHelper;
import com.iflytek.image.ImageLoader;

import java.io.File;

class CacheSizeTask implements Runnable {
    final SettingsPage owner;

    CacheSizeTask(SettingsPage page) {
      super();
      this.owner = page;
    }

    @Override
    public void run() {
      FileHelper fileHelper = FileHelper.getInstance();
      // These are the same two directories that ClearCacheTask deletes, so the figure shown
      // matches what a clear removes.
      long size = fileHelper.getFileSize(new File(fileHelper.getCacheDir()));
      long dataSize = fileHelper.getFileSize(new File(fileHelper.getDataDir()));
      long imgSize = ImageLoader.getCacheSize();
      // The long sum becomes a float for the unit thresholds in CacheSizeUpdateTask. For example,
      // 1,000,000 + 48,576 + 0 bytes gives 1,048,576.
      float cacheSize = (float)(size + dataSize + imgSize);
      this.owner.viewHandler.post(new CacheSizeUpdateTask(this, cacheSize));
    }
  }
