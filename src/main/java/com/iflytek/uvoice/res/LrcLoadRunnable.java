/*
 * Parses the works text into lyric rows with curIndex, then posts them to the owner's handler.
 * Message 3 is used when resuming and message 2 otherwise, so the rows reach the view on the
 * handler's thread.
 */
package com.iflytek.uvoice.res;

import java.util.List;

import com.iflytek.resources.RegexUtils;

class LrcLoadRunnable implements Runnable {
    final int curIndex;
    final OneAnchorTextDisplay ownerClass;
    final boolean resume;

    LrcLoadRunnable(OneAnchorTextDisplay oneAnchorTextDisplay, int curIndex, boolean ifResume) {
        this.ownerClass = oneAnchorTextDisplay;
        this.curIndex = curIndex;
        this.resume = ifResume;
    }

    @Override
    public void run() {
        List<com.lg.lrcview_master.d_2> rows = RegexUtils.parseLrcRows(this.ownerClass.works.getWorksText(), this.curIndex);

        if (this.resume) {
            this.ownerClass.handler.obtainMessage(3, rows).sendToTarget();
        } else {
            this.ownerClass.handler.obtainMessage(2, rows).sendToTarget();
        }
    }
}
