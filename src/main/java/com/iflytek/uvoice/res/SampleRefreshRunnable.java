/*
 * Starts an automatic refresh on SampleFragment's refreshLayout, which must already exist when
 * this runs.
 */
package com.iflytek.uvoice.res;

class SampleRefreshRunnable implements Runnable {

    final SampleFragment fragment;

    SampleRefreshRunnable(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }

}
