/*
 * Exercises the account and coin requests against StandInServer, whose base URL is put into
 * ApiConfig once for the whole class. Every request goes through send, which fires it and pumps
 * the main looper until the shared listener stores the reply in the response field. The listener
 * asserts a zero code, so a transport failure fails the test at once, while refusals arrive as
 * ordinary results. The second test chains several steps and reads the coin balance between them:
 * registration, a temporary synthesis, a pay order, a recharge and a coin payment.
 */
package com.iflytek.uvoice.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.session.UserSession;
import com.iflytek.uvoice.http.request.WorksSynthRequest;
import com.iflytek.uvoice.http.request.pay.CoinPayRequest;
import com.iflytek.uvoice.http.request.pay.CoinsRequest;
import com.iflytek.uvoice.http.request.pay.PayOrderDetailRequest;
import com.iflytek.uvoice.http.request.pay.PayOrderGenRequest;
import com.iflytek.uvoice.http.request.pay.RechargeOrderGenRequest;
import com.iflytek.uvoice.http.result.Works_synth_addResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_coins_confirmResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_detailResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_genResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_total_coinsResult;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.http.result.user.User_loginResult;
import com.iflytek.uvoice.http.result.user.User_registerResult;
import com.iflytek.uvoice.http.user.request.UserLoginRequest;
import com.iflytek.uvoice.http.user.request.UserRegisterRequest;
import com.iflytek.uvoice.http.user.request.UserSendSmsRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;


/** Accounts and coins as the screens rely on them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountsAndCoinsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by the listener during a looper round and read by send. It is reset before every
     * request, so a reply to an earlier request cannot end the wait.
     */
    private ApiResult response;

    @BeforeClass
    public static void startServer() {
        ApiConfig.baseUrl = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Returns null if no reply arrives within 10 seconds of wall time. Callers then fail on the
     * cast or on the first field access.
     */
    private ApiResult send(BaseRequest request) throws InterruptedException {
        response = null;
        request.send(context);
        for (long end = System.currentTimeMillis() + 10000; response == null && System.currentTimeMillis() < end; ) {
            // Idling the main looper delivers callbacks posted to it. The 10 ms sleep gives the
            // request's worker time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return response;
    }

    private final OnRequestResponseListener listener = new OnRequestResponseListener() {
        @Override
        public void onRequestResponse(HttpResponse2 r, int code) {
            // Refused logins and payments also pass this check with code 0. Their outcome is read
            // through requestSuccess and getMessage instead.
            assertEquals(0, code);
            response = (ApiResult) r;
        }
    };

    @Test
    public void registerWithTheSmsCodeThenLogin() throws Exception {
        // Each test uses its own phone number, so two registrations against the one server started
        // for the class do not collide.
        String phone = "13800000001";
        assertTrue(send(new UserSendSmsRequest(listener, phone, "1")).requestSuccess());
        // A made-up code must be refused. The real code is then read from StandInServer.smsCode,
        // and registration with it must succeed.
        assertFalse(send(new UserRegisterRequest(listener, phone, "000000x", "secret1")).requestSuccess());
        User_registerResult registered = (User_registerResult) send(new UserRegisterRequest(listener, phone, StandInServer.smsCode(phone), "secret1"));
        assertTrue(registered.requestSuccess());
        User_loginResult login = (User_loginResult) send(new UserLoginRequest(listener, phone, "secret1"));
        assertTrue(login.requestSuccess());
        // Login must resolve to the same user id that registration returned.
        assertEquals(registered.userInfo.user_id, login.userInfo.user_id);
        ApiResult refused = send(new UserLoginRequest(listener, phone, "wrong12"));
        assertFalse(refused.requestSuccess());
        assertEquals("手机号或密码错误", refused.getMessage());
    }

    @Test
    public void ordersStayUnpaidAndOnlyPaidRechargesGiveCoins() throws Exception {
        String phone = "13800000002";
        send(new UserSendSmsRequest(listener, phone, "1"));
        UserInfo user = ((User_registerResult) send(new UserRegisterRequest(listener, phone, StandInServer.smsCode(phone), "secret1"))).userInfo;
        // CoinsRequest and CoinPayRequest take no user argument. This saved session is the only
        // per-user state the test sets before calling them.
        UserSession.getInstance().saveUserInfo(context, user);
        SynthInfo text = new SynthInfo();
        text.speaker_no = "xiaoyan";
        text.speaking_text = "欢迎光临";
        // The temp_works_id from this synthesis is what the pay order is generated against.
        Works_synth_addResult temp = (Works_synth_addResult) send(new WorksSynthRequest(listener,
                new ArrayList<SynthInfo>(Collections.singletonList(text)), 1, user.user_id, null));
        PayOrderSpeaker speaker = new PayOrderSpeaker();
        speaker.speaker_id = "xiaoyan";
        speaker.content = "欢迎光临";
        Pay_order_genResult order = (Pay_order_genResult) send(new PayOrderGenRequest(listener, "开业", temp.temp_works_id, "d1", 1,
                new ArrayList<PayOrderSpeaker>(Collections.singletonList(speaker))));
        String orderId = order.payOrder.id;
        // A freshly generated order reads as unpaid, and paying it with coins at a zero balance is
        // refused with "声币余额不足".
        assertFalse(((Pay_order_detailResult) send(new PayOrderDetailRequest(listener, orderId))).payOrder.paySuccess());
        ApiResult refused = send(new CoinPayRequest(listener, orderId));
        assertEquals("声币余额不足", refused.getMessage());

        Recharge_order_genResult recharge = (Recharge_order_genResult) send(new RechargeOrderGenRequest(listener, "t1", "d1", 1));
        // Merely creating a recharge order must not change the balance; it is still 0 here.
        assertEquals(0, ((Recharge_order_total_coinsResult) send(new CoinsRequest(listener))).getCoins());
        // markPaid must return true for the recharge number. Only after that does the balance read
        // 10.
        assertTrue(StandInServer.markPaid(recharge.rechargeOrder.recharge_no));
        assertEquals(10, ((Recharge_order_total_coinsResult) send(new CoinsRequest(listener))).getCoins());
        assertTrue(((Pay_order_coins_confirmResult) send(new CoinPayRequest(listener, orderId))).payOrder.paySuccess());
        // Paying the order takes the balance from 10 to 5, so this order costs 5 coins.
        assertEquals(5, ((Recharge_order_total_coinsResult) send(new CoinsRequest(listener))).getCoins());
        // Saving an empty UserInfo replaces this user's session, so later tests in the same
        // process do not start logged in as this user.
        UserSession.getInstance().saveUserInfo(context, new UserInfo());
    }
}
