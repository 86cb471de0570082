/*
 * Tests the request layer end to end against an HttpServer on a loopback port. startServer points
 * the static ApiConfig at that server. Each request posts a JSON body, which the handler records
 * in received; after waiting delayMillis, the handler replies with whatever the answer function
 * returns. The listener collects every response and code and checks that it was called on the main
 * looper, so awaitResponses has to keep idling that looper while the network threads do their
 * work. The tests cover the base/param envelope, the codes for an unreachable server and a slow
 * one, paging across two pages, parsers given a refusal with no body, and cancellation.
 */
package com.iflytek.domain.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.session.UserSession;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.http.parser.ArticleDetailParser;
import com.iflytek.uvoice.http.parser.ArticleWorksParser;
import com.iflytek.uvoice.http.parser.PubAccountDetailParser;
import com.iflytek.uvoice.http.parser2.UserWorksSaveParser;
import com.iflytek.uvoice.http.request.RecArticlesQryRequest;
import com.iflytek.uvoice.http.result.ArticleResult;
import com.iflytek.uvoice.http.result.user.User_loginResult;
import com.iflytek.uvoice.http.user.request.UserLoginRequest;
import com.iflytek.uvoice.http.user.request.UserSendSmsRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The request layer against a tiny in-test HTTP server: wire envelope, parsing, error codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private final List<JSONObject> received = new ArrayList<JSONObject>();
    /**
     * By default the server answers status "0" with an empty body, and tests replace this
     * function. It is volatile because the server's handler thread reads it.
     */
    private volatile Function<JSONObject, String> answer = sent -> "{\"status\":\"0\",\"desc\":\"ok\",\"body\":{}}";
    /**
     * Zero unless a test sets it; the handler sleeps this long before answering, which lets a test
     * make the server slower than the client's timeout.
     */
    private volatile int delayMillis;

    private final List<HttpResponse2> responses = new ArrayList<HttpResponse2>();
    private final List<Integer> codes = new ArrayList<Integer>();
    private final OnRequestResponseListener listener = new OnRequestResponseListener() {
        @Override
        public void onRequestResponse(HttpResponse2 response, int code) {
            // Each callback must be delivered on the main looper thread, not on a network thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            responses.add(response);
            codes.add(code);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/c", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole request body before it is parsed as JSON.
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            JSONObject sent = JSONObject.parseObject(body.toString("UTF-8"));
            // The handler runs on the server's own thread, so adding to received is done under its
            // lock.
            synchronized (received) { received.add(sent); }
            try { Thread.sleep(delayMillis); } catch (InterruptedException ignored) { }
            byte[] out = answer.apply(sent).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // ApiConfig is static and shared by every request, so it is set again before each test to
        // the port chosen for this run.
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        ApiConfig.appId = "app1";
        ApiConfig.version = "1.0";
        ApiConfig.channel = "test";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Loops until count responses have arrived or 10 seconds have passed. Each pass runs the main
     * looper's posted tasks, which is where callbacks are delivered, then sleeps 10 ms so the
     * network threads can move on. If time runs out, the failure shows up as a count mismatch in
     * the final assertEquals.
     */
    private void awaitResponses(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (responses.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, responses.size());
    }

    @Test
    public void requestCarriesAppAndUserAndParsesEnvelope() throws Exception {
        UserInfo user = new UserInfo();
        user.user_id = "u42";
        // The saved user is what puts user_id "u42" into the request's base.
        UserSession.getInstance().saveUserInfo(context, user);
        // A status other than "0" with a desc gives a result that reports no success and carries
        // the desc as its message.
        answer = sent -> "{\"status\":\"7\",\"desc\":\"手机号已注册\",\"body\":{}}";

        UserSendSmsRequest request = new UserSendSmsRequest(listener, "13800000000", "1");
        request.send(context);
        awaitResponses(1);

        JSONObject sent = received.get(0);
        assertEquals("user_send_sms", sent.getJSONObject("base").getString("api"));
        assertEquals("app1", sent.getJSONObject("base").getString("app_id"));
        assertEquals("u42", sent.getJSONObject("base").getString("user_id"));
        assertEquals("13800000000", sent.getJSONObject("param").getString("phone"));
        ApiResult result = (ApiResult) responses.get(0);
        // Code 0 means a response came back and was parsed, even though its status is a refusal.
        assertEquals(0, (int) codes.get(0));
        assertSame(request, result.getHttpRequest());
        assertEquals(false, result.requestSuccess());
        assertEquals("手机号已注册", result.getMessage());
        // Results are cached by Java serialization: the request reference must not go with them.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(result);
    }

    @Test
    public void downServerGivesCode1AndSlowServerCode2() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening on it,
        // so a request sent there fails to connect.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        String live = ApiConfig.baseUrl;
        ApiConfig.baseUrl = "http://127.0.0.1:" + port + "/api/";
        UserLoginRequest down = new UserLoginRequest(listener, "1", "p");
        down.send(context);
        awaitResponses(1);
        // An unreachable server gives code 1, but the listener still gets a result of the
        // request's own type, tied to the request.
        assertEquals(1, (int) codes.get(0));
        assertTrue(responses.get(0) instanceof User_loginResult);
        assertSame(down, responses.get(0).getHttpRequest());

        // The base URL is pointed back at the live server before the timeout case.
        ApiConfig.baseUrl = live;
        // A 1500 ms server delay against a 300 ms client timeout must end with code 2.
        delayMillis = 1500;
        UserLoginRequest slow = new UserLoginRequest(listener, "1", "p");
        slow.startWithTimeout(context, 300);
        awaitResponses(2);
        assertEquals(2, (int) codes.get(1));
        assertTrue(responses.get(1) instanceof User_loginResult);
        assertSame(slow, responses.get(1).getHttpRequest());
    }

    @Test
    public void pagedListAcrossTwoPages() throws Exception {
        // The answer reads page_index from the request: page 0 returns 20 articles (a0 to a19),
        // page 1 returns 5 (a20 to a24), and both report a count of 25.
        answer = sent -> {
            int page = sent.getJSONObject("param").getIntValue("page_index");
            StringBuilder articles = new StringBuilder();
            for (int i = 0; i < (page == 0 ? 20 : 5); i++) {
                articles.append(i == 0 ? "" : ",").append("{\"article_id\":\"a").append(page * 20 + i).append("\"}");
            }
            return "{\"status\":\"0\",\"body\":{\"page_number\":" + page + ",\"page_size\":20,\"count\":25,"
                    + "\"articles\":[" + articles + "]}}";
        };
        new RecArticlesQryRequest(listener, 0, 20, 2).send(context);
        awaitResponses(1);
        ArticleResult list = (ArticleResult) responses.get(0);
        // After the first page 20 of 25 articles are known, so there are more to fetch.
        assertTrue(list.hasMore());

        // The next page index comes from the returned page_number plus 1, which is 1 here, as the
        // check on the second request's param confirms.
        new RecArticlesQryRequest(listener, list.page_number + 1, 20, 2).send(context);
        awaitResponses(2);
        ArticleResult page = (ArticleResult) responses.get(1);
        list.merge(page);
        list.addArticleList(page.articles);
        assertEquals(1, received.get(1).getJSONObject("param").getIntValue("page_index"));
        assertEquals(25, list.size());
        assertEquals("a24", list.articles.get(24).article_id);
        assertEquals(false, list.hasMore());
    }

    @Test
    public void refusalWithoutBodyKeepsItsStatusAndMessage() throws Exception {
        // The refusal has a status and a desc but no body key at all.
        String refusal = "{\"status\":\"2\",\"desc\":\"请先登录\"}";
        // Each of these parsers has to cope with the missing body and still report the status and
        // desc.
        for (ResultParser parser : new ResultParser[] {new PubAccountDetailParser(), new UserWorksSaveParser(),
                new ArticleDetailParser(), new ArticleWorksParser()}) {
            ApiResult result = parser.parse(refusal);
            assertEquals(false, result.requestSuccess());
            assertEquals("请先登录", result.getMessage());
        }
    }

    @Test
    public void cancelledRequestNeverCallsBack() throws Exception {
        UserSendSmsRequest first = new UserSendSmsRequest(listener, "1", "1");
        first.send(context);
        // The first request is cancelled right after it is sent; any callback for it would show up
        // as an extra response.
        first.cancel();
        UserSendSmsRequest second = new UserSendSmsRequest(listener, "1", "1");
        second.send(context);
        awaitResponses(1);
        // Waiting 200 ms and idling again gives a late callback for the first request the chance
        // to land before the count is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, responses.size());
        assertSame(second, responses.get(0).getHttpRequest());
    }
}
