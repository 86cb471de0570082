/*
 * Opens the player screen with a slide animation when the floating player is tapped, then hides
 * the floating window.
 */
package com.iflytek.uvoice.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.base.AnimationActivity;

final class SuspendClickListener implements View.OnClickListener {
    final Context context;

    SuspendClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The context must be an AnimationActivity, or the cast fails.
        Intent intent = new Intent(context, PlayerActivity.class);
        ((AnimationActivity) context).startActivityWithAnim(intent, R.anim.push_down_in, R.anim.push_up_out);
        SuspendPlayerWindow.hidePlayer();
    }
}
