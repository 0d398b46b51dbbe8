package com.norratec.artifact;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.palm6.framework.http.request.HttpRequest;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.view.BeautifyImageView;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.UserPrefs;

import stubserver.StubServer;

/** Shared by the tests: the stub server for each test class, bounded waits on the main looper, screenshots. */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test is a fresh start of the app's process: its static state starts empty. */
    @Before
    public void freshProcess() throws Exception {
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        MyApplication.loggedIn = false;
        MyApplication.currentUser = null;
        Field open = ActivityStack.class.getDeclaredField("activities"); // screens of earlier tests
        open.setAccessible(true);
        ((java.util.List<?>) open.get(ActivityStack.getInstance())).clear();
        Field combined = BeautifyImageView.class.getDeclaredField("combineBmp"); // an earlier test's photo
        combined.setAccessible(true);
        combined.set(null, null);
    }

    /**
     * A test's requests are answered within it (a late answer would land in the next test's app), and the
     * crash handler that its app installed, which ends the process, goes with it.
     */
    @After
    public void endProcess() throws Exception {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) HttpRequest.WORKERS;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((workers.getActiveCount() > 0 || !workers.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Runs the main looper (HTTP results arrive there) until the condition holds, for at most 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets posted delays of up to the given time run, as the clock of a running app would. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the manifest's launcher activity and returns the intent of the screen it opens. */
    protected static Intent openedByLauncher(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final SplashActivity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (name != null) {
            screenshot(splash, name);
        }
        advance(1000); // the promo request goes out a second before the start image's
        waitUntil(() -> splash.alertSale != null);
        advance(1000);
        return nextStarted(splash);
    }

    /** Starts the activity that an intent names, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A call to the server with a token (what this device, an H5 page or another device sends): its answer. */
    protected static JSONObject call(String path, String token, String body) throws Exception {
        URL url = new URL("http://" + System.getProperty("artifact.server") + "/" + path
                + (path.contains("?") ? "&" : "?") + "token=" + token);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        c.disconnect();
        assertNotNull(answer);
        return answer;
    }

    /** A call to the server as the app makes it: this device's token in the query, the fields in the body. */
    protected static JSONObject post(String path, String body) throws Exception {
        return call(path, UserPrefs.getToken(), body);
    }

    /** What the app's login screen sends: binds the user to this device's token on the server. */
    protected static void login(String phone, String password) throws Exception {
        post("userApi/login", "username=" + phone + "&password=" + password);
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            fos.close();
        }
        return out;
    }
}
