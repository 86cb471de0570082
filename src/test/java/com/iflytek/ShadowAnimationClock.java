package com.iflytek;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Animation time moves on a frame (16 ms) each time it is read. Robolectric's main looper keeps
 * its clock still while it runs posted tasks, so a scroll that re-posts itself until its time is
 * up (the pull-to-refresh header's) would run for ever; with this it ends after its frames.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationClock {
    private static long frames;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + 16 * ++frames;
    }
}
