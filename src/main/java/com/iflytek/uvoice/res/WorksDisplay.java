/*
 * Base for views that show a works during playback. Subclasses build their view in createView,
 * receive data in bindWorks, and react to play start, pause, stop and progress. Both subclasses
 * here use views from createView inside bindWorks, so createView must come first.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.view.View;

import com.iflytek.domain.bean.BaseWorks;

public abstract class WorksDisplay {
    protected Context context;
    protected BaseWorks works;

    public abstract void bindWorks(BaseWorks baseWorks);

    public abstract View createView();

    public abstract void onPlayPause();

    public abstract void onPlayStart();

    public abstract void onPlayStop();

    /** A playback error resets the display as a stop does. */
    public void onPlayError() {
        onPlayStop();
    }

    public abstract void updatePlayProgress(int curTime, int totalTime);

    public WorksDisplay(Context context) {
        this.context = context;
    }
}
