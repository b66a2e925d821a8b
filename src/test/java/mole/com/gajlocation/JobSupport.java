package mole.com.gajlocation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        clicksOn();
        UserInstances.getInstance().setTokenOut();
        ShadowToast.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("login form", () -> splash.findViewById(R.id.userLoginBt).getVisibility() == View.VISIBLE);
        text(splash, R.id.userPhone).setText(phone);
        splash.findViewById(R.id.userCode).performClick();
        waitForToast("验证码获取成功");
        text(splash, R.id.userPwd).setText(Backend.lastCode(phone));
        splash.findViewById(R.id.userLoginBt).performClick();
        waitFor("login", () -> !UserInstances.getInstance().isTokenOut());
        return nextActivity();
    }

    /**
     * ButterKnife takes no click until the main looper turns after the last one; a turn lost with an
     * earlier test's looper would leave every later click ignored.
     */
    private static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** The next screen the app started (the system's permission request is not one). */
    public static Intent nextActivity() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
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

    /** Calls a backend endpoint as the logged-in user (a test's starting data); returns the reply. */
    public static JSONObject api(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder().add("token", UserInstances.getInstance().token);
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url("http://backend.example:8888/api/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap, a frame after the last one (ButterKnife's binders take one click per frame). */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String shown(Activity activity, int id) {
        return text(activity, id).getText().toString();
    }

    /** The shown row of a list at that position, once the list has laid it out. */
    public static View row(ListView list, int position) {
        waitFor("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }
}
