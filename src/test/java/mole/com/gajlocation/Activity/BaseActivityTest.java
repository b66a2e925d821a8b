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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void theExitBroadcastClosesEveryOpenScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup().get();
        JobSupport.click(main.findViewById(R.id.userImage));
        Intent profile = JobSupport.nextActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        UserActivity user = Robolectric.buildActivity(UserActivity.class, profile).setup().get();
        // offline, a second Back on the main screen sends the exit broadcast
        View online = main.findViewById(R.id.switch_button);
        long t = SystemClock.uptimeMillis();
        online.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        JobSupport.waitForToast("下线成功");
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(user.isFinishing());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(user.isFinishing());
    }
}
