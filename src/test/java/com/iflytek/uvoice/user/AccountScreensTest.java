/*
 * Exercises registration, login, password reset and change, recommend codes, the works list and
 * logout against the server that StandInServer starts once for the class. Tests drive real
 * activities, while helpers set up state behind the screens. signUp registers a phone over HTTP
 * with the SMS code the server kept and saves that user in UserSession. call sends any API request
 * as the session's user. Because UserSession is shared by every step, the user saved last decides
 * whose data both the screens and call see. Waits go through await, which runs the main looper and
 * moves the shadow clock.
 */
package com.iflytek.uvoice.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.user.settings.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Set once before any test; call and the media URL in the works test are built from it.
     */
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = StandInServer.start();
        // ApiConfig.baseUrl is static, so every screen's requests go to this server from here on.
        ApiConfig.baseUrl = base;
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void registerWithTheLoggedSmsCodeThenLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register form's submit button has the id regitserbtn, the same id the reset form
        // uses.
        submitWithSmsCode(register, "13900000001", "secret1", R.id.regitserbtn);
        // Registering logs the user in, so the session already holds the phone afterwards.
        assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("login_success", false));
        assertEquals("13900000001", UserSession.getInstance().getMobile());

        // A forgotten password is reset with a code of the second kind, then the user logs in with it.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The reset reuses the same phone with a new password, which the following login must
        // accept.
        submitWithSmsCode(reset, "13900000001", "secret9", R.id.regitserbtn);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        logIn("13900000001", "secret9");
        assertEquals("13900000001", UserSession.getInstance().getMobile());
    }

    @Test
    public void wrongPasswordAndShortPhoneShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits are refused on the spot, so the toast is checked without await.
        type(login, R.id.caller_edit, "1390000");
        type(login, R.id.password_edit, "secret1");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals(login.getString(R.string.please_input_correct_phonenum), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An eleven-digit phone that no test here registers reaches the server, and its error text
        // is shown; the toast was reset, so the await waits for that answer.
        type(login, R.id.caller_edit, "13900000002");
        login.findViewById(R.id.loginbtn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backingOutOfRegisterAndResetShowsNoSuccess() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each link starts its screen, and a cancelled result is fed straight back; neither may
        // show a toast or close login.
        for (int id : new int[] {R.id.registertips, R.id.password_forget}) {
            login.findViewById(id).performClick();
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        // Every signUp user has password secret1, which the old password field must match.
        signUp("13900000003");
        UserAccountEditActivity profile = Robolectric.buildActivity(UserAccountEditActivity.class).setup().get();
        assertEquals("13900000003", text(profile, R.id.caller));
        profile.findViewById(R.id.modify_password).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("账号：13900000003", text(modify, R.id.caller));
        type(modify, R.id.old_password, "secret1");
        type(modify, R.id.new_password, "secret2");
        // A confirmation that differs from the new password is refused with a toast straight after
        // the click.
        type(modify, R.id.confirm_password, "secret3");
        modify.findViewById(R.id.confirmbtn).performClick();
        assertEquals(modify.getString(R.string.newpassword_different), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.confirm_password, "secret2");
        modify.findViewById(R.id.confirmbtn).performClick();
        await(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        logIn("13900000003", "secret2");
        assertEquals("13900000003", UserSession.getInstance().getMobile());
    }

    @Test
    public void bindingARecommendersCodeAnswersWithTheAward() throws Exception {
        // The recommender's code comes from its register answer; the second signUp replaces the
        // session, so the code is bound as the new user.
        UserInfo recommender = signUp("13900000005");
        String code = recommender.recommend_code;
        signUp("13900000006");
        RecommendCodeActivity page = Robolectric.buildActivity(RecommendCodeActivity.class).setup().get();
        // An empty code is refused with a toast straight after the click.
        page.findViewById(R.id.confirm).performClick();
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.code_edit, code);
        page.findViewById(R.id.confirm).performClick();
        await(() -> page.findViewById(R.id.success_layout).isShown());
        assertEquals("填写成功，获得2元奖励", text(page, R.id.success_tips));

        // The recommender sees the friend and the award in recommend friends and in the rewards.
        UserSession.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), recommender);
        RecommendFdsActivity friends = Robolectric.buildActivity(RecommendFdsActivity.class).setup().get();
        await(() -> "已推荐1人，获得3声币".equals(text(friends, R.id.recommend_count)));
        RecommendRewardActivity rewards = Robolectric.buildActivity(RecommendRewardActivity.class).setup().get();
        await(() -> "3声币".equals(text(rewards, R.id.shengbi_count)));
        assertEquals("1人", text(rewards, R.id.user_count));
    }

    @Test
    public void myWorksListsTwoWorksAndDeletesOne() throws Exception {
        signUp("13900000004");
        // The first work is saved directly with an audio URL on the same server, and its row is
        // expected to show the export text at once.
        call("user_works_save", "{\"works_name\":\"早安\",\"works_content\":\"早上好\",\"audio_url\":\"" + base.replace("api-mobile/", "") + "media/tone.mp3\"}");
        // The second work goes through synthesis: a temp id, then an order for it with one
        // speaker, then the order is marked paid on the server.
        String temp = call("works_synth_add", "{}").getString("temp_works_id");
        String order = call("pay_order_gen", "{\"temp_works_id\":\"" + temp + "\",\"works_name\":\"开业\","
                + "\"payOrderSpeakers\":[{\"speaker_id\":\"xiaoyan\",\"content\":\"欢迎光临\"}]}").getJSONObject("payOrder").getString("id");
        StandInServer.markPaid(order);

        MyWorksActivity works = Robolectric.buildActivity(MyWorksActivity.class).setup().get();
        RecyclerView list = (RecyclerView) works.findViewById(R.id.recyclerview);
        // The paid work's row first shows a text starting with the synthesised prefix.
        await(() -> rowText(list, "开业") != null);
        assertTrue(rowText(list, "开业").startsWith("已合成"));
        assertEquals("导出", rowText(list, "早安"));
        // The synthesising work is polled until it is done.
        await(() -> "导出".equals(rowText(list, "开业")));

        // The right control switches to edit mode, a row click selects the work, and a second
        // right click asks to delete, which dlg_ok confirms.
        works.findViewById(R.id.right_tv).performClick();
        await(() -> row(list, "早安").findViewById(R.id.delete).isShown());
        row(list, "早安").performClick();
        works.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        await(() -> rowText(list, "早安") == null);
        assertTrue(row(list, "开业") != null);
        // The server is asked directly afterwards, so the deletion is checked beyond what the
        // screen shows.
        assertEquals(1, call("user_works_qry_list", "{}").getJSONArray("userWorksList").size());
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        signUp("13900000007");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.listview);
        // The last settings row is expected to be the logout entry.
        rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        // Re-initialising the session from storage shows that logout cleared the stored user as
        // well as the one in memory.
        UserSession.getInstance().init(settings);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** Fills a register or reset form with the SMS code the server logged and submits it. */
    private static void submitWithSmsCode(Activity page, String phone, String password, int submit) {
        type(page, R.id.caller_edit, phone);
        // The toast is reset first, so the await sees only the answer to this code request.
        ShadowToast.reset();
        page.findViewById(R.id.sendsmscode).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.sendsmscode_success), ShadowToast.getTextOfLatestToast());
        type(page, R.id.smscode_edit, StandInServer.smsCode(phone));
        type(page, R.id.password_edit, password);
        page.findViewById(submit).performClick();
        // A successful submit finishes the form, so waiting on isFinishing waits for the server's
        // answer.
        await(page::isFinishing);
    }

    private static void logIn(String phone, String password) {
        // The empty UserInfo overwrites the previous user, so the mobile checked afterwards can
        // only come from this login.
        UserSession.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), new UserInfo());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.caller_edit, phone);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.loginbtn).performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** A user registered straight at the server with the SMS code it logged, then logged in here. */
    private static UserInfo signUp(String phone) throws Exception {
        // The code is requested with type 1 before user_register, which checks validate_code
        // against it.
        call("user_send_sms", "{\"phone\":\"" + phone + "\",\"type\":\"1\"}");
        JSONObject body = call("user_register", "{\"phone\":\"" + phone + "\",\"pass_word\":\"secret1\",\"validate_code\":\""
                + StandInServer.smsCode(phone) + "\"}");
        // Every user created here has the password secret1.
        UserInfo user = new UserInfo(body.getJSONObject("userInfo"));
        UserSession.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the named work, or null. */
    private static View row(RecyclerView list, String name) {
        // Only children currently laid out are searched, so a work that is not laid out counts as
        // absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The export button's text in the named work's row, or null. */
    private static String rowText(RecyclerView list, String name) {
        View row = row(list, name);
        // The text of outputbtn shows the work's state: the export text or the synthesising text.
        return row == null ? null : ((TextView) row.findViewById(R.id.outputbtn)).getText().toString();
    }

    /**
     * Runs the main looper while the server answers. The clock moves 50 ms a round and a round runs
     * at most 100 tasks: the pull-to-refresh scroller re-posts itself until the clock moves on.
     */
    private static void await(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            // The deadline is checked before each round, so a stuck wait fails with "timed out"
            // instead of looping on.
            assertTrue("timed out", System.currentTimeMillis() < end);
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // Moving the shadow clock makes delayed tasks due in later rounds, and the 20 ms sleep
            // gives server threads time to answer.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An API call as the session's user, straight to the server. */
    private static JSONObject call(String api, String param) throws Exception {
        // The request holds a base header with the api name and the session's user id, plus param
        // with the parsed JSON argument, and is posted to base plus c.
        JSONObject request = new JSONObject();
        JSONObject head = new JSONObject();
        head.put("api", api);
        head.put("user_id", UserSession.getInstance().getUserId());
        request.put("base", head);
        request.put("param", JSON.parseObject(param));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "c").openConnection();
        // setDoOutput makes the connection send a body, so it posts instead of getting.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // 1 << 16 is 65536 bytes, the most this reads. The loop stops at end of stream, or when
        // the buffer is full and read, asked for zero bytes, returns 0.
        byte[] data = new byte[1 << 16];
        int n = 0;
        for (int r; (r = c.getInputStream().read(data, n, data.length - n)) > 0; ) {
            n += r;
        }
        // Only the body object of the answer is returned to the caller.
        return JSON.parseObject(new String(data, 0, n, StandardCharsets.UTF_8)).getJSONObject("body");
    }
}
