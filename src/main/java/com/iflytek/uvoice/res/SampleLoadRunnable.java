/*
 * Reads the cached works result for the fragment's prog_id and posts 100001. When the fragment has
 * no prog, nothing is loaded or posted.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class SampleLoadRunnable implements Runnable {

    final SampleFragment fragment;

    SampleLoadRunnable(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.prog != null) {
            fragment.worksResult = DataCache.getSampleResult(fragment.prog.prog_id);
            fragment.handler.sendEmptyMessage(100001);
        }
    }

}
