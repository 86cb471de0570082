/*
 * Handles the logout confirmation. It saves an empty UserInfo into the session, sets loginState to
 * -1, turns SwitchState off, clears the page's loggedIn flag, drops the logout row from the shared
 * item list and finishes the settings activity.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.uvoice.helper.SwitchState;

class LogoutListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingsPage owner;

    LogoutListener(SettingsPage page) {
      super();
      this.owner = page;
    }

    @Override
    public void onConfirm() {
      UserSession session = UserSession.getInstance();
      session.saveUserInfo(this.owner.context, new UserInfo());
      session.loginState = -1;
      SwitchState.getInstance().enabled = false;
      this.owner.loggedIn = false;
      // The row is removed from the same list the adapter reads.
      this.owner.items.remove(this.owner.logoutItem);
      this.owner.activity.finish();
    }

    @Override
    public void onCancel() {
    }
  }
