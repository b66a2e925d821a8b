/*
 * Robolectric tests of the main screen's public board tab. `board` logs in through JobSupport,
 * opens the third bottom tab and waits until the grid holds at least four posts from the backend.
 * `cell` finds a post by content prefix in OtherFragment.rankInfos and returns the grid cell at
 * the same index, so it relies on adapter positions following that list's order. The tests then
 * check cell text, badges, the screen a click opens, and item counts after paging and refresh.
 */
package mole.com.gajlocation.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.ShowItemActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class OtherFragmentTest {

    /** Logs in, opens the public board tab and waits for its first page. */
    public static MainActivity board(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs(phone)).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(2).performClick();
        // The grid may not exist until the fragment is attached, so the null check must come
        // before the adapter is read; waitFor keeps idling the looper for up to 15 seconds.
        JobSupport.waitFor("board", () -> main.findViewById(R.id.MyRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.MyRecycler)).getAdapter().getItemCount() >= 4);
        return main;
    }

    /** The grid cell of the post whose content starts with that text, scrolled into view. */
    public static View cell(MainActivity main, String content) {
        int i = 0;
        while (!OtherFragment.rankInfos.get(i).getContent().startsWith(content)) i++;
        RecyclerView grid = main.findViewById(R.id.MyRecycler);
        grid.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void boardShowsThePostsAndACellOpensThePost() {
        MainActivity main = board("13900000004");
        View cell = cell(main, "捡到钱包一个");
        assertEquals("捡到钱包一个", ((TextView) cell.findViewById(R.id.ShowMessage)).getText().toString());
        assertEquals("刘芳", ((TextView) cell.findViewById(R.id.ShowName)).getText().toString());
        assertEquals("06-12 09:05", ((TextView) cell.findViewById(R.id.ShowTime)).getText().toString());
        cell.performClick();
        Intent next = JobSupport.nextActivity();
        assertEquals(ShowItemActivity.class.getName(), next.getComponent().getClassName());
        // The click passes the post's index as the "position" extra; the default of -1 would make
        // get throw, so a missing extra fails here.
        assertEquals("捡到钱包一个;已交到崇安寺派出所", OtherFragment.rankInfos.get(next.getIntExtra("position", -1)).getContent());
    }

    @Test
    public void badgeFollowsCftagAndMoney() {
        MainActivity main = board("13900000004");
        // A post without a badge keeps the image INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, cell(main, "捡到钱包一个").findViewById(R.id.qmz).getVisibility());
        assertBadge(cell(main, "运河边一辆无牌电动车"), R.mipmap.quanminzhua_1000);
        assertBadge(cell(main, "寻找走失老人"), R.mipmap.quanminzhao_500);
    }

    @Test
    public void pagingAddsNothingPastTheEndAndRefreshReplacesTheGrid() {
        MainActivity main = board("13900000004");
        BGARefreshLayout refresh = main.findViewById(R.id.rl_modulename_refresh);
        RecyclerView grid = main.findViewById(R.id.MyRecycler);
        int posts = grid.getAdapter().getItemCount();
        // The true swipe asks for another page; the backend has none, so the fragment toasts and
        // the count stays the same.
        BroadCastFragmentTest.swipe(refresh, true);
        JobSupport.waitForToast("无更多数据...");
        assertEquals(posts, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        // The grid is scrolled to its top and laid out so that the downward swipe can start a
        // refresh.
        ShadowLooper.idleMainLooper();
        BroadCastFragmentTest.swipe(refresh, false);
        // The status reads REFRESHING straight after the swipe, before any reply arrives.
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        JobSupport.waitFor("refresh", () -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        // An equal count after refresh shows the page replaced the grid rather than being appended
        // to it.
        assertEquals(posts, grid.getAdapter().getItemCount());
    }

    private static void assertBadge(View cell, int res) {
        ImageView badge = cell.findViewById(R.id.qmz);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Robolectric's drawable shadow records which resource id the drawable was built from.
        assertEquals(res, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }
}
