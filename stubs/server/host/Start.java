// The host's part of the app's start: Robolectric stands in for the device. It starts the backend
// replacement, launches the manifest's LAUNCHER activity and does the device's part around the app, as
// Android does: a screen the app opens pauses the one below; a finished one resumes it and hands back its
// result; the services the app starts run; what it hands to another app (a call, an SMS, the gallery,
// the camera, the installer, a web page, a permission request) is printed and can be answered. After
// each line it prints the activity on top, the dialog or popup over it, the map's markers (what each
// shows, its centre and size; a later one lies over an earlier one), and the toasts, notifications and
// sounds since the last line.
// Lines on stdin act as the user: "type <id> <text>", "click <id>" and "tap <text>" (a finger's tap on
// that view; an image counts by its picture's name), "touch <x> <y>" (a tap at that point of the screen),
// "drag <x1> <y1> <x2> <y2>" (a finger drawn from one point to the other), "back", "wait <seconds>",
// "launch" (the app's icon), and answer another app's request: "allow" / "deny" (a permission),
// "pick <image file>" (the gallery), "shoot" (the camera takes a photo). And as the device: "fix <lat>
// <lng>" (a GPS fix). A page the app has a WebView load is fetched once, as the device's browser would,
// and its address and status are printed.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    public static void main(String[] args) {
        for (int port : new int[]{8888, 9999}) {
            try (ServerSocket taken = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                taken.getLocalPort();
            } catch (IOException e) {
                System.out.println("Port " + port + " on 127.0.0.1 is taken by another program; the backend replacement needs it. Stop that program, then start again.");
                System.exit(1);
            }
        }
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An open screen: its controller, the intent that opened it, and who asked for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final Intent intent;
        final Activity caller;
        boolean stopped;

        Screen(ActivityController<? extends Activity> c, Intent intent, Activity caller) {
            this.c = c;
            this.intent = intent;
            this.caller = caller;
        }
    }

    /** The user's line is not something the screen offers. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayDeque<Screen> screens = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Notification, String> notified = new IdentityHashMap<>();
    private final Map<ShadowMediaPlayer, Boolean> players = new IdentityHashMap<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private Intent launcher;
    private boolean home;
    private int toasts, startId;
    /** A request handed to another app that waits for its answer, and the screen that made it. */
    private Intent pending;
    private Activity pendingCaller;
    private String pendingText;

    @Test
    public void run() throws Exception {
        backend.Backend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        // Every sound reports a length of 1000 ms and is ready at once, whatever its file holds;
        // on a device the length and preparation time come from the media itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.put(shadow, false));
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        open(launcher, null);
        settle(3);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                act(w, line.trim());
            } catch (Refused e) {
                System.out.println("  (" + e.getMessage() + ")");
            }
            settle(0.5);
            show();
        }
    }

    private void act(String[] w, String line) throws Exception {
        int wanted = w[0].equals("drag") ? 5 : Arrays.asList("fix", "touch").contains(w[0]) ? 3 : Arrays.asList("wait", "type", "click", "tap", "pick").contains(w[0]) ? 2 : 1;
        String[] words = line.split("\\s+");
        if (words.length < wanted) throw new Refused(w[0] + " needs " + (wanted - 1) + " more word(s)");
        if (w[0].equals("fix")) {
            // The position is always a GPS one with 10 m accuracy and the current time; a device's
            // positions carry the accuracy it measured and may also come from the network
            // provider.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(number(w[1]));
            fix.setLongitude(number(w[2]));
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        } else if (w[0].equals("wait")) {
            settle(number(w[1]));
        } else if (w[0].equals("launch")) {
            if (screens.isEmpty()) open(launcher, null);
            home = false;
            settle(3);
        } else if (w[0].equals("allow") || w[0].equals("deny")) {
            if (pending == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pending.getAction())) throw new Refused("no permission request");
            answerPermissions(w[0].equals("allow"));
        } else if (w[0].equals("pick") || w[0].equals("shoot")) {
            if (pending == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pending.getAction())) throw new Refused("no request from the app for a picture");
            answerPicture(w[0].equals("pick") ? new File(line.substring(4).trim()) : null);
        } else if (home || screens.isEmpty()) {
            throw new Refused("the app is not on the screen: launch opens it");
        } else if (w[0].equals("back")) {
            if (pending != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pending.getAction())) answerPermissions(false);
                else answer(Activity.RESULT_CANCELED, null);
                return;
            }
            View window = window();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (w[0].equals("type")) {
            // The text is set in one setText call, so the app's text listeners see a single change
            // and no key events, where a device's keyboard sends the text as it is typed.
            View v = find(w[1]);
            if (!(v instanceof EditText)) throw new Refused(w[1] + " takes no text");
            ((EditText) v).setText(w.length > 2 ? w[2] : "");
        } else if (w[0].equals("click")) {
            tapOn(find(w[1]), w[1]);
        } else if (w[0].equals("tap")) {
            String text = line.substring(3).trim();
            View v = findShown(window(), view -> text.equals(label(view)));
            if (v == null) throw new Refused("no \"" + text + "\" on the screen");
            tapOn(v, text);
        } else if (w[0].equals("touch") || w[0].equals("drag")) {
            View window = window();
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            float x = (float) number(words[1]) - at[0], y = (float) number(words[2]) - at[1];
            if (w[0].equals("touch")) press(window, x, y, x, y, 0);
            else press(window, x, y, (float) number(words[3]) - at[0], (float) number(words[4]) - at[1], 10);
        } else {
            throw new Refused("unknown command " + w[0]);
        }
    }

    private static double number(String word) {
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new Refused("not a number: " + word);
        }
    }

    private Activity top() {
        return screens.isEmpty() ? null : screens.peek().c.get();
    }

    private void open(Intent intent, Activity caller) throws Exception {
        Screen below = screens.peek();
        if (below != null && !below.stopped) below.c.pause();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, caller));
        if (below != null && !below.stopped) {
            below.c.stop();
            below.stopped = true;
        }
        home = false;
    }

    /** Lets the app's threads and the main looper run for the given time, doing the device's part as it goes. */
    private void settle(double seconds) throws Exception {
        // Main-looper work runs only in these 50 ms slices, with the looper's clock moved on by
        // the real time that passed; on a device the main thread handles each message as soon as
        // it is due.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            long before = System.currentTimeMillis();
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(System.currentTimeMillis() - before, TimeUnit.MILLISECONDS);
            tick();
        } while (System.currentTimeMillis() < end);
    }

    private void tick() throws Exception {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, i);
        Set<Intent> forResult = Collections.newSetFromMap(new IdentityHashMap<>());
        if (top() != null) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode >= 0) forResult.add(r.intent);
            }
        }
        for (Intent i : started) {
            Activity caller = forResult.contains(i) ? top() : null;
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                open(i, caller);
            } else if (i.hasCategory(Intent.CATEGORY_HOME)) {
                System.out.println("  -> home screen: the app goes to the background (launch brings it back)");
                if (!screens.isEmpty() && !screens.peek().stopped) {
                    screens.peek().c.pause().stop();
                    screens.peek().stopped = true;
                }
                home = true;
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                await(i, caller, "the system asks: allow " + Arrays.toString(i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "? (allow / deny)");
            } else {
                // The other app gets no screen here, so the app's own screen stays resumed; on a
                // device the other app's activity would cover it and pause it.
                if (caller != null) await(i, caller, "another app: " + describe(i) + " (answer: pick <image file> / shoot / back)");
                else System.out.println("  -> another app: " + describe(i));
            }
        }
        for (Screen s : new ArrayList<>(screens)) {
            if (!s.c.get().isFinishing()) continue;
            screens.remove(s);
            if (!s.stopped) s.c.pause();
            if (s.caller != null && !s.caller.isDestroyed()) {
                ShadowActivity result = shadowOf(s.c.get());
                shadowOf(s.caller).receiveResult(s.intent, result.getResultCode(), result.getResultIntent());
            }
            // The finished screen is stopped and destroyed before the one below is resumed at the
            // end of this tick; on a device the one below resumes first and the finished one stops
            // after.
            if (!s.stopped) s.c.stop();
            s.c.destroy();
            WindowManagerGlobal.getInstance().closeAllExceptView(s.c.get().getActivityToken(), null, s.c.get().getClass().getName(), "Activity");
        }
        if (!home && !screens.isEmpty() && screens.peek().stopped) {
            screens.peek().c.restart().resume();
            screens.peek().stopped = false;
        }
        runServices();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WebView page = (WebView) findShown(window, v -> v instanceof WebView);
            String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
            // Only the status code is read; nothing from this fetch reaches the WebView itself.
            if (url != null && !url.equals(pages.put(page, url))) fetch(url);
        }
        // Only the newest toast's text is printed, though several may have been shown since the
        // last tick; a device shows each in turn.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (Map.Entry<ShadowMediaPlayer, Boolean> p : players.entrySet()) {
            boolean playing = p.getKey().getState() == ShadowMediaPlayer.State.STARTED;
            if (playing && !p.getValue()) System.out.println("  sound: the app plays a sound");
            p.setValue(playing);
        }
    }

    /** Runs the services the app starts and stops those stopped, printing the notifications posted. */
    private void runServices() throws Exception {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(0, i);
        for (Intent i : started) {
            String name = i.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
            }
            // startId counts up across all services together, while a device numbers the start
            // requests of each service on its own.
            services.get(name).get().onStartCommand(i, 0, ++startId);
        }
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> stopped = services.remove(i.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            String text = (n.extras.getCharSequence(Notification.EXTRA_TITLE, "") + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT, "")).trim();
            if (text.isEmpty() && n.tickerText != null) text = n.tickerText.toString();
            if (!text.isEmpty() && !text.equals(notified.put(n, text))) System.out.println("  notification: " + text);
        }
    }

    /** The device's browser fetches the page: only from a host that is served on this machine. */
    private static void fetch(String url) {
        String answer;
        try {
            URL u = new URL(url);
            if (!InetAddress.getByName(u.getHost()).isLoopbackAddress()) throw new UnknownHostException(u.getHost());
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            answer = "" + c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            answer = "can't be reached (" + e + ")";
        }
        System.out.println("  page: " + url + " -> " + answer);
    }

    private void await(Intent request, Activity caller, String text) {
        System.out.println("  -> " + text);
        pending = request;
        pendingCaller = caller;
        pendingText = text;
    }

    private void answerPermissions(boolean allow) {
        String[] names = pending.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer; a device asks about each permission
        // group on its own, so some can be allowed and others denied.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(names);
        else shadowOf(app).denyPermissions(names);
        answer(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The gallery hands back the picked file; the camera writes a new photo where the app asked, or hands it back. */
    private void answerPicture(File picked) throws IOException {
        Uri out = pending.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (picked == null) {
            File photo = out == null ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg")
                    : "file".equals(out.getScheme()) ? new File(out.getPath()) : MediaScan.FILES.get(out);
            photo.getParentFile().mkdirs();
            // The camera's photo is always a single-colour 640x480 JPEG, not a picture of
            // anything.
            Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xFF4A7A9C);
            try (OutputStream o = new FileOutputStream(photo)) {
                shot.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            // Without an output Uri this hands back the file's Uri in the result; a device's
            // camera then gives a small thumbnail Bitmap in the "data" extra instead.
            answer(Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(photo)));
        } else {
            if (!picked.isFile()) throw new Refused("no file " + picked);
            // The gallery's answer is a file Uri of the picked path, where a device's gallery
            // gives a content Uri.
            answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked.getAbsoluteFile())));
        }
    }

    private void answer(int resultCode, Intent data) {
        Intent request = pending;
        pending = null;
        if (pendingCaller != null && !pendingCaller.isDestroyed()) shadowOf(pendingCaller).receiveResult(request, resultCode, data);
    }

    /** The window on top: the newest window shown over the top activity's own, or that one. */
    private View window() {
        View decor = top().getWindow().getDecorView();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0 && views.get(i) != decor; i--) {
            if (views.get(i).getVisibility() == View.VISIBLE) return views.get(i);
        }
        return decor;
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = id == 0 ? null : findShown(window(), view -> view.getId() == id);
        if (v == null) throw new Refused("no view " + idName + " on the screen");
        return v;
    }

    /** A finger's tap on the view: it goes to the view, or to the first one around it that takes taps. */
    private void tapOn(View v, String what) {
        for (View p = v; ; p = (View) p.getParent()) {
            if (p.isClickable()) {
                // The touch goes straight to this view at its centre, so its parents never
                // intercept it and a view lying over it does not catch it, unlike a tap on a
                // device, which enters at the window.
                press(p, p.getWidth() / 2f, p.getHeight() / 2f, p.getWidth() / 2f, p.getHeight() / 2f, 0);
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                // A list item is clicked through performItemClick, with no touch events, so the
                // item's pressed state and touch listeners are skipped.
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(p.getParent() instanceof View)) throw new Refused("nothing there can be tapped: " + what);
        }
    }

    /** A finger down at one point and up at the other, moving there over the given number of frames. */
    private static void press(View v, float x, float y, float toX, float toY, int moves) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (toX - x) * i / moves, y + (toY - y) * i / moves, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, moves == 0 ? t + 50 : SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** What a view shows: its text, its description, or its picture (by name where it is the app's). */
    private static String label(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v.getContentDescription() != null) return v.getContentDescription().toString();
        if (v instanceof WebView) return "page " + ((WebView) v).getUrl();
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            return wheel.getDisplayedValues() == null ? "" + wheel.getValue() : wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()];
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int res = ReflectionHelpers.<Integer>getField(v, "mResource");
            if (res == 0) res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            return res != 0 && res != -1 ? v.getResources().getResourceEntryName(res) : "picture";
        }
        return "";
    }

    /** The first shown view, from this one down, that is what is looked for. */
    private static View findShown(View v, Predicate<View> wanted) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (wanted.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String describe(Intent i) {
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) s.append(' ').append(i.getData());
        if (i.getType() != null) s.append(" (").append(i.getType()).append(')');
        if (i.getExtras() != null) {
            for (String key : i.getExtras().keySet()) s.append(' ').append(key).append('=').append(i.getExtras().get(key));
        }
        return s.toString();
    }

    private void show() {
        if (home || screens.isEmpty()) {
            System.out.println(home ? "== home screen (launch brings the app back)" : "== the app is closed (launch starts it)");
        } else {
            Activity a = top();
            System.out.println("== " + a.getClass().getSimpleName());
            print(a.getWindow().getDecorView(), "  ");
            View window = window();
            if (window != a.getWindow().getDecorView()) {
                System.out.println("-- on top of it:");
                print(window, "  ");
            }
        }
        if (pending != null) System.out.println("-- waiting: " + pendingText);
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = label(v);
        if (v instanceof TextView) {
            text = text.length() > 0 ? "\"" + text + "\"" : (((TextView) v).getHint() != null ? "(hint: " + ((TextView) v).getHint() + ")" : "");
        } else if (text.length() > 0) {
            text = "[" + text + "]";
        }
        if (v instanceof Checkable) text = (text + (((Checkable) v).isChecked() ? " (on)" : " (off)")).trim();
        if (name != null || text.length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + (name != null ? " #" + name : "") + (text.length() > 0 ? " " + text : ""));
        }
        if (v instanceof MapView) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            for (Marker m : ((MapView) v).getMap().getMapScreenMarkers()) {
                if (m.getIcons().isEmpty() || m.getIcons().get(0) == null) continue;
                Bitmap icon = m.getIcons().get(0).getBitmap();
                Point p = ((MapView) v).getMap().getProjection().toScreenLocation(m.getPosition());
                System.out.println(indent + "  marker " + m.getIcons().get(0) + " at "
                        + (at[0] + Math.round(p.x + (0.5f - m.getAnchorU()) * icon.getWidth())) + " "
                        + (at[1] + Math.round(p.y + (0.5f - m.getAnchorV()) * icon.getHeight())) + " (" + icon.getWidth() + "x" + icon.getHeight() + ")");
            }
        }
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
