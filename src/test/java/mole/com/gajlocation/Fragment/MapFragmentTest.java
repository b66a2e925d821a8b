/*
 * Drives the map tab inside MainActivity with simulated location fixes, then reads back markers,
 * dialogs, toasts and drawn polygons. Each test starts through open, which resets the fragment's
 * statics, logs in, sets up the main screen and waits for a first fix to place the user and centre
 * the camera. The fix helper advances the Robolectric clock 20 s per fix and stamps lastFix. onMap
 * reads that stamp to send another fix when a wait has stalled for 3 s of real time. Taps are
 * aimed through the map projection, so they depend on the current zoom and camera.
 */
package mole.com.gajlocation.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PhotosAct;
import mole.com.gajlocation.Activity.User1Activity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.DB.LxDb;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.Instance.LiangXiMap;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.PolMap.userInfo;
import mole.com.gajlocation.R;

/** The map tab as MainActivity hosts it, fed with device fixes, against the backend replacement's seeded users. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /** A WGS-84 fix whose GCJ-02 form lies among the seeded users, about 50 m from 王建国. */
    private static final double LAT = 31.5767, LNG = 120.2972;
    /**
     * Marker anchors of three seeded users near the first fix, used to aim taps at their icons or
     * groups.
     */
    private static final LatLng WANG = new LatLng(31.5752, 120.3021), ZHANG = new LatLng(31.5738, 120.3035),
            CHEN = new LatLng(31.5739, 120.3012);
    /**
     * Set by open; the helpers below all act on this screen and its map view.
     */
    private MainActivity main;
    private MapView map;
    /**
     * System.nanoTime of the last simulated fix; onMap measures real time since it.
     */
    private long lastFix;

    /** Logs in, opens the main screen (a fresh process: the fragment's statics as at start) and gives it a first fix. */
    private void open(String phone) {
        Intent intent = JobSupport.loginAs(phone);
        // These statics outlive an activity, so they are reset as a new process would have them.
        MapFragment.userInfos.clear();
        MapFragment.disTance = 3000;
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        map = main.findViewById(R.id.map);
        // A GPS fix with 10 m accuracy.
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, 10);
        // Waits until the user's own entry holds the latest fix's latitude and the camera sits on
        // it.
        onMap("me on the map where I am", () -> meAtLastFix() && centred(MapFragment.lastLnt));
    }

    /** Waits for the map to show something; the device's next fix (every 20 s) refreshes it if a reply came too early. */
    private void onMap(String what, Callable<Boolean> condition) {
        // fix always returns false, so the or sends a new fix only when the condition fails and
        // more than 3 s (3e9 ns) have passed. It never ends the wait by itself.
        JobSupport.waitFor(what, () -> condition.call()
                || System.nanoTime() - lastFix > 3e9 && fix(LocationManager.GPS_PROVIDER, LAT, LNG, 10));
    }

    /** The device's next fix, which comes 20 s after the last (the app asks for one every 20 s). */
    private boolean fix(String provider, double lat, double lng, float accuracy) {
        // Moves the shadow clock first, so the fix's wall and elapsed times below are 20 s past
        // the previous one.
        ShadowSystemClock.advanceBy(20, TimeUnit.SECONDS);
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Hands the fix to the listeners registered with the location manager.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        lastFix = System.nanoTime();
        return false;
    }

    private boolean centred(LatLng at) {
        Point p = map.getMap().getProjection().toScreenLocation(at);
        // Within one pixel of the view's middle on each axis.
        return Math.abs(p.x - map.getWidth() / 2) <= 1 && Math.abs(p.y - map.getHeight() / 2) <= 1;
    }

    private static userInfo me() {
        for (userInfo u : MapFragment.userInfos) {
            // The own entry is matched by the phone in UserInstances, which the help test changes.
            if (u.getTelNum().equals(UserInstances.getInstance().mobileNo)) return u;
        }
        return null;
    }

    private static boolean meAtLastFix() {
        // Compares the own entry's stored latitude string with lastLnt to 1e-9 degrees.
        return me() != null && Math.abs(Double.parseDouble(me().getLat()) - MapFragment.lastLnt.latitude) < 1e-9;
    }

    /** A finger tap on the map, {@code up} pixels above the point. */
    private void tap(LatLng at, int up) {
        Point p = map.getMap().getProjection().toScreenLocation(at);
        // Pressing above the anchor lets the finger land on an icon drawn above its point.
        press(map, p.x, p.y - up);
    }

    private static void press(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at one spot, a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void toggle(int switchId) {
        View v = main.findViewById(switchId);
        // A touch at the switch's middle flips it.
        press(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** Taps until the marker's info window shows a text view with that id; returns its text. */
    private String window(LatLng at, int up, int id) {
        JobSupport.waitFor("info window", () -> {
            // Taps again on each poll, since the marker may not be drawn yet when the wait starts.
            tap(at, up);
            return map.findViewById(id) != null;
        });
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /** Taps a group marker until its list dialog opens; returns the list. */
    private ListAdapter groupList(LatLng at, int up) {
        // Only a dialog newer than this one counts as the group list.
        Dialog before = ShadowDialog.getLatestDialog();
        JobSupport.waitFor("group list", () -> {
            tap(at, up);
            return ShadowDialog.getLatestDialog() != before;
        });
        // Its items are userInfo entries, which phones reads.
        return ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.PolyListView)).getAdapter();
    }

    private static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        JobSupport.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> phones(ListAdapter list) {
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) phones.add(((userInfo) list.getItem(i)).getTelNum());
        return phones;
    }

    private void waitForText(int id, String text) {
        JobSupport.waitFor(text, () -> text.equals(JobSupport.shown(main, id)));
    }

    private static boolean started(Class<?> activity) {
        // Consumes started intents until one is the wanted screen; an empty queue returns false.
        for (Intent i; (i = JobSupport.nextActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<Polygon> polygons() throws Exception {
        // The drawn polygons are read from the map object's private field by reflection, so tests
        // can count them and read their fill.
        java.lang.reflect.Field f = map.getMap().getClass().getDeclaredField("polygons");
        f.setAccessible(true);
        return (List<Polygon>) f.get(map.getMap());
    }

    private int trackRows() {
        // Counts today's rows in the track table, keyed by the same yyyy-MM-dd day as the stored
        // fixes.
        return new LxDb(main).selectInfo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).size();
    }

    @Test
    public void firstFixCentresTheMapAndATapNamesAndHighlightsTheDistrict() throws Exception {
        open("13900000001");
        assertTrue(centred(MapFragment.lastLnt));
        // 24 district outlines are drawn once the map is open.
        assertEquals(24, polygons().size());

        // The point at pixel (40, 60), which the tap below resolves to a district.
        LatLng empty = map.getMap().getProjection().fromScreenLocation(new Point(40, 60));
        tap(empty, 0);
        JobSupport.waitFor("district name", () -> ShadowToast.showedToast("金匮派出所"));
        // The tapped district gains a 25th polygon as its highlight, with fill 0x70A3D468.
        assertEquals(25, polygons().size());
        assertEquals(0x70A3D468, polygons().get(24).getFillColor());
        tap(empty, 0);
        // A second tap on the same spot removes the highlight.
        assertEquals(24, polygons().size());
    }

    @Test
    public void theSwitchTakesMeOfflineAndOnlineAndOnlineFixesAreSentAndKept() {
        open("13900000001");
        assertTrue(ShadowToast.showedToast("上线成功"));
        // Rows are counted after the first fix, so the check at the end counts only later ones.
        int rows = trackRows();
        fix(LocationManager.GPS_PROVIDER, LAT + 0.001, LNG, 10);
        JobSupport.waitFor("second fix", () -> MapFragment.lastLnt.latitude > 31.5755);

        ShadowToast.reset();
        toggle(R.id.switch_button);
        JobSupport.waitFor("offline", () -> ShadowToast.showedToast("下线成功"));
        // The non-empty check stops a cleared list from passing as one without the user.
        JobSupport.waitFor("me gone from the map", () -> !MapFragment.userInfos.isEmpty() && me() == null);
        toggle(R.id.switch_button);
        JobSupport.waitFor("online", () -> ShadowToast.showedToast("上线成功"));
        JobSupport.waitFor("me back where the second fix put me", MapFragmentTest::meAtLastFix);
        // Only the second fix, sent while online, adds a row; the switching itself adds none.
        assertEquals(rows + 1, trackRows());
    }

    @Test
    public void aCallForHelpAsksForMyPhoneFirstAndMyClusterFlashesUntilICancel() {
        // a neighbour who joined after me stands in my cluster
        open("13700000031");
        open("13700000032");
        open("13700000031");
        // Clears the cached phone so the call for help must ask for one.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("mobileNo", "").commit();

        // Toggling the help switch shows a confirm dialog whose confirm button leads to the phone
        // prompt.
        dialogAfter(() -> toggle(R.id.bg_switch_button)).findViewById(R.id.bt_confirm).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("1370000");
        // Seven digits are refused, and the switch stays off.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobSupport.waitFor("refused number", () -> ShadowToast.showedToast("请输入正确的手机号码"));
        assertFalse("no help was sent", ((SwitchButton) main.findViewById(R.id.bg_switch_button)).isChecked());

        dialogAfter(() -> toggle(R.id.bg_switch_button)).findViewById(R.id.bt_confirm).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("13700000033");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobSupport.waitFor("number stored", () -> ShadowToast.showedToast(" 提交手机号码成功"));
        // The accepted number becomes the user's phone in UserInstances.
        assertEquals("13700000033", UserInstances.getInstance().mobileNo);
        // onMap keeps sending fixes until the map data marks the user as calling.
        onMap("my call for help on the map", () -> me() != null && me().isCallPolice());
        // the police light stands 3.5 icon heights above my cluster, which is centred on its first member
        assertTrue(phones(groupList(WANG, 120)).contains("13700000033"));

        // Toggling the switch again cancels the call.
        toggle(R.id.bg_switch_button);
        onMap("call cancelled", () -> me() != null && !me().isCallPolice());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        // Depth-first search returning the first view, in child order, that is of the type.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void nearbyUsersShowAsMarkersAndGroupsAndTheRoleFiltersHideThem() {
        open("13900000001");
        // A lone marker's card, opened 10 px above its anchor.
        assertEquals("张伟", window(ZHANG, 10, R.id.userName));
        // WANG's group holds both a neighbour and the logged-in user.
        List<String> group = phones(groupList(WANG, 27));
        assertTrue(group.contains("13900000011") && group.contains("13900000001"));
        // 陈静 calls for help: officers see the police light above her
        assertEquals("陈静", window(CHEN, 120, R.id.userName));

        // check2 hides this role's markers, so a tap on ZHANG then opens no card; a second click
        // shows them again.
        main.findViewById(R.id.check2).performClick();
        tap(ZHANG, 10);
        assertNull(map.findViewById(R.id.userName));
        main.findViewById(R.id.check2).performClick();
        assertEquals("张伟", window(ZHANG, 10, R.id.userName));

        // others see no light over her, and filter with the labels
        open("13900000004");
        // This role sees no light above CHEN, so a tap where it would stand opens nothing.
        tap(CHEN, 120);
        assertNull(map.findViewById(R.id.userName));
        ViewGroup labels = main.findViewById(R.id.showSee);
        // The label text has a full-width space between its two characters.
        assertEquals("辅　警", ((TextView) labels.getChildAt(1)).getText().toString());
        // Clicking the label hides those users, as check2 did for the officer.
        labels.getChildAt(1).performClick();
        tap(ZHANG, 10);
        assertNull(map.findViewById(R.id.userName));
        labels.getChildAt(1).performClick();
        assertEquals("张伟", window(ZHANG, 10, R.id.userName));
    }

    @Test
    public void aUsersCardShowsWhoTheyAreAndCallsOrTextsThem() {
        open("13900000001");
        assertEquals("张伟", window(ZHANG, 10, R.id.userName));
        // The card carries title, office, department and phone, unmasked for this role.
        assertEquals("辅警", JobSupport.shown(map, R.id.userTitle));
        assertEquals("崇安寺派出所", JobSupport.shown(map, R.id.userOffice));
        assertEquals("巡逻中队", JobSupport.shown(map, R.id.userDepart));
        assertEquals("13900000002", JobSupport.shown(map, R.id.userTel));
        map.findViewById(R.id.sendMessage).performClick();
        Intent sms = JobSupport.nextActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message button starts an SMS compose intent to the shown phone.
        assertEquals("smsto:13900000002", sms.getDataString());

        // The group list's first row is its first member.
        View row = groupList(WANG, 27).getView(0, null, null);
        assertEquals("王建国", JobSupport.shown(row, R.id.PolyName));
        assertEquals("梁溪分局 指挥中心", JobSupport.shown(row, R.id.PolyOffice));
        assertEquals("13900000011", JobSupport.shown(row, R.id.PolyTel));
    }

    @Test
    public void eventsShowTheirDayAndDescription() {
        open("13900000001");
        // The event window shows its day, a comma and the description.
        assertEquals("6-12,崇安寺步行街一商户报警称店内手机被盗", window(new LatLng(31.5769, 120.3008), 32, R.id.onlineEvent));
    }

    @Test
    public void aTaskWithin500mOpensThePhotoScreenAndFartherItSaysSo() {
        open("13900000001");
        LatLng task = new LatLng(31.5762, 120.3033);
        // The task window opens 20 px above its anchor.
        assertEquals("巡查公园路沿街商铺灭火器配置", window(task, 20, R.id.onlineEvent));
        map.findViewById(R.id.btn_photo).performClick();
        Intent photos = JobSupport.nextActivity();
        assertEquals(PhotosAct.class.getName(), photos.getComponent().getClassName());
        // The photo screen receives the task as a TaskInfo string containing its text.
        assertTrue(photos.getStringExtra("TaskInfo").contains("巡查公园路沿街商铺灭火器配置"));

        // about 520 m east of the task
        fix(LocationManager.GPS_PROVIDER, LAT + 0.0013, LNG + 0.0068, 10);
        // calculateLineDistance confirms the new position is past 500 m before the window is
        // reopened.
        JobSupport.waitFor("the far fix", () -> AMapUtils.calculateLineDistance(MapFragment.lastLnt, task) > 500);
        window(task, 20, R.id.onlineEvent);
        // The photo button now reads as too far, and clicking it starts no photo screen.
        assertEquals("超过500米了", JobSupport.shown(map, R.id.btn_photo));
        map.findViewById(R.id.btn_photo).performClick();
        assertFalse(started(PhotosAct.class));
    }

    @Test
    public void theOnlineCountsFillMyRolesPanel() {
        open("13900000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.showNun1).getVisibility());
        // showNun2 is shown for other roles, as the masked-phone test checks.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.showNun2).getVisibility());
        // Waits for the server's count to replace "0".
        JobSupport.waitFor("counts", () -> !"0".equals(JobSupport.shown(main, R.id.show1)));
        int officers = Integer.parseInt(JobSupport.shown(main, R.id.show1));
        toggle(R.id.switch_button);
        // Going offline removes this officer, so both the number and the labelled count drop by
        // one.
        waitForText(R.id.show1, String.valueOf(officers - 1));
        waitForText(R.id.show11, "民　警 : " + (officers - 1));
    }

    @Test
    public void theAvatarShowsMyUnreadCountAndOpensMyPage() {
        open("13700000041");
        // This user's avatar shows their unread count of 2.
        waitForText(R.id.userImage, "2");
        main.findViewById(R.id.userImage).performClick();
        // This user's avatar opens User1Activity, while the officer's opens UserActivity.
        assertTrue(started(User1Activity.class));
        open("13900000001");
        main.findViewById(R.id.userImage).performClick();
        assertTrue(started(UserActivity.class));
    }

    @Test
    public void aPointLiesInTheOneDistrictWhoseRingHoldsIt() {
        List<List<List<LatLng>>> districts = LiangXiMap.LiangXiLatLng;
        assertEquals(24, districts.size());
        for (int d = 0; d < 24; d++) {
            // Only the first ring of each district is used.
            List<LatLng> ring = districts.get(d).get(0);
            double lat = 0, lng = 0;
            for (LatLng p : ring) {
                // The vertex average gives a point inside each ring, which must lie in that
                // district alone.
                lat += p.latitude / ring.size();
                lng += p.longitude / ring.size();
            }
            assertEquals(d, districtOf(new LatLng(lat, lng)));
            // a point on the west edge, which it shares with its neighbour, belongs to it alone
            assertEquals(d, districtOf(new LatLng(lat, ring.get(0).longitude)));
        }
        // A point outside every ring gives -1.
        assertEquals(-1, districtOf(new LatLng(31.62, 120.30)));
    }

    private static int districtOf(LatLng point) {
        int found = -1;
        for (int d = 0; d < 24; d++) {
            if (MapFragment.PtInPolygon(point, LiangXiMap.LiangXiLatLng.get(d).get(0))) {
                // Fails when a second ring also holds the point.
                assertEquals(-1, found);
                found = d;
            }
        }
        return found;
    }

    @Test
    public void usersCloserThan40dpOfMapShareAMarker() {
        open("13900000001");
        // about 50 m apart: one group at zoom 16 (2 m a pixel), two markers at zoom 17 (1 m a pixel)
        assertTrue(phones(groupList(WANG, 27)).contains("13900000001"));
        // addLeavel zooms in one level, after which WANG's marker stands alone and opens a card.
        main.findViewById(R.id.addLeavel).performClick();
        assertEquals("王建国", window(WANG, 28, R.id.userName));
    }

    @Test
    public void rolesTwoToFourSeeMaskedPhoneNumbers() {
        open("13900000004");
        // Phones keep their first three and last four digits, so 13900000002 shows as 139****0002.
        assertEquals("139****0002", window(ZHANG, 10, R.id.userTel));
        assertEquals("139****0011", JobSupport.shown(groupList(WANG, 27).getView(0, null, null), R.id.PolyTel));
        // This role's panel is showNun2.
        assertEquals(View.VISIBLE, main.findViewById(R.id.showNun2).getVisibility());
    }

    @Test
    public void cellFixesAndCoarseFixesAreDroppedAndOnlyFineOnesKept() {
        open("13900000001");
        LatLng first = MapFragment.lastLnt;
        int rows = trackRows();
        fix(LocationManager.NETWORK_PROVIDER, LAT + 0.001, LNG, 500);
        fix(LocationManager.GPS_PROVIDER, LAT + 0.002, LNG, 1501);
        // Runs anything the two fixes queued, so the unchanged lastLnt below shows both were
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        // A network fix at 500 m and a GPS fix at 1501 m moved nothing.
        assertEquals(first, MapFragment.lastLnt);
        fix(LocationManager.NETWORK_PROVIDER, LAT + 0.003, LNG, 40);
        // A network fix at 40 m moves the position; the wait compares references, so it passes
        // once lastLnt holds a new object.
        JobSupport.waitFor("wifi fix", () -> MapFragment.lastLnt != first);
        // That network fix adds no track row.
        assertEquals(rows, trackRows());
        fix(LocationManager.GPS_PROVIDER, LAT + 0.004, LNG, 39);
        // A GPS fix at 39 m is stored.
        JobSupport.waitFor("fine fix", () -> trackRows() == rows + 1);
    }
}
