// The host's part of the app's start: Robolectric stands in for the device. It starts the backend
// replacement, launches the manifest's LAUNCHER activity, follows the screens the app opens, and
// prints what each shows. Lines on stdin act as the user: "type <id> <text>", "click <id>",
// "tap <text>", "back", "wait <seconds>", "fix <lat> <lng>" (a GPS fix from the device).
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        backend.Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        current = open(launcher);
        settle(3);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            if (w[0].equals("type")) {
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("click")) {
                find(w[1]).performClick();
            } else if (w[0].equals("tap")) {
                View v = findText(current.getWindow().getDecorView(), line.trim().substring(4).trim());
                while (v != null && !v.isClickable()) v = (View) v.getParent();
                if (v == null) throw new IllegalArgumentException("nothing to tap: " + line);
                v.performClick();
            } else if (w[0].equals("fix")) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(w[1]));
                fix.setLongitude(Double.parseDouble(w[2]));
                fix.setAccuracy(10);
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) current.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            } else if (w[0].equals("back")) {
                current.onBackPressed();
            } else if (w[0].equals("wait")) {
                settle(Double.parseDouble(w[1]));
            }
            settle(0.5);
            show();
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Lets the app's threads and the main looper run for the given time, following started screens. */
    private void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                below.push(current);
                current = open(next);
            }
            while (current.isFinishing() && !below.isEmpty()) {
                current = below.pop();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getSimpleName());
        return v;
    }

    private View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() {
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        print(current.getWindow().getDecorView(), "  ");
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
        lastToast = toast;
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t.length() > 0 ? "\"" + t + "\"" : (((TextView) v).getHint() != null ? "(hint: " + ((TextView) v).getHint() + ")" : null);
        } else if (v.getContentDescription() != null) {
            text = "[" + v.getContentDescription() + "]";
        }
        if (name != null || text != null) {
            System.out.println(indent + v.getClass().getSimpleName() + (name != null ? " #" + name : "") + (text != null ? " " + text : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
