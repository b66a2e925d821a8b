/*
 * Checks that leaving from the main screen also closes a screen opened from it: the user goes
 * offline, the first Back leaves both open, and the second finishes both.
 */
package mole.com.gajlocation.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void theExitBroadcastClosesEveryOpenScreen() {
        // setup() runs create, start and resume, so the screen is live as after a launch.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup();
        MainActivity main = mainScreen.get();
        JobSupport.tap(main.findViewById(R.id.userImage));
        // Robolectric records started activities instead of launching them, so the profile screen
        // is built from that intent.
        Intent profile = JobSupport.nextActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        ActivityController<UserActivity> userScreen = Robolectric.buildActivity(UserActivity.class, profile).setup();
        UserActivity user = userScreen.get();
        // offline, a second Back on the main screen sends the exit broadcast
        View online = main.findViewById(R.id.switch_button);
        long t = SystemClock.uptimeMillis();
        float x = online.getWidth() / 2f, y = online.getHeight() / 2f;
        // The switch gets a raw down and up at its centre rather than a performClick.
        online.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        JobSupport.waitFor("offline", () -> ShadowToast.showedToast("下线成功"));
        main.onBackPressed();
        // Runs the broadcast and posted work queued by Back before checking.
        ShadowLooper.idleMainLooper();
        assertFalse(user.isFinishing());
        // Only this second Back finishes both screens.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(user.isFinishing());
        userScreen.pause().stop().destroy(); // as Android does after finish: the map's timers stop with it
        mainScreen.pause().stop().destroy();
    }
}
