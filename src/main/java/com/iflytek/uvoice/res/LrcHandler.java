/*
 * Drives the lyric view of OneAnchorTextDisplay on this handler's thread. Messages 2 and 3 install
 * parsed lyric rows, with 3 also calling refreshLrc. Message 1 is the 300 ms tick that refreshLrc
 * starts and that posts itself again.
 */
package com.iflytek.uvoice.res;

import android.os.Handler;
import android.os.Message;

import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.List;

class LrcHandler extends Handler {
    final OneAnchorTextDisplay owner;

    LrcHandler(OneAnchorTextDisplay oneAnchorTextDisplay) {
        this.owner = oneAnchorTextDisplay;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The current player position is passed to the lyric view with both flags false.
                // The check below reads the position again before deciding whether to post another
                // tick.
                this.owner.lrcView.a(PlayerHelper.getPlayerService().getCurrentPosition(), false, false);

                // Keep scrolling the lyrics until playback passes the end.
                if (PlayerHelper.getPlayerService().getCurrentPosition() <= PlayerHelper.getPlayerService().getDuration()) {
                    this.owner.handler.sendEmptyMessageDelayed(1, 300);
                    return;
                }
                return;
            case 2:
                this.owner.lrcView.setLrcRows((List) message.obj);
                return;
            // Rows loaded with resume set arrive here, so the tick loop restarts right after the
            // rows are in place.
            case 3:
                this.owner.lrcView.setLrcRows((List) message.obj);
                this.owner.refreshLrc();
                return;
            default:
                return;
        }
    }
}
