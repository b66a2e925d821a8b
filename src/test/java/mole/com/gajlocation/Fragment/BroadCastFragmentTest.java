/*
 * Drives the news tab of MainActivity, where a click on the second bottom-bar item shows a list
 * whose first page fills eleven positions, with the ten news at 1 to 10. The tests check the
 * carousel, opening an article, the row layout per news type, and paging and pull-to-refresh on
 * BGARefreshLayout. Those last checks run online and with the network marked down. The swipe
 * helper feeds raw touch events, so paging and refresh go through the layout's own gesture
 * handling.
 */
package mole.com.gajlocation.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.Bean.MessageInfo;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class BroadCastFragmentTest {

    /** A finger drag over most of the view's height, upwards (towards the end) or downwards (a pull), then let go. */
    static void swipe(View v, boolean up) {
        long t = SystemClock.uptimeMillis();
        // Starts and ends 10 px inside the view; an upward drag runs from the bottom to the top.
        float x = v.getWidth() / 2f, from = up ? v.getHeight() - 10 : 10, to = up ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves spaced 10 ms apart, each a tenth of the way along.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // Lifts 10 ms after the last move, at the end point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        if (up) ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list's fling; a pull starts its refresh on release
    }

    private static ListView news(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
        // Waits both for the list view to exist and for page 1 to fill it, since neither holds at
        // the moment the tab is clicked.
        JobSupport.waitFor("news", () -> main.findViewById(R.id.myListVIew) != null
                && ((ListView) main.findViewById(R.id.myListVIew)).getCount() == 11);
        return main.findViewById(R.id.myListVIew);
    }

    private static String title(ListView list, int position) {
        return ((MessageInfo) list.getItemAtPosition(position)).getTitle();
    }

    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects descendants whose text contains the string, ignoring case.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void newsTabShowsTheFirstPageAndCarouselAndOpensAnArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000002")).setup().get();
        ListView list = news(main);
        View banner = main.findViewById(R.id.banner);
        // The banner's title and its position indicator, first of three.
        JobSupport.waitFor("carousel", () -> shows(banner, "梁溪分局加强夏季治安巡逻防控") && shows(banner, "1/3"));
        assertEquals("如何正确拨打报警电话", title(list, 1));
        assertEquals("梁溪区平安志愿者表彰大会召开", title(list, 2));

        // Clicks position 1, the first news row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = JobSupport.nextActivity();
        PeaceInfoDetailActivity detail = Robolectric.buildActivity(PeaceInfoDetailActivity.class, next).setup().get();
        assertEquals("如何正确拨打报警电话", JobSupport.text(detail, R.id.peaceTitle).getText().toString());
        // The article loads the detail address carrying the news id.
        assertEquals("http://backend.example:8888/api/news/detail?id=12",
                shadowOf((WebView) detail.findViewById(R.id.peaceWebView)).getLastLoadedUrl());
    }

    @Test
    public void rowLayoutFollowsTheNewsType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000002")).setup().get();
        ListView list = news(main);
        // page 1 holds the types 5 3 2 1 3 2 3 5 4 1
        String[] drawn = {"文章", "image", "公告", "image", "image", "公告", "image", "文章", "video", "image"};
        for (int i = 0; i < drawn.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            // A video view wins over an image view; otherwise the label text decides.
            String kind = row.findViewById(R.id.messageVideo) != null ? "video"
                    : row.findViewById(R.id.messageImage) != null ? "image" : shows(row, "公告") ? "公告" : shows(row, "文章") ? "文章" : "?";
            // The title is the failure message, to tell which row differs.
            assertEquals(title(list, i + 1), drawn[i], kind);
        }
    }

    @Test
    public void pagingAndRefreshKeepTheirPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000002")).setup().get();
        ListView list = news(main);
        BGARefreshLayout refresh = main.findViewById(R.id.rl_modulename_refresh);
        swipe(refresh, true);
        // Page 2 adds two rows.
        JobSupport.waitFor("page 2", () -> list.getCount() == 13);
        assertEquals("梁溪分局开展夏夜治安巡查专项行动", title(list, 12));
        swipe(refresh, true);
        // One more page has nothing, so a toast shows and the count stays.
        JobSupport.waitForToast("无更多数据...");
        assertEquals(13, list.getCount());

        list.setSelection(0);
        // Drains the looper after scrolling to the top so the downward drag counts as a pull.
        ShadowLooper.idleMainLooper();
        swipe(refresh, false);
        // Checked right after release, before the reload finishes.
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        // The refresh replaces the list with page 1 again.
        JobSupport.waitFor("page 1 again", () -> list.getCount() == 11);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        swipe(refresh, true);
        JobSupport.waitFor("page 2 again", () -> list.getCount() == 13);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected Wi-Fi, so later loads are refused.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        swipe(refresh, true);
        // Read without waiting: offline, the refusal toast comes during the swipe itself.
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getCount());
        // Reset so the next check sees the pull's own toast.
        ShadowToast.reset();
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        swipe(refresh, false);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        // Offline, the pull ends idle and keeps the loaded rows.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        assertEquals(13, list.getCount());
    }
}
