/*
 * Starts a loopback HTTP server that sends back the request's Content-Type and body joined by "|",
 * then drives HttpClient.doBusiness against it and waits for the Bundle that HttpClient posts to a
 * main-looper Handler. The first test checks the state, data and REQUEST_CODE keys of that Bundle.
 * The other two call the static helpers directly: buildKVParam form-encodes a C2sAnnualFee, and
 * parseJsonResultByString reads ResultData and dated entities. setUp starts a new server for each
 * test and tearDown stops it, so base is valid only between the two.
 */
package com.renteren.mosapp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renteren.mosapp.model.c2s.C2sAnnualFee;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;

/** HttpClient against a local HTTP server, its form encoding and its JSON reading. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port. The real port is read back into base once the
        // server has started. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the content type and the body it was sent
        server.createContext("/echo", ex -> {
            // getFirst gives null when the header is absent, and concatenation then writes
            // "null|". The body therefore always holds at least the separator.
            byte[] body = (ex.getRequestHeaders().getFirst("Content-Type") + "|"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // The body is never empty, so this always sends a fixed length. A length of 0 would
            // mean a chunked reply instead.
            ex.sendResponseHeaders(200, body.length);
            // Closing the response stream completes the exchange, so the client sees the end of
            // the body.
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Runs one request and returns the first Bundle the handler receives. The one-element array
     * lets the anonymous Handler hand its result back to this method.
     */
    private Bundle call(HttpClient.HttpMethod method, String path, String param) throws Exception {
        final Bundle[] got = new Bundle[1];
        // Under Robolectric, messages posted to the main looper only run when the test idles it,
        // so the loop below must idle it.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.getData();
            }
        };
        new HttpClient(RuntimeEnvironment.getApplication())
                .doBusiness(method, base + path, param, API.RequestCode.REQUEST_PURCHASE, handler);
        // Idles and sleeps in turns, up to 500 × 20 ms (about 10 s), until the handler has stored
        // a Bundle.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from HttpClient", got[0]);
        return got[0];
    }

    @Test
    public void postsDeliverStateAndBodyAndA404DeliversFail() throws Exception {
        // A key-value POST is expected to arrive form-encoded. REQUEST_CODE carries the enum
        // constant's name.
        Bundle b = call(HttpClient.HttpMethod.NETWORK_POST_KEY_VALUE, "/echo", "fldMobile=13800138000");
        assertEquals(HttpClient.NET_SUCCESS, b.getInt("state"));
        assertEquals("application/x-www-form-urlencoded|fldMobile=13800138000", b.getString("data"));
        assertEquals("REQUEST_PURCHASE", b.getString("REQUEST_CODE"));

        // The non-ASCII character must reach the server as UTF-8 and come back unchanged.
        b = call(HttpClient.HttpMethod.NETWORK_POST_JSON, "/echo", "{\"a\":\"张\"}");
        assertEquals(HttpClient.NET_SUCCESS, b.getInt("state"));
        assertEquals("application/json; charset=UTF-8|{\"a\":\"张\"}", b.getString("data"));

        // The server has no context for /missing, so HttpServer answers 404. The test expects
        // NET_FAIL with no data.
        b = call(HttpClient.HttpMethod.NETWORK_GET, "/missing", null);
        assertEquals(HttpClient.NET_FAIL, b.getInt("state"));
        assertNull(b.getString("data"));
    }

    @Test
    public void buildKVParamEncodesEachSetFieldAndJoinsThem() {
        C2sAnnualFee fee = new C2sAnnualFee();
        fee.setFldMobile("138 0013");
        fee.setFldOrderStr("张&x=1");
        fee.setFldYears(10);
        fee.setFldId(BigInteger.valueOf(7));
        String kv = HttpClient.buildKVParam(fee);
        // The pairs go into a set because the test does not rely on the order of the fields.
        HashSet<String> pairs = new HashSet<>(Arrays.asList(kv.split("&")));
        // A space is encoded as "+". In the next pair, "&" and "=" are percent-escaped so they
        // cannot split the pair, and the Chinese character becomes its UTF-8 bytes.
        assertTrue(kv, pairs.contains("fldMobile=138+0013"));
        assertTrue(kv, pairs.contains("fldOrderStr=%E5%BC%A0%26x%3D1"));
        assertTrue(kv, pairs.contains("fldYears=10"));
        assertTrue(kv, pairs.contains("fldId=7"));
        // fldDiscount is never set, yet it is sent as 1.0, so the entity is expected to start with
        // that non-null value.
        assertTrue(kv, pairs.contains("fldDiscount=1.0"));
        // unset (null) fields are not sent
        assertTrue(kv, !kv.contains("fldCaptcha"));
    }

    @Test
    public void parseJsonResultByStringReadsStateDataAndError() throws Exception {
        // state 0 maps to ResultData.ERROR. The code and message are read from the nested error
        // object.
        ResultData err = HttpClient.parseJsonResultByString(
                "{\"state\":0,\"error\":{\"code\":1004,\"message\":\"验证码错误\"}}", ResultData.class);
        assertEquals(ResultData.ERROR, err.getState());
        assertEquals(ErrorCode.CAPTCHAERR, err.getError().getCode());
        assertEquals("验证码错误", err.getError().getMessage());

        ResultData ok = HttpClient.parseJsonResultByString(
                "{\"state\":1,\"data\":{\"fldId\":7}}", ResultData.class);
        assertEquals(ResultData.SUCCESS, ok.getState());
        assertNull(ok.getError());
        // The date string is expected to be parsed with the pattern yyyy-MM-dd HH:mm:ss in the
        // default time zone, which is what the comparison below uses.
        C2sAnnualFee fee = HttpClient.parseJsonResultByString(
                "{\"fldId\":7,\"fldPayway\":2,\"fldValidDate\":\"2030-01-02 03:04:05\"}", C2sAnnualFee.class);
        assertEquals(BigInteger.valueOf(7), fee.getFldId());
        assertEquals(2, (int) fee.getFldPayway());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 03:04:05"), fee.getFldValidDate());

        assertEquals("验证码错误", ResultData.newErrorResponse(ErrorCode.CAPTCHAERR).getError().getMessage());
        // A code that is not defined gets the fallback message instead of failing.
        assertEquals("未定义的异常代码", ResultData.newErrorResponse(3000).getError().getMessage());
    }
}
