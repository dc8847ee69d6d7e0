package com.dorbelix.shoppingguide.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dtk.lib_net.api.ApiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A test's own server: answers each route (the path, or the "r" field) with the JSON the test put
 * for it, per page when the test put pages, and points the app's network setting at itself.
 */
public class TestServer {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    public TestServer() {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(ApiHelper.BASE_URL_PROPERTY, server.url("/").toString());
    }

    /** Answers the route with {"status":0,"msg":"","data":data}. */
    public TestServer ok(String route, String data) {
        return answer(route, "{\"status\":0,\"msg\":\"\",\"data\":" + data + "}");
    }

    /** Answers the given page of the route. */
    public TestServer page(String route, int page, String data) {
        return ok(route + "#" + page, data);
    }

    public TestServer answer(String route, String body) {
        answers.put(route, body);
        return this;
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    /** Whether a request's path and query so far contained the text. */
    public synchronized boolean requested(String text) {
        return paths.stream().anyMatch(p -> p.contains(text));
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        paths.add(request.getPath());
        okhttp3.HttpUrl url = request.getRequestUrl();
        // A form POST may carry "r" in its body.
        String r = url.queryParameter("r") != null ? url.queryParameter("r")
                : okhttp3.HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8()).queryParameter("r");
        String route = r != null ? r : url.encodedPath().substring(1);
        String body = answers.get(route + "#" + url.queryParameter("page"));
        if (body == null) {
            body = answers.get(route);
        }
        return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(v -> v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
