package com.iflytek.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Accounts and billing as the app's jobs rely on them (G8, G9, E5, G1), over the wire protocol. */
public class AccountsAndCoinsTest {
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void registerWithTheSmsCodeThenLogin() throws Exception {
        assertEquals("0", call(null, "user_send_sms", "{\"phone\":\"13800000001\",\"type\":\"1\"}").getString("status"));
        String code = StandInServer.smsCode("13800000001");
        assertEquals("1", call(null, "user_register", "{\"phone\":\"13800000001\",\"pass_word\":\"secret1\",\"validate_code\":\"x\"}").getString("status"));
        JSONObject registered = call(null, "user_register", "{\"phone\":\"13800000001\",\"pass_word\":\"secret1\",\"validate_code\":\"" + code + "\"}");
        assertEquals("0", registered.getString("status"));
        assertTrue(registered.getJSONObject("body").getJSONObject("userInfo").getString("user_id").length() > 0);
        assertEquals("0", call(null, "user_login", "{\"phone\":\"13800000001\",\"pass_word\":\"secret1\"}").getString("status"));
        assertEquals("手机号或密码错误", call(null, "user_login", "{\"phone\":\"13800000001\",\"pass_word\":\"wrong12\"}").getString("desc"));
    }

    @Test
    public void ordersStayUnpaidAndOnlyPaidRechargesGiveCoins() throws Exception {
        String user = register("13800000002");
        String temp = call(user, "works_synth_add", "{}").getJSONObject("body").getString("temp_works_id");
        JSONObject order = call(user, "pay_order_gen", "{\"temp_works_id\":\"" + temp + "\",\"works_name\":\"开业\","
                + "\"payOrderSpeakers\":[{\"speaker_id\":\"xiaoyan\",\"content\":\"欢迎光临\"}]}").getJSONObject("body").getJSONObject("payOrder");
        String orderId = "{\"pay_order_id\":\"" + order.getString("id") + "\"}";
        assertEquals(0, call(user, "pay_order_detail", orderId).getJSONObject("body").getJSONObject("payOrder").getIntValue("pay_status"));
        assertEquals("声币余额不足", call(user, "pay_order_coins_confirm", orderId).getString("desc"));

        JSONObject recharge = call(user, "recharge_order_gen", "{\"template_id\":\"t1\",\"pay_type\":1}").getJSONObject("body").getJSONObject("rechargeOrder");
        assertEquals(0, coins(user));
        assertTrue(StandInServer.markPaid(recharge.getString("recharge_no")));
        assertEquals(10, coins(user));
        JSONObject paid = call(user, "pay_order_coins_confirm", orderId);
        assertEquals(1, paid.getJSONObject("body").getJSONObject("payOrder").getIntValue("pay_status"));
        assertEquals(5, coins(user));
        assertFalse(StandInServer.markPaid(recharge.getString("id")));
    }

    private static String register(String phone) throws Exception {
        call(null, "user_send_sms", "{\"phone\":\"" + phone + "\",\"type\":\"1\"}");
        return call(null, "user_register", "{\"phone\":\"" + phone + "\",\"pass_word\":\"secret1\",\"validate_code\":\""
                + StandInServer.smsCode(phone) + "\"}").getJSONObject("body").getJSONObject("userInfo").getString("user_id");
    }

    private static int coins(String user) throws Exception {
        return call(user, "recharge_order_total_coins", "{}").getJSONObject("body").getIntValue("total");
    }

    private static JSONObject call(String user, String api, String param) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "c").openConnection();
        c.setDoOutput(true);
        JSONObject b = new JSONObject();
        b.put("api", api);
        b.put("user_id", user);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"base\":" + b + ",\"param\":" + param + "}").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read()) >= 0; ) {
                bytes.write(n);
            }
        }
        return JSON.parseObject(bytes.toString("UTF-8"));
    }
}
