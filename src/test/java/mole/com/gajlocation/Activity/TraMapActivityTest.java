/*
 * Checks the per-day map screen. The fixes are seeded through TraActivityTest's helpers, then the
 * tracks list is opened, the newest day is clicked and TraMapActivity is built from the intent
 * that click started. The day's trips appear as rows of a segment list. Clicking a row redraws the
 * summary texts and moves the camera, which the tests read back through the map projection.
 * Further checks cover the share popup, the release of markers when the screen is destroyed, and
 * formatTime's hh:mm:ss output.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.Activity.TraActivityTest.STEP;
import static mole.com.gajlocation.Activity.TraActivityTest.row;
import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mole.com.gajlocation.DB.LxDb;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;

@RunWith(RobolectricTestRunner.class)
public class TraMapActivityTest {

    private static String shown(TraMapActivity map, int id) {
        return text(map, id).getText().toString();
    }

    /** The map's camera target: the point under the middle of the map view. */
    private static LatLng centre(TraMapActivity screen) {
        MapView map = screen.findViewById(R.id.map);
        // Integer halves of the view size pick its middle pixel, and the projection turns that
        // pixel back into the latitude the camera looks at.
        return map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 2, map.getHeight() / 2));
    }

    /** Opens my tracks, then the map of the newest day, as its row does. */
    private static ActivityController<TraMapActivity> openNewestDay() {
        // Built without an intent, so it lists the days of whoever was logged in before the call.
        TraActivity tracks = Robolectric.buildActivity(TraActivity.class).setup().get();
        ListView days = tracks.findViewById(R.id.TraListView);
        JobSupport.waitFor("days", () -> days.getAdapter().getCount() > 0);
        // Position 0 is the newest day, since the list runs newest first.
        days.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(TraMapActivity.class, JobSupport.nextActivity()).setup();
    }

    /** A day's map: its trips as segments, the first replayed; another segment redraws; share takes the map shot. */
    @Test
    public void aDaysMapReplaysItsTripsAndSharesTheShot() {
        JobSupport.loginAs("13700000006");
        // patrols returns the 2nd at 8:00, the newest day's first fix, whose time heads the map.
        Calendar second = TraActivityTest.patrols();
        TraMapActivity map = openNewestDay().get();
        ListView segments = map.findViewById(R.id.traListView);
        // Two rows, because the exact 300 000 ms gap between the third and fourth fixes ends the
        // first trip.
        assertEquals(2, segments.getAdapter().getCount());
        // Two 500.4 m steps make 1000.8 m, shown as 1.00, and 120 000 ms shows as 00:02:00. The
        // calories come out as 65 for each kilometre shown.
        assertEquals("1.00|00:02:00|65.00CAL", row(segments, 0, R.id.TraItemDis) + "|" + row(segments, 0, R.id.TraItemTime) + "|" + row(segments, 0, R.id.TraItemCal));
        assertEquals("0.50|00:04:59|32.50CAL", row(segments, 1, R.id.TraItemDis) + "|" + row(segments, 1, R.id.TraItemTime) + "|" + row(segments, 1, R.id.TraItemCal));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日   HH:mm").format(second.getTime()), shown(map, R.id.traDay));
        // The speed is a pace: 2 minutes for 1.00 km gives 2'0".
        assertEquals("1.00|2'0\"|00:02:00|65.00", shown(map, R.id.traDis) + "|" + shown(map, R.id.traSpeed) + "|" + shown(map, R.id.traTime) + "|" + shown(map, R.id.traCal));
        // The first trip spans 31.57 to 31.57 + 2·STEP, so the camera settles on its middle, 31.57
        // + STEP.
        JobSupport.waitFor("camera on the first trip", () -> Math.abs(centre(map).latitude - (31.57 + STEP)) < 1e-5);

        segments.performItemClick(null, 1, 1);
        // 299 s over 0.50 km is 598 s a kilometre, shown as 9'58".
        assertEquals("0.50|9'58\"|00:04:59|32.50", shown(map, R.id.traDis) + "|" + shown(map, R.id.traSpeed) + "|" + shown(map, R.id.traTime) + "|" + shown(map, R.id.traCal));
        // The second trip spans 31.65 to 31.65 + STEP.
        JobSupport.waitFor("camera on the second trip", () -> Math.abs(centre(map).latitude - (31.65 + STEP / 2)) < 1e-5);

        map.findViewById(R.id.userShare).performClick();
        // Passes only once the save directory holds exactly one file, the shot this share wrote.
        JobSupport.waitFor("map shot saved", () -> new File(BaseUtils.SAVA_PATH).list().length == 1);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.shareWx).performClick();
        // Robolectric's package manager lists no such app, so the shareWx entry ends in the
        // not-installed toast.
        JobSupport.waitForToast("没有安装微信,请先安装微信!");
    }

    /** A day's last fix after a 5-minute gap is a trip of its own, which opens on its point; leaving the map releases it. */
    @Test
    public void aLastFixAfterAGapIsATripOfItsOwn() {
        JobSupport.loginAs("13700000007");
        Calendar day = TraActivityTest.at(1);
        LxDb db = new LxDb(RuntimeEnvironment.getApplication());
        TraActivityTest.fix(db, day, 0, 31.57);
        // 600 000 ms is a 10-minute gap, so the second fix starts a trip of one point.
        TraActivityTest.fix(db, day, 600_000, 31.65);
        ActivityController<TraMapActivity> screen = openNewestDay();
        TraMapActivity map = screen.get();
        ListView segments = map.findViewById(R.id.traListView);
        assertEquals(2, segments.getAdapter().getCount());
        segments.performItemClick(null, 1, 1);
        // A one-point trip has no distance and no elapsed time.
        assertEquals("0.00|00:00:00", shown(map, R.id.traDis) + "|" + shown(map, R.id.traTime));
        JobSupport.waitFor("camera on the last fix", () -> Math.abs(centre(map).latitude - 31.65) < 1e-5);
        MapView view = map.findViewById(R.id.map);
        // Drives the screen through pause, stop and destroy so its teardown runs before the marker
        // check.
        screen.pause().stop().destroy();
        assertTrue(view.getMap().getMapScreenMarkers().isEmpty());
    }

    /** Segment times are shown as hh:mm:ss. */
    @Test
    public void durationsAreShownAsHoursMinutesSeconds() {
        // 3 605 000 ms is 3605 s, shown as 01:00:05, and 36 000 000 ms is exactly ten hours.
        long[] ms = {0, 45_000, 600_000, 3_605_000, 36_000_000};
        String[] shown = {"00:00:00", "00:00:45", "00:10:00", "01:00:05", "10:00:00"};
        for (int i = 0; i < ms.length; i++) {
            assertEquals(shown[i], TraMapActivity.formatTime(ms[i]));
        }
    }
}
