/*
 * Exercises the loader against a real HttpServer on a local port, started fresh before each test
 * and stopped after it. A request goes out through one of the loader's two a overloads, each
 * returning a future. await runs the main looper until that future completes. The tests then
 * compare its value with what the /echo handler sent back, or with the failure result.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The library stands apart from the app, so a plain Application hosts it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoaderTest {
    private HttpServer server;
    private String base;

    // Reads the body as text; "fallback" when the request fails.
    private static final ly PARSER = new ly() {
        @Override
        public Object b() {
            return "fallback";
        }

        @Override
        public Object b(InputStream stream) {
            return read(stream);
        }
    };

    private static String read(InputStream stream) {
        // Any IOException is rethrown unchecked, so callers need no throws clause.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port and backlog 0 means the system default; base is
        // built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // "/echo" answers with the method and the request body; "/fail" with a server error.
        server.createContext("/echo", exchange -> {
            // A GET carries an empty body, so its echo is the method and a trailing space, "GET ".
            byte[] body = (exchange.getRequestMethod() + " " + read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            // Length -1 sends the 500 with no body, and close ends the exchange because no body
            // stream is written.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Volley delivers on the main looper, which the test thread must run.
    private static Object await(ml future) throws Exception {
        // Up to 1000 rounds of 10 ms give roughly ten seconds; get with a zero timeout then
        // returns the value, or throws TimeoutException if the future is still pending.
        for (int i = 0; i < 1000 && !future.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return future.get(0, TimeUnit.SECONDS);
    }

    @Test
    public void parserGetsTheBody() throws Exception {
        lx loader = new lx(RuntimeEnvironment.getApplication());

        assertEquals("GET ", await(loader.a(base + "/echo", PARSER)));
    }

    @Test
    public void paramsArePostedAndTheBodyReturned() throws Exception {
        lx loader = new lx(RuntimeEnvironment.getApplication());

        // The expected echo shows a POST whose body is the one pair as k=v followed by an
        // ampersand.
        assertEquals("POST k=v&", await(loader.a(base + "/echo", Collections.singletonMap("k", "v"))));
    }

    @Test
    public void failureGivesFallbackOrNull() throws Exception {
        lx loader = new lx(RuntimeEnvironment.getApplication());

        assertEquals("fallback", await(loader.a(base + "/fail", PARSER)));
        // The cast picks the map overload over the parser one; on the failing URL it is expected
        // to yield null, where the parser path yields its fallback text.
        assertNull(await(loader.a(base + "/fail", (java.util.Map) null)));
    }
}
