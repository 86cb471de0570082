package com.iflytek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.TestUVoiceApplication;
import com.iflytek.uvoice.push.PushMessageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The app's host: starts the stand-in server, then the app and its launcher activity under
 * Robolectric, and runs a script (-Dscript=FILE) of lines: tap &lt;id-name or text&gt;,
 * type &lt;id-name&gt; &lt;text or {sms PHONE}&gt;, swipe &lt;pager id-name&gt;, back, wait &lt;ms&gt;, start &lt;activity class or uri&gt;, screen,
 * shot &lt;file.png&gt;. Without a script it passes the first-launch guide and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** One started activity, with the request code its starter passed (-1 for none). */
    private static class Page {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Page(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Page> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // Robolectric's media player plays no sound: it plays any source as a 10 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
        String script = System.getProperty("script");
        // A fresh install opens the guide: its pages, then the start button on the last one.
        List<String> lines = Arrays.asList("screen", "swipe guide_viewpager", "swipe guide_viewpager",
                "swipe guide_viewpager", "tap guide_start_btn", "wait 3000", "screen");
        if (script != null) {
            File file = new File(script);
            if (!file.exists()) {
                file = new File("..", script); // surefire runs in app/
            }
            lines = Files.readAllLines(file.toPath());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's SD card, as the update download needs
        // Robolectric's media player plays what it is given (works, anchors' voices) for 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 200));
        open(launcher, -1);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "tap": tap(arg); break;
                case "type": type(arg); break;
                case "swipe": swipe(arg); break;
                case "back": back(); break;
                case "wait": idle(Integer.parseInt(arg)); break;
                case "start": open(startIntent(arg), -1); break;
                case "push": open(pushIntent(launcher, arg.split("\\s+", 3)), -1); break;
                case "screen": screen(); break;
                case "shot": shot(arg); break;
                default: System.out.println("unknown command: " + parts[0]);
            }
            idle(100);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** push &lt;type&gt; &lt;target id&gt; [title]: the launcher started with a push message's router, as a tap on it does. */
    private static Intent pushIntent(Intent launcher, String[] args) {
        PushMessageRouter router = new PushMessageRouter();
        router.type = Integer.parseInt(args[0]);
        router.targetId = args.length > 1 ? args[1] : null;
        router.title = args.length > 2 ? args[2] : null;
        return new Intent(launcher).putExtra("push", router);
    }

    private Intent startIntent(String arg) throws Exception {
        if (arg.contains(":")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(arg) || info.name.endsWith("." + arg)) {
                return new Intent().setClassName(pkg, info.name);
            }
        }
        return new Intent().setClassName(pkg, arg);
    }

    /** Builds, creates and shows the activity an intent names, as Android would. */
    private void open(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity below = top();
        if (below != null && !below.isFinishing()) {
            stack.peek().controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(new Page(controller, intent, requestCode));
        controller.setup();
        follow();
    }

    /** Opens activities the screens started and closes those that finished, passing results back. */
    private void follow() throws Exception {
        TestUVoiceApplication.runStartedServices();
        for (int guard = 0; guard < 50 && top() != null; guard++) {
            Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>(); // Robolectric hands out the latest first
            for (ShadowActivity.IntentForResult i; (i = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                started.push(i);
            }
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Page finished = null;
            for (Page page : stack) {
                if (page.controller.get().isFinishing()) {
                    finished = page;
                    break;
                }
            }
            if (!started.isEmpty()) {
                for (ShadowActivity.IntentForResult next : started) { // e.g. home, then a push message's screen
                    open(next.intent, next.requestCode);
                }
            } else if (fromApp != null) { // e.g. WeChat answering a payment
                open(fromApp, -1);
            } else if (finished != null) {
                boolean wasTop = finished == stack.peek();
                stack.remove(finished);
                Activity done = finished.controller.get();
                (wasTop ? finished.controller.pause() : finished.controller).stop().destroy();
                if (wasTop && top() != null) {
                    if (finished.requestCode >= 0) {
                        shadowOf(top()).receiveResult(finished.intent, shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                    }
                    stack.peek().controller.resume();
                }
            } else {
                // The running task's top activity, as Android reports it (PlaybackGuard asks).
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = top().getComponentName();
                shadowOf((ActivityManager) top().getSystemService(Context.ACTIVITY_SERVICE))
                        .setTasks(Collections.singletonList(task));
                return;
            }
        }
    }

    /** Runs the main looper for ms milliseconds while background work goes on. */
    private void idle(int ms) throws Exception {
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            // At most 100 tasks a round, then the clock moves on: the pull-to-refresh scroller
            // re-posts itself until it does.
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            follow();
        }
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window a command acts on: an open dialog, else the top activity. */
    private View window() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Shown, and of a pager's pages only the one on screen. */
    private boolean shown(View v) {
        return v.isShown() && !(v.getParent() instanceof ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX());
    }

    private View find(View v, String key) {
        if (!shown(v)) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String key) throws Exception {
        View v = find(window(), key);
        if (v == null) {
            System.out.println("not found: " + key);
            return;
        }
        // A view without its own listener passes the tap to the nearest parent that takes it; a list
        // or grid takes it as a tap on the row.
        while (!v.performClick() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = (View) v.getParent();
        }
        follow();
    }

    /** Swipes a pager on to its next page. */
    private void swipe(String key) throws Exception {
        View v = find(window(), key);
        if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1, false);
        } else {
            System.out.println("no pager: " + key);
        }
        follow();
    }

    private void type(String arg) {
        String[] parts = arg.split("\\s+", 2);
        View v = find(window(), parts[0]);
        if (v instanceof EditText) {
            String text = parts.length > 1 ? parts[1] : "";
            // {sms PHONE}: the code the stand-in server sent to PHONE
            ((EditText) v).setText(text.startsWith("{sms ") ? StandInServer.smsCode(text.substring(5, text.length() - 1)) : text);
        } else {
            System.out.println("no text field: " + parts[0]);
        }
    }

    private void back() throws Exception {
        Dialog d = dialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (d != null) {
                d.dispatchKeyEvent(event);
            } else {
                top().dispatchKeyEvent(event);
            }
        }
        follow();
    }

    private void screen() {
        Activity top = top();
        System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        if (top != null) {
            print(top.getWindow().getDecorView(), 1);
        }
        Dialog d = dialog();
        if (d != null) {
            System.out.println("dialog: " + d.getClass().getName());
            print(d.getWindow().getDecorView(), 1);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void print(View v, int depth) {
        if (!shown(v)) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && (text == null || text.length() == 0)) {
            text = ((EditText) v).getHint();
        }
        boolean show = id != null || (text != null && text.length() > 0);
        if (show) {
            char[] indent = new char[depth * 2];
            Arrays.fill(indent, ' ');
            System.out.println(new String(indent) + v.getClass().getSimpleName()
                    + (id != null ? " #" + id : "") + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), show ? depth + 1 : depth);
            }
        }
    }

    private void shot(String path) throws Exception {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path).isAbsolute() ? new File(path) : new File("..", path); // surefire runs in app/
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file.getAbsolutePath());
    }
}
