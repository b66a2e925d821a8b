package mole.com.gajlocation.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mole.com.gajlocation.DB.LxDb;
import mole.com.gajlocation.DB.traInfo;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class TraActivityTest {
    /** 0.0045 degrees of latitude: 500.4 m. */
    static final double STEP = 0.0045;

    /**
     * Fixes the map stored while online: the 2nd of this month has a trip of two 500 m steps, then
     * after a gap of exactly 5 minutes (a new trip, 7.9 km away) one more step 4:59 later; the 1st
     * has one trip of two steps; the last day of last month one step.
     */
    static Calendar patrols() {
        LxDb db = new LxDb(RuntimeEnvironment.getApplication());
        Calendar second = at(2);
        fix(db, second, 0, 31.57);
        fix(db, second, 60_000, 31.57 + STEP);
        fix(db, second, 120_000, 31.57 + 2 * STEP);
        fix(db, second, 420_000, 31.65);
        fix(db, second, 719_000, 31.65 + STEP);
        Calendar first = at(1);
        for (int i = 0; i < 3; i++) fix(db, first, i * 240_000, 31.57 + i * STEP);
        Calendar lastMonth = at(0);
        fix(db, lastMonth, 0, 31.57);
        fix(db, lastMonth, 60_000, 31.57 + STEP);
        return second;
    }

    /** 8:00 on that day of this month (0: the last day of last month). */
    static Calendar at(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, day - 1);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static void fix(LxDb db, Calendar day, long after, double lat) {
        long ms = day.getTimeInMillis() + after;
        db.addPerson(new traInfo("" + ms, "" + lat, "120.3", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
    }

    static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each day of this month, newest first, with its distance summed within trips (a trip ends at a 5-minute gap). */
    @Test
    public void myTracksListThisMonthsDaysWithTheirDistance() {
        User1Activity user = (User1Activity) JobSupport.openProfile("13700000005");
        Calendar second = patrols();
        user.findViewById(R.id.userTrajectory).performClick();
        TraActivity tracks = Robolectric.buildActivity(TraActivity.class, JobSupport.nextActivity()).setup().get();
        ListView list = tracks.findViewById(R.id.TraListView);
        JobSupport.waitFor("days", () -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(second.getTime()), row(list, 0, R.id.TraDay));
        assertEquals("1.50", row(list, 0, R.id.TraDis));
        assertEquals("1.00", row(list, 1, R.id.TraDis));
        list.performItemClick(null, 1, 1);
        assertEquals(1, JobSupport.nextActivity().getIntExtra("map", -1));
    }
}
