package com.norratec.artifact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the host runs it: the manifest's launcher activity, its start-up against the stub
 * server, then each screen it opens (first run: city choice, then home), each saved as a PNG under
 * target/screens/. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void startsFromTheLauncherToHome() throws Exception {
        Activity city = launch(openedByLauncher("1-splash"));
        screenshot(city, "2-select-city");
        city.findViewById(R.id.sub_rightButtonLayout).performClick();

        Activity home = launch(nextStarted(city));
        advance(1000);
        assertTrue(home instanceof HomeActivity);
        assertTrue(screenshot(home, "3-home").length() > 1000);
    }
}
