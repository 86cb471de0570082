/*
 * Keeps a single floating player view, added directly to the WindowManager through static state.
 * show builds the view from layout_suspend_player inside a FrameLayout on first use; later calls
 * only make it visible again. hidePlayer and showPlayer toggle visibility, and dismiss removes the
 * view from the window manager. PlayerController calls updatePlayer after every state notification
 * so the view redraws.
 */
package com.iflytek.uvoice.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.iflytek.base.util.DensityUtils;
import com.iflytek.base.util.ScreenUtils;
import com.iflytek.fastlisten.R;

public class SuspendPlayerWindow {
    /**
     * Obtained lazily from the application context and reused for every add and remove.
     */
    static WindowManager windowManager;
    /**
     * Null means no window is attached; non-null means it was added, possibly hidden.
     */
    private static View playerLayout = null;
    /**
     * Not cleared by dismiss, so updatePlayer keeps refreshing the last created view.
     */
    private static SuspendPlayerView playerView;

    /**
     * The view is refreshed once before removal, and playerLayout is cleared even if the removal
     * fails.
     */
    public static void dismiss(Context context) {
        if (playerLayout != null) {
            updatePlayer();
            removeViewSafely(context, playerLayout);
        }
        playerLayout = null;
    }

    /**
     * The activity is only used to measure the screen.
     */
    public static void show(Context context, Activity activity) {
        if (activity == null || context == null) {
            return;
        }
        if (playerLayout != null) {
            showPlayer();
        } else {
            initWindowManager(context);
            dismiss(context);
            FrameLayout layout = new FrameLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, placed at the top-left of the frame.
            AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(-1, -2, 0, 0);
            createPlayerView(context);
            layout.addView(playerView, param);
            playerLayout = layout;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = 2010;
            layoutParams.type = 2005;
            layoutParams.format = 1;
            layoutParams.flags = android.R.drawable.ic_dialog_dialer;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            // Example: on a 1080x1920 screen where dip2px gives 270 and 330, the height becomes
            // 355, so x=810 and y=1565.
            int width = DensityUtils.dip2px(90.0F, context);
            int height = DensityUtils.dip2px(110.0F, context);

            height += 25;
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            int screenHeight = ScreenUtils.getScreenHeight(activity);

            layoutParams.x = screenWidth - width;
            layoutParams.y = screenHeight - height;

            // The window is 72dp square, smaller than the 90x110dp box used to place it, so it
            // sits inset from the bottom-right corner.
            layoutParams.width = DensityUtils.dip2px(72.0F, context);
            layoutParams.height = DensityUtils.dip2px(72.0F, context);
            // A failed addView is logged and clears playerLayout, so the next show adds it again;
            // updatePlayer still runs.
            try {
                windowManager.addView(playerLayout, layoutParams);
            } catch (Exception e) {
                Log.e("SuspendPlayerWindow", e.toString());
                playerLayout = null;
            }
            updatePlayer();
        }
    }

    public static void removeViewSafely(Context context, View view) {
        // A view with a parent is removed even while it is GONE.
        if (view != null && view.getParent() != null) {
            initWindowManager(context);
            try {
                // Removal errors are printed, not thrown.
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hidePlayer() {
        boolean isVisiable = false;
        // Returns true only when it actually switched a present, non-GONE window to GONE.
        if (playerLayout != null && playerLayout.getVisibility() != View.GONE) {
            isVisiable = true;
            playerLayout.setVisibility(View.GONE);
        }
        return isVisiable;
    }

    public static void showPlayer() {
        if (playerLayout != null) {
            playerLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void initWindowManager(Context context) {
        if (windowManager == null) {
            // The application context keeps the cached manager from being tied to one activity.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public static void updatePlayer() {
        if (playerView != null) {
            playerView.updateView();
        }
    }

    private static void createPlayerView(Context context) {
        // A new view is made each time show builds a window; its click listener holds the given
        // context.
        playerView = (SuspendPlayerView) SuspendPlayerView.inflate(context, R.layout.layout_suspend_player, null);
        playerView.setOnClickListener(new SuspendClickListener(context));
    }
}
