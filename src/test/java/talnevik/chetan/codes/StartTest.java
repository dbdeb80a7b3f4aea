/*
 * Checks the launch flow: the splash screen waits on the main looper, then sends a first run
 * through five welcome slides to home, and sends later runs straight home.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.SplashScreenActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

public class StartTest extends AppTestBase {

    /**
     * Sets up the splash and asserts it has started nothing yet. It then advances the paused main
     * looper two seconds so the delayed start runs, checks the started intent's target and that
     * the splash finishes, and returns that intent.
     */
    private static Intent splashLeadsTo(Class<?> next) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = nextStarted(splash);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return intent;
    }

    @Test
    public void firstLaunchShowsTheSlidesThenHome_laterLaunchesGoHome() {
        Intent welcome = splashLeadsTo(WelcomeActivity.class);
        // By now the first splash run has left the codebuddy.sqlite database file in the app's
        // data directory.
        assertTrue(new File(app().getApplicationInfo().dataDir, "databases/codebuddy.sqlite").exists());

        WelcomeActivity slides = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        assertEquals(5, slides.viewPager.getAdapter().getCount());
        Button next = slides.findViewById(R.id.btn_next);
        // From page 0, four clicks reach page 4, the last of five, where the button reads start;
        // one more click leaves the slides.
        for (int page = 1; page < 5; page++) {
            next.performClick();
            assertEquals(page, slides.viewPager.getCurrentItem());
        }
        assertEquals(slides.getString(R.string.start), next.getText().toString());
        next.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(slides).getComponent().getClassName());

        // Once the slides have been gone through, a new splash run leads to MainActivity instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splashLeadsTo(MainActivity.class)).setup().get();
        assertTrue(main.findViewById(R.id.toolbar).isShown());
        assertTrue(main.findViewById(R.id.container_body) != null);
        // Opened directly, WelcomeActivity now forwards to MainActivity without setting up its
        // pager.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertNull(again.viewPager);
    }
}
