/*
 * Exercises the settings list adapter and the feedback, settings, about, home and web-page screens
 * under Robolectric. Most tests build a screen, click through it, then wait with idleUntil for
 * background work to reach the main looper before checking views, toasts, dialogs or started
 * intents. The update tests depend on a newer version 1.1 being offered. ApiConfig.version is
 * static shared state that one test changes and restores.
 */
package com.iflytek.uvoice.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.common.system.FileHelper;
import com.iflytek.domain.config.ApiConfig;

import com.iflytek.fastlisten.R;
import com.iflytek.update.UpdateDialog;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.HometabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Settings, feedback, about and update through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Unlike PayScreensTest.idleUntil, this drains every queued task with idle() and does not
        // move the clock; after 10 s it just stops without failing, leaving the following
        // assertions to catch an unmet condition.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !done.call(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aRecycledLogoutRowServesAnotherRow() {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(SettingsItem.TYPE_FEEDBACK, "意见反馈"));
        items.add(new SettingsItem(SettingsItem.TYPE_LOGOUT, "退出登录"));
        SettingsAdapter adapter = new SettingsAdapter(items);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Builds the logout row first and passes it back as the recycled view for position 0, so
        // the adapter must fill a view made for another row type; the name must still read the
        // feedback title.
        View row = adapter.getView(0, adapter.getView(1, null, parent), parent);
        assertEquals("意见反馈", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void feedbackNeedsContentThenReachesServer() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Sending empty content only shows the empty-content toast and keeps the screen open.
        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_empty_tips),
                ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.contentedit)).setText("发音有点快");
        activity.findViewById(R.id.right_tv).performClick();
        // With content, the screen closes with RESULT_OK once the server answers.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void clearCacheEmptiesDirectoriesAndSizeLine() throws Exception {
        FileHelper files = FileHelper.getInstance();
        for (String dir : new String[]{files.getCacheDir(), files.getDataDir()}) {
            // Deleting leftovers first means the measured size comes only from the files written
            // here.
            files.deleteFile(new File(dir)); // what other tests left
            new File(dir).mkdirs();
            FileOutputStream out = new FileOutputStream(dir + "x.bin");
            // Two files of 300 KiB each, so the cache row should read a little over 600 K.
            out.write(new byte[300 * 1024]);
            out.close();
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listview);
        // Row 2 of the list is the cache row; its size arrives in the background, so the wait is
        // for a value ending in "K".
        idleUntil(() -> list.getChildCount() > 2
                && ((TextView) list.getChildAt(2).findViewById(R.id.desc)).getText().toString().endsWith("K"));
        TextView size = list.getChildAt(2).findViewById(R.id.desc);
        // The pattern accepts 600.0K to 699.9K, leaving room for anything else the screen counts.
        assertTrue(size.getText().toString(), size.getText().toString().matches("6\\d\\d\\.\\dK"));

        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        // Clearing runs only after the confirmation dialog's OK, and the row is awaited until it
        // reads "0K".
        idleUntil(() -> "0K".equals(((TextView) list.getChildAt(2).findViewById(R.id.desc)).getText().toString()));
        assertEquals("0K", ((TextView) list.getChildAt(2).findViewById(R.id.desc)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clear_cache_complete),
                ShadowToast.getTextOfLatestToast());
        // Both directories must still exist and be empty; list() on a removed directory would
        // return null.
        assertEquals(0, new File(files.getCacheDir()).list().length);
        assertEquals(0, new File(files.getDataDir()).list().length);
    }

    @Test
    public void offeredUpdateDownloadsApkAndInstalls() throws Exception {
        // The download runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.upgrade_version).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The offered version 1.1 is named in the dialog title.
        assertEquals("发现新版本1.1", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.dlg_ok).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载安装包...", ((TextView) progress.findViewById(R.id.content)).getText().toString());
        // The progress dialog closes when the download ends; its counter then reads 100/100.
        idleUntil(() -> !progress.isShowing());
        assertEquals("100/100", ((TextView) progress.findViewById(R.id.percent2)).getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded APK file, which must be the full 512 KiB.
        assertEquals(512 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void homeChecksSilentlyAndAboutTellsOfNewVersion() throws Exception {
        // Opening the home screen shows UpdateDialog without any button press.
        Robolectric.buildActivity(HometabActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_cancel).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // After cancelling, About still marks the newer version as available.
        assertEquals(View.VISIBLE, about.findViewById(R.id.newversion).getVisibility());
    }

    @Test
    public void noUpdateShowsMessage() throws Exception {
        String version = ApiConfig.version;
        // With the app's version equal to the offered 1.1, the check reports nothing new; the
        // finally restores the static value for the other tests.
        ApiConfig.version = "1.1";
        try {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            activity.findViewById(R.id.upgrade_version).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiConfig.version = version;
        }
    }

    @Test
    public void recruitBannerOpensWebPageWithScheme() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_banner).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), intent.getComponent().getClassName());
        // a link without a scheme is loaded over http://
        String link = intent.getStringExtra("link_url");
        intent.putExtra("link_url", link.replace("http://", ""));
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        assertEquals("主播招募", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The WebView is taken as the first child of the H5 container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.h5_container)).getChildAt(0);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
