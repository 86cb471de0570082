/*
 * Finishes a cache clear from the page's viewHandler. It shows the completion toast and resets the
 * cache row's subtitle to the empty format without measuring the directories again.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.fastlisten.R;

class ClearCacheDoneTask implements Runnable {
    final ClearCacheTask owner;

    ClearCacheDoneTask(ClearCacheTask task) {
      super();
      this.owner = task;
    }

    @Override
    public void run() {
      // The chain of owner fields runs ClearCacheTask, then ClearCacheConfirmListener, then
      // SettingsPage.
      this.owner.owner.owner.showErrorToast(R.string.clear_cache_complete, "");
      if (this.owner.owner.owner.cacheItem != null) {
        this.owner.owner.owner.cacheItem.subtitle = this.owner.owner.owner.context.getString(R.string.clear_cache_empty_format);
        this.owner.owner.owner.adapter.notifyDataSetChanged();
      }
    }
  }
