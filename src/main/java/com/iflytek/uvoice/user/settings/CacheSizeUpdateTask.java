/*
 * Runs through the settings page's viewHandler to turn a byte total into the subtitle of the cache
 * row. It then refreshes the adapter, reaching the page through the owning CacheSizeTask.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.fastlisten.R;

class CacheSizeUpdateTask implements Runnable {
    final CacheSizeTask owner;
    final float cacheSize;

    CacheSizeUpdateTask(CacheSizeTask task, float size) {
      super();
      this.owner = task;
      this.cacheSize = size;
    }

    @Override
    public void run() {
      String cache;
      // Below 100 bytes the row shows the empty format instead of a tiny number.
      if(cacheSize < 100.0F) {
        cache = owner.owner.context.getString(R.string.clear_cache_empty_format);
      } else if(cacheSize < 1.048576E6F) {
        float kb = cacheSize / 1024.0F;
        cache = owner.owner.context.getString(R.string.clear_cache_in_k_format, new Object[]{Float.valueOf(kb)});
      } else {
        float mb = cacheSize / 1.048576E6F;
        cache = owner.owner.context.getString(R.string.clear_cache_in_m_format, new Object[]{Float.valueOf(mb)});
      }

      // cacheItem is built in initSettingsItems. The null check skips the update if that hasn't
      // happened yet.
      if(this.owner.owner.cacheItem != null) {
        this.owner.owner.cacheItem.subtitle = cache;
        this.owner.owner.adapter.notifyDataSetChanged();
      }

    }
  }
