package com.iflytek.uvoice.user.settings;

import com.iflytek.update.UpdateManager;

// Callback for the result of the update check
class AboutCheckListener implements UpdateManager.UpdateCallback {
    /**
     * Holds the about page that started the check.
     */
    final AboutPage owner;

    AboutCheckListener(AboutPage page) {
      super();
      this.owner = page;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onLater() {
    }
  }
