/*
 * Checks the contract between BaseTitleActivity and a BasePresenter through a minimal pair of
 * subclasses. Page supplies the title, the content view and the result intent, and logs back
 * presses. PageActivity creates the Page and picks title type 2. The test checks the title text,
 * that the presenter's view is hosted in content_layout, and that the right-hand text control is
 * shown in place of the icon. It also checks that a back key lets the presenter act before the
 * activity finishes with RESULT_OK and the presenter's own intent.
 */
package com.iflytek.uvoice.res.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used so none of the app's own start-up code runs for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseTitleActivityTest {

    /**
     * The fields let the test see what the activity did: result is compared by identity, calls
     * logs back presses in order, and view is the content view createView made.
     */
    static class Page extends BasePresenter {
        final Intent result = new Intent().putExtra("ok", true);
        final StringBuilder calls = new StringBuilder();
        View view;

        Page(AnimationActivity activity) {
            super(activity, activity.getApplication(), activity);
        }

        @Override
        public CharSequence getTitle() {
            return "意见反馈";
        }

        @Override
        protected View createView() {
            view = new TextView(context);
            return view;
        }

        @Override
        public Intent getResultIntent() {
            return result;
        }

        @Override
        protected void onBackPressed() {
            calls.append("back;");
        }

        @Override
        public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    public static class PageActivity extends BaseTitleActivity {
        Page page;
        int rightClicks;

        @Override
        protected BasePresenter createPresenter() {
            page = new Page(this);
            return page;
        }

        @Override
        protected int getTitleType() {
            // Title type 2 is expected to show right_tv and hide right_nav_icon, as the test
            // asserts.
            return 2;
        }

        @Override
        protected void onRightClick() {
            rightClicks++;
        }
    }

    @Test
    public void showsThePresenterAndSendsItBackAndTheRightControl() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertSame(activity.findViewById(R.id.content_layout), activity.page.view.getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.right_nav_icon).getVisibility());

        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(1, activity.rightClicks);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The presenter's onBackPressed runs exactly once, before the activity finishes.
        assertEquals("back;", activity.page.calls.toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(activity.page.result, shadowOf(activity).getResultIntent());
    }
}
