package mole.com.gajlocation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;

/** Shared steps of the job tests: the backend replacement, waiting for replies, logging in. */
public final class JobSupport {

    private JobSupport() {
    }

    /** Runs the main looper (and lets the app's network threads answer) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        Backend.start();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.nanoTime() < end);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void waitForToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the splash screen with the code the backend made; returns the screen it opened. */
    public static Intent loginAs(String phone) {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        text(splash, R.id.userPhone).setText(phone);
        splash.findViewById(R.id.userCode).performClick();
        waitForToast("验证码获取成功");
        text(splash, R.id.userPwd).setText(Backend.lastCode(phone));
        splash.findViewById(R.id.userLoginBt).performClick();
        waitFor("login", () -> !UserInstances.getInstance().isTokenOut());
        return nextActivity();
    }

    /** Logs in, opens the main screen and taps the map tab's avatar; returns the profile screen it started. */
    public static Activity openProfile(String phone) {
        Robolectric.buildActivity(MainActivity.class, loginAs(phone)).setup();
        MainActivity.activity.findViewById(R.id.userImage).performClick();
        Intent next = nextActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Pulls a pull-to-refresh frame down far enough to start a refresh, and lets go. */
    public static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        float far = 400 * frame.getResources().getDisplayMetrics().density;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, 10 + far * e[1] / 2, 0));
        }
    }

    public static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }
}
