/*
 * Robolectric tests of NativeAd: JSON field parsing, how load routes each kind of app link, and
 * how a WebView redirect ends. Store links open an activity at once, while other links load in the
 * shared RedirectState WebView, whose client the tests drive by hand with shouldOverrideUrlLoading
 * and onReceivedError. Every path is expected to start exactly one activity and fire the
 * AdCallback once, including after a timeout read from preferences. One test runs a local HTTP
 * server to prove that load sends a single GET click record.
 */
package com.dorlelor.adsdk.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.dorlelor.adsdk.AdCallback;
import com.dorlelor.adsdk.util.ConfigUtils;
import com.dorlelor.adsdk.util.RedirectState;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";
    private static final String PAGE = "market://details?id=com.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Each test reads calls to check that load fired this callback exactly the expected number of
     * times.
     */
    private final AdCallback callback = calls::incrementAndGet;

    /**
     * Every ad built here has packageName com.game, so its fallback store page is always PAGE.
     */
    private static NativeAd ad(String appLink, String clickUrl, RequestQueue queue) throws Exception {
        return new NativeAd(new JSONObject().put("app_link", appLink).put("packageName", "com.game")
                .put("click_record_url", clickUrl), queue);
    }

    private static NativeAd ad(String appLink) throws Exception {
        return ad(appLink, "", new RequestQueue(new NoCache(), null)); // never started: sends nothing
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start and a
     * second call finds nothing.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private static WebViewClient client() {
        // Reads the client of the static WebView, so after several loads it is the client set by
        // the latest load.
        return shadowOf(RedirectState.webView).getWebViewClient();
    }

    @Test
    public void readsFieldsFromJson() throws Exception {
        // org.json accepts the unquoted keys and values; the null queue is never touched because
        // load is not called.
        NativeAd ad = new NativeAd(new JSONObject("{title:T,description:D,ratings:4.5,icon_link:I,packageName:P}"), null);
        assertEquals("T D 4.5 I P", ad.getTitle() + " " + ad.getDescription() + " " + ad.getRatings()
                + " " + ad.getIconLink() + " " + ad.getPackageName());
        NativeAd empty = new NativeAd(new JSONObject(), null);
        assertEquals("", empty.getTitle());
        // Missing keys give an empty title and NaN ratings instead of throwing.
        assertTrue(Double.isNaN(empty.getRatings()));
    }

    @Test
    public void storeLinksOpenTheStoreAtOnce() throws Exception {
        ad(PLAY + "com.game").load(app, callback);
        assertEquals(PAGE, nextStarted());

        // Once com.android.vending is installed, a market.android.com link keeps its URL but is
        // sent to that package's AssetBrowserActivity.
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(vending);
        ad("https://market.android.com/details?id=com.game").load(app, callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("https://market.android.com/details?id=com.game", intent.getDataString());
        assertEquals("com.android.vending.AssetBrowserActivity", intent.getComponent().getClassName());

        ad(PAGE).load(app, callback);
        assertEquals(PAGE, nextStarted());
        // Each of the three store-link loads fired the callback exactly once.
        assertEquals(3, calls.get());
    }

    @Test
    public void otherLinksAreFollowedInTheWebView() throws Exception {
        ad("https://ads.example/click").load(app, callback);
        WebView view = RedirectState.webView;
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("https://ads.example/click", shadowOf(view).getLastLoadedUrl());

        // A non-store hop is loaded in the same view, returns true and starts nothing.
        assertTrue(client().shouldOverrideUrlLoading(view, "https://ads.example/next"));
        assertEquals("https://ads.example/next", shadowOf(view).getLastLoadedUrl());
        assertNull(nextStarted());

        // A store URL ends the redirect: the PLAY link opens as PAGE, the callback fires and the
        // shared timer is cleared.
        assertTrue(client().shouldOverrideUrlLoading(view, PLAY + "com.game"));
        assertEquals(PAGE, nextStarted());
        assertEquals(1, calls.get());
        assertNull(RedirectState.timer);
    }

    @Test
    public void timeoutOpensThePackagePage() throws Exception {
        // Stores 20 under the timeout key so the timer fires quickly; the loop then waits up to
        // 200 × 10 ms for ad.finished.
        app.getSharedPreferences("adsdk", Context.MODE_PRIVATE).edit()
                .putLong(ConfigUtils.getTimeoutKey(), 20).commit();
        NativeAd ad = ad("https://ads.example/slow");
        ad.load(app, callback);
        for (int i = 0; i < 200 && !ad.finished; i++) {
            Thread.sleep(10);
        }
        assertEquals(PAGE, nextStarted());

        // After the timeout has finished the ad, a late store URL or load error is still consumed
        // but starts nothing and adds no callback.
        assertTrue(client().shouldOverrideUrlLoading(RedirectState.webView, PLAY + "com.game"));
        client().onReceivedError(RedirectState.webView, -2, "late", "https://ads.example/slow");
        assertNull(nextStarted());
        assertEquals(1, calls.get());
    }

    @Test
    public void loadErrorOpensThePackagePage() throws Exception {
        ad("https://ads.example/broken").load(app, callback);
        // Error code -2 for the loading URL falls back to the package's market page.
        client().onReceivedError(RedirectState.webView, -2, "failed", "https://ads.example/broken");
        assertEquals(PAGE, nextStarted());
        assertEquals(1, calls.get());
    }

    @Test
    public void everyLoadSendsTheClickRecord() throws Exception {
        // Port 0 picks a free port; GET adds 1 and any other method adds 100, so a total of 1
        // means exactly one GET.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger gets = new AtomicInteger();
        server.createContext("/click", exchange -> {
            gets.addAndGet("GET".equals(exchange.getRequestMethod()) ? 1 : 100);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestQueue queue = Volley.newRequestQueue(app);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
            // PAGE opens the store at once, yet the click record must still be sent.
            ad(PAGE, url, queue).load(app, callback);
            // Idling the main looper between 10 ms sleeps lets main-thread work run while the
            // request is awaited, for up to 500 rounds.
            for (int i = 0; i < 500 && gets.get() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, gets.get());
        } finally {
            // Stopped in finally so the queue threads and the port are released even when the
            // assertion fails.
            queue.stop();
            server.stop(0);
        }
    }

    @Test
    public void eachAdGetsItsOwnCallback() throws Exception {
        AtomicInteger first = new AtomicInteger();
        ad("https://ads.example/one").load(app, first::incrementAndGet);
        ad("https://ads.example/two").load(app, callback);
        // The second load replaced the shared WebView's client, so ending its redirect reaches
        // only the second callback.
        client().shouldOverrideUrlLoading(RedirectState.webView, PAGE);
        assertEquals(0, first.get());
        assertEquals(1, calls.get());
    }
}
