/*
 * Drives the recharge, record and order-payment screens under Robolectric against a local HTTP
 * server whose base URL StandInServer.start returns. Each test begins in signUp, which registers a
 * fresh phone number and stores the user in UserSession, because post sends that session's user id
 * with every request. Screens are built with Robolectric and advanced with idleUntil, which pumps
 * the main looper until a condition holds. The same server is also queried directly through call
 * and post to check what the screens did. Shared state is static: the phone counter,
 * ApiConfig.baseUrl and the UserSession singleton.
 */
package com.iflytek.uvoice.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.fastlisten.wxapi.WXPayEntryActivity;
import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.create.export.OutputTypeDialog;
import com.iflytek.uvoice.create.pay.PayOrderActivity;
import com.iflytek.uvoice.http.pay.PayOrderGenParser;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_genResult;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

import org.junit.Before;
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
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Paying and coins through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * Counts sign-ups across the whole test run so each one gets a different phone number; it is
     * never reset.
     */
    private static int phones;

    @Before
    public void signUp() throws Exception {
        // Points the app's API base URL at the server, so both the screens and post below reach
        // it.
        ApiConfig.baseUrl = StandInServer.start();
        // Pads the counter to four digits: the third sign-up gives "13700000003", eleven digits
        // while the counter stays under 10000.
        String phone = "1370000" + String.format("%04d", ++phones);
        call("user_send_sms", "{\"phone\":\"" + phone + "\",\"type\":\"1\"}");
        // Registration needs the code the server generated for the SMS request just above, read
        // back through StandInServer.smsCode, so the two calls must run in this order.
        JSONObject body = call("user_register", "{\"phone\":\"" + phone + "\",\"pass_word\":\"secret1\",\"validate_code\":\""
                + StandInServer.smsCode(phone) + "\"}");
        // Saving the returned user makes later post calls carry this user's id.
        UserSession.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), new UserInfo(body.getJSONObject("userInfo")));
        // Every test starts with no coins in the session, whatever the registration left there.
        UserSession.getInstance().coins = 0;
    }

    @Test
    public void rechargeStaysUnpaidWithAlipayAndWeixinThenAPaidOneRaisesTheCoinsAndPaysAnOrder() throws Exception {
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        final GridView grid = (GridView) page.findViewById(R.id.gridview);
        // The grid's adapter arrives only after the screen's background request answers, so the
        // item click has to wait for it.
        idleUntil(() -> grid.getAdapter() != null);
        // Selects the first offer, which the later checks show is worth 10 coins.
        grid.performItemClick(null, 0, 0);
        page.findViewById(R.id.rechargebtn).performClick();

        // 支付宝: the pay core answers cancelled
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.alipay).performClick();
        choice.findViewById(R.id.confirmbtn).performClick();
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // 微信: WeChat answers cancelled through WXPayEntryActivity
        choice.findViewById(R.id.wxpay).performClick();
        choice.findViewById(R.id.confirmbtn).performClick();
        // Choosing WeChat makes the app start an outside activity; the test takes that intent and
        // hands it to WXPayEntryActivity, which plays WeChat's answer back into the app.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // Also waiting for the latest dialog to close means the app has finished handling the
        // answer before the server is checked.
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        JSONObject records = call("recharge_order_list", "{\"page_index\":0,\"page_size\":20}");
        // Neither cancelled attempt may leave a recharge record or coins on the server.
        assertTrue(records.getJSONArray("rechargeOrders").isEmpty());
        assertEquals(0, call("recharge_order_total_coins", "{}").getIntValue("total"));

        // the user pays in WeChat (marked paid here) and says so in the waiting dialog
        ShadowToast.reset();
        // Confirms a third time with WeChat still selected on the reused dialog; this time the
        // wait is for a different dialog carrying an OK button, the waiting dialog.
        choice.findViewById(R.id.confirmbtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != choice && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok) != null);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Drops the WeChat launch this attempt queued; no answer is fed back, and the recharge is
        // marked paid on the server instead.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // markPaid needs the recharge number the screen generated, which only its presenter holds.
        assertTrue(StandInServer.markPaid(rechargeNo(page)));
        // OK in the waiting dialog makes the screen ask the server again; the coin label and the
        // session show 10 once it sees the paid recharge.
        waiting.findViewById(R.id.dlg_ok).performClick();
        final TextView coins = (TextView) page.findViewById(R.id.shengbi);
        idleUntil(() -> coins.getText().toString().equals("10声币"));
        assertEquals(10, UserSession.getInstance().coins);

        // the records list the paid recharge
        final Activity recordPage = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // The record list loads in the background, so the row is awaited before its status is
        // checked.
        idleUntil(() -> shows(recordPage.getWindow().getDecorView(), "10元 充值10声币"));
        assertTrue(shows(recordPage.getWindow().getDecorView(), "充值成功"));

        // paying with coins, then the work synthesises to completion
        Pay_order_genResult order = order("开业");
        final Activity pay = payPage(order);
        final View confirm = pay.findViewById(R.id.pay_confirmbtn);
        // With 10 coins and an order priced at 5, the confirm button offers coins rather than
        // money.
        assertEquals("确认支付5声币", ((TextView) confirm).getText().toString());
        confirm.performClick();
        // The output button appears enabled only once synthesis finishes, so this waits through
        // the whole pay-then-synthesise run.
        idleUntil(() -> pay.findViewById(R.id.outputworks) != null && pay.findViewById(R.id.outputworks).isEnabled());
        assertEquals(pay.getString(R.string.output_complete_tip), ((TextView) pay.findViewById(R.id.output_tip)).getText().toString());
        assertEquals("100%", ((TextView) pay.findViewById(R.id.output_percent)).getText().toString());
        // Status 1 on the server means the coin payment was recorded.
        assertTrue(call("pay_order_detail", "{\"pay_order_id\":\"" + order.payOrder.id + "\"}").getJSONObject("payOrder").getIntValue("pay_status") == 1);
        pay.findViewById(R.id.outputworks).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OutputTypeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Continuing to create closes the pay screen with RESULT_OK for its caller.
        pay.findViewById(R.id.create_continue).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());

        // the consumption records list the paid order
        final Activity consumption = Robolectric.buildActivity(ConsumptionRecordActivity.class).setup().get();
        // The consumption list shows the paid order by its order number and its coin price.
        idleUntil(() -> shows(consumption.getWindow().getDecorView(), "订单号：" + order.payOrder.order_no));
        assertTrue(shows(consumption.getWindow().getDecorView(), "5声币"));
    }

    @Test
    public void orderStaysUnpaidWithAlipayAndWeixinAndWithoutCoinsOffersTheRecharge() throws Exception {
        // Here the session has no coins, so the pay screen must fall back to money and offer a
        // recharge.
        Pay_order_genResult order = order("开业");
        Activity pay = payPage(order);
        ListView channels = (ListView) pay.findViewById(R.id.payplatform_list);
        TextView confirm = (TextView) pay.findViewById(R.id.pay_confirmbtn);
        // The first channel row carries the recharge button, shown because the coin balance is
        // short.
        assertTrue(channels.getChildAt(0).findViewById(R.id.rechargebtn).isShown());
        assertEquals("确认支付5元", confirm.getText().toString());
        // Choosing the coin row leaves the label at the money price, since 0 coins cannot pay 5.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        assertEquals("确认支付5元", confirm.getText().toString());

        // 微信 (preselected): WeChat answers cancelled through WXPayEntryActivity
        confirm.performClick();
        // WeChat is preselected, so the first confirm starts the outside WeChat activity, answered
        // as in the first test.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // 支付宝: the pay core answers cancelled
        ShadowToast.reset();
        // Row 2 is Alipay, whose pay core answers cancelled directly.
        channels.performItemClick(channels.getChildAt(2), 2, 0);
        confirm.performClick();
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 on the server: neither cancelled channel paid the order.
        assertEquals(0, call("pay_order_detail", "{\"pay_order_id\":\"" + order.payOrder.id + "\"}").getJSONObject("payOrder").getIntValue("pay_status"));

        // the recharge row opens the recharge screen for this payment
        channels.getChildAt(0).findViewById(R.id.rechargebtn).performClick();
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The extra tells the recharge screen it was opened to cover this payment.
        assertTrue(recharge.getBooleanExtra("forconsumption", false));
    }

    /** An order for a short text, as the editor's submit makes it. */
    private static Pay_order_genResult order(String name) throws Exception {
        // The server issues a temporary works id first; pay_order_gen ties the order to it.
        String temp = call("works_synth_add", "{\"length_level\":1}").getString("temp_works_id");
        String raw = post("pay_order_gen", "{\"works_name\":\"" + name + "\",\"temp_works_id\":\"" + temp
                + "\",\"payOrderSpeakers\":[{\"speaker_id\":\"xiaoyan\",\"speaker_name\":\"小燕\",\"content\":\"欢迎光临本店\",\"speed\":50}]}");
        // post rather than call keeps the whole response, which PayOrderGenParser reads the way
        // the app does.
        return (Pay_order_genResult) new PayOrderGenParser().parse(raw);
    }

    private static Activity payPage(Pay_order_genResult order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
        // The pay screen reads the order and its works id from these two extras.
        intent.putExtra("payorder", order);
        intent.putExtra("workid", order.payOrder.works_id);
        Activity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, so callers see its filled-in views.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /** Whether a shown text view under v reads text. */
    static boolean shows(View v, String text) {
        // isShown needs the view and all its ancestors visible, so text in a hidden part of the
        // layout does not count; contentEquals compares characters only, ignoring any styling
        // spans.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches depth first and stops at the first match; a view that is neither a text view
        // nor a group matches nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The recharge the screen ordered last (the user pays it outside the app). */
    private static String rechargeNo(Activity page) throws Exception {
        // Both fields are private, hence reflection: the presenter is declared on
        // BaseTitleActivity, and on this screen it is a RechargeView holding the last recharge
        // order result.
        Field presenter = BaseTitleActivity.class.getDeclaredField("presenter");
        Field order = RechargeView.class.getDeclaredField("rechargeOrderResult");
        presenter.setAccessible(true);
        order.setAccessible(true);
        // Must run after the screen has generated a recharge order; until then the field is null
        // and this line throws NullPointerException.
        return ((Recharge_order_genResult) order.get(presenter.get(page))).rechargeOrder.recharge_no;
    }

    /**
     * Runs the main looper until the condition holds (background requests answer meanwhile). The clock
     * moves 50 ms a round and a round runs at most 100 tasks: the pull-to-refresh scroller re-posts itself.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The condition is checked before each round, so nothing runs if it already holds; once 15
        // s of wall-clock time pass with it unmet, the test fails.
        for (long end = System.currentTimeMillis() + 15000; !done.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The cap keeps a task that re-posts itself from holding the round forever.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // Moving the shadow clock lets delayed tasks come due; the real sleep gives background
            // request threads time to answer.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** An API call as the session's user, straight to the server. */
    public static JSONObject call(String api, String param) throws Exception {
        // Returns only the response's body object; the rest of the response is dropped.
        return JSON.parseObject(post(api, param)).getJSONObject("body");
    }

    static String post(String api, String param) throws Exception {
        // Wraps the parameters as {"base":{"api":…,"user_id":…},"param":{…}}, with the user id of
        // whoever is in UserSession at call time.
        JSONObject request = new JSONObject();
        JSONObject head = new JSONObject();
        head.put("api", api);
        head.put("user_id", UserSession.getInstance().getUserId());
        request.put("base", head);
        request.put("param", JSON.parseObject(param));
        // Every API goes to one endpoint, the base URL plus "c"; the api name travels in the
        // request body.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.baseUrl + "c").openConnection();
        c.setDoOutput(true);
        // Closing the output stream sends the body before the response is read as UTF-8.
        try (OutputStream out = c.getOutputStream()) {
            out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(readAll(c), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read reports the end of the stream, holding the whole response in memory.
        for (int n; (n = c.getInputStream().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
