/*
 * Exercises RankActivity's three rankings, points, duration and distance, each in its own
 * ListView, with a line for the user's own rank and value that changes with the chosen tab. One
 * test uses live answers, one feeds RankHandler made-up JSON through send and entries to pin down
 * the text formats, and one checks that a recycled row gets the top-three badge. open does not log
 * in, so each test first sets up the user or preferences it needs.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.MyApplication;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * Starts RankActivity for whoever is logged in or stored in the preferences.
     */
    private static RankActivity open() {
        return Robolectric.buildActivity(RankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)).setup().get();
    }

    /**
     * Text of the view with that id in a fresh row for position i, made with a null convertView.
     */
    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void threeListsWithMyOwnRankLinePerTab() {
        JobSupport.loginAs("13900000001");
        UserInstances me = UserInstances.getInstance();
        RankActivity rank = open();
        ListView points = rank.findViewById(R.id.rankList);
        waitFor("points list", () -> points.getAdapter().getCount() > 0);
        assertTrue(row(points, 0, R.id.RankDetail).matches("积分:\\d+"));
        assertEquals("李明", text(rank, R.id.userName).getText().toString());
        // The own-rank line shows the PointTopno and point held by UserInstances.
        assertEquals(me.PointTopno, text(rank, R.id.MyRank).getText().toString());
        assertEquals("积分:" + me.point, text(rank, R.id.MyDis).getText().toString());

        // The duration tab fills rankList1, and the own line switches to DurTopno and a duration
        // in hours.
        rank.findViewById(R.id.timeRannk).performClick();
        ListView times = rank.findViewById(R.id.rankList1);
        waitFor("duration list", () -> times.getAdapter().getCount() > 0);
        assertTrue(row(times, 0, R.id.RankDetail).matches("时长:\\d+\\.\\d小时"));
        assertEquals(me.DurTopno, text(rank, R.id.MyRank).getText().toString());
        assertTrue(text(rank, R.id.MyDis).getText().toString().matches("时长:\\d+\\.\\d小时"));

        // The distance tab fills rankList2, with two decimals in kilometres.
        rank.findViewById(R.id.disRank).performClick();
        ListView distances = rank.findViewById(R.id.rankList2);
        waitFor("distance list", () -> distances.getAdapter().getCount() > 0);
        assertTrue(row(distances, 0, R.id.RankDetail).matches("行程:\\d+\\.\\d\\dKM"));
        assertEquals(me.disTopno, text(rank, R.id.MyRank).getText().toString());
        assertTrue(text(rank, R.id.MyDis).getText().toString().matches("行程:\\d+\\.\\d\\dKM"));
    }

    @Test
    public void durationAndDistanceFormats() {
        MyApplication.getInstance().getSharedPreferences("user", 0).edit()
                .putString("duration", "7140").putString("sumDistance", "0.5").commit();
        RankActivity rank = open();
        // Durations are in seconds: 3540 / 60 = 59 and 3600 / 60 = 60 show minutes, while 5400 /
        // 3600 = 1.5 and 7140 / 3600 ≈ 1.98 show one-decimal hours.
        send(1015, "{\"duration\":[" + entries("duration", "3540", "3600", "5400", "7140", "7200") + "]}");
        // Distances get two decimals: 3.14159 becomes 3.14 and 12 becomes 12.00.
        send(1016, "{\"distance\":[" + entries("distance", "0.5", "3.14159", "12") + "]}");
        ListView times = rank.findViewById(R.id.rankList1), distances = rank.findViewById(R.id.rankList2);
        String[] t = {"时长:59分钟", "时长:60分钟", "时长:1.5小时", "时长:2.0小时", "时长:2.0小时"};
        for (int i = 0; i < t.length; i++) assertEquals(t[i], row(times, i, R.id.RankDetail));
        String[] d = {"行程:0.50KM", "行程:3.14KM", "行程:12.00KM"};
        for (int i = 0; i < d.length; i++) assertEquals(d[i], row(distances, i, R.id.RankDetail));
        rank.findViewById(R.id.timeRannk).performClick();
        // The own line formats the stored 7140 seconds like the list does: 2.0 hours.
        assertEquals("时长:2.0小时", text(rank, R.id.MyDis).getText().toString());
        ShadowLooper.idleMainLooper();
        rank.findViewById(R.id.disRank).performClick();
        // The stored 0.5 shows as 0.50 km.
        assertEquals("行程:0.50KM", text(rank, R.id.MyDis).getText().toString());
        ShadowLooper.idleMainLooper();
    }

    /** A row that showed rank four, reused for a top-three row, shows the badge and not the number. */
    @Test
    public void aReusedRowShowsTheTopThreeBadge() {
        JobSupport.loginAs("13700000008");
        ListView points = open().findViewById(R.id.rankList);
        waitFor("points list", () -> points.getAdapter().getCount() > 3);
        // A fresh row made for position 3, the fourth rank, is then handed back as convertView for
        // position 0.
        View row = points.getAdapter().getView(3, null, points);
        points.getAdapter().getView(0, row, points);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rankImage).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rankTv).getVisibility());
    }

    /**
     * Joins one JSON object per value with commas, each with username "u"; entries("distance",
     * "0.5", "12") gives {"username":"u","distance":"0.5"},{"username":"u","distance":"12"}.
     */
    private static String entries(String key, String... values) {
        StringBuilder b = new StringBuilder();
        for (String v : values) b.append(b.length() == 0 ? "" : ",").append("{\"username\":\"u\",\"").append(key).append("\":\"").append(v).append("\"}");
        return b.toString();
    }

    /**
     * Calls handleMessage on the static RankHandler directly, so the reply is applied before send
     * returns, with no looper involved.
     */
    private static void send(int what, String json) {
        Message m = RankActivity.RankHandler.obtainMessage(what);
        Bundle b = new Bundle();
        b.putString("str", json);
        m.setData(b);
        RankActivity.RankHandler.handleMessage(m);
    }
}
