package com.norratec.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jaldevik.susielibrary.utility.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A2 the older Application, run as the host would run it if the manifest named it (the manifest
 * names MyApplication): a token from getUserAuth, the channel, the crash log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SystemApplication.class)
public class SystemApplicationTest extends AppTestBase {

    @Test
    public void startGetsATokenKeepsTheChannelAndLogsACrash() throws Exception {
        waitUntil(() -> !"".equals(PreferencesUtils.getString("token", "")));
        SystemApplication app = SystemApplication.getInstance();
        JSONObject session = server.state().getJSONObject("tokens").getJSONObject(PreferencesUtils.getString("token", ""));
        assertEquals(android.os.Build.MODEL, session.getString("deviceType")); // the token was handed out to this device
        assertEquals("norratec", PreferencesUtils.getString("channel", ""));
        assertEquals(app.version, PreferencesUtils.getString("version", ""));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File log = new File(SystemApplication.CACHE_DIR + "exception_log.xml");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: boom"));
    }
}
