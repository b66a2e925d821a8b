/*
 * Opens ShowItemActivity the way the board does, by clicking a post's cell through
 * OtherFragmentTest's helpers and building the activity from the Intent that click started. One
 * test likes and unlikes a post, comments on it, opens the comment sheet and tries both share
 * buttons; the other checks that a post's first page is a photo or a video view according to its
 * attachment. heart and number read the like icon and the counters that the waits rely on.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.shown;
import static mole.com.gajlocation.JobSupport.tap;
import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.Fragment.OtherFragmentTest;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.View.JcVideo;
import mole.com.gajlocation.View.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ShowItemActivityTest {

    /**
     * Clicking the cell only records the started Intent; it is taken from the queue and used to
     * build the activity.
     */
    private static ShowItemActivity open(MainActivity board, String content) {
        OtherFragmentTest.cell(board, content).performClick();
        return Robolectric.buildActivity(ShowItemActivity.class, JobSupport.nextActivity()).setup().get();
    }

    private static int heart(ShowItemActivity item) {
        // The resource the like icon was created from: show_xin once liked, show_xin1 otherwise.
        return shadowOf(((ImageView) item.findViewById(R.id.ShowXin)).getDrawable()).getCreatedFromResId();
    }

    private static int number(ShowItemActivity item, int id) {
        // The text of a counter view as an int; non-numeric text would throw.
        return Integer.parseInt(shown(item, id));
    }

    @Test
    public void postIsPagedLikedCommentedAndForwarded() {
        // a new user each run, who has not liked the post yet; the first tap likes it, the next takes it back
        ShowItemActivity item = open(OtherFragmentTest.board("137" + String.valueOf(System.currentTimeMillis()).substring(5)), "寻找走失老人");
        assertEquals("2", shown(item, R.id.ShowAllNum));
        ((ViewPager) item.findViewById(R.id.ShowViewPager)).setCurrentItem(1);
        assertEquals("2", shown(item, R.id.ShowNowNum));
        tap(item.findViewById(R.id.ShowXin));
        JobSupport.waitFor("like", () -> heart(item) == R.mipmap.show_xin);
        // Both counts are read after the like, so taking it back must lower the likes by one and a
        // new comment must raise the comments by one.
        int likes = number(item, R.id.ShowXinNum), comments = number(item, R.id.ShowPlNum);
        tap(item.findViewById(R.id.ShowXin));
        JobSupport.waitFor("like taken back", () -> heart(item) == R.mipmap.show_xin1);
        assertEquals(likes - 1, number(item, R.id.ShowXinNum));

        // Sending with an empty field is rejected with a toast.
        tap(item.findViewById(R.id.sendCommin));
        JobSupport.waitForToast("评论不能为空");
        text(item, R.id.ShowPingLun).setText("已转给社区民警");
        tap(item.findViewById(R.id.sendCommin));
        JobSupport.waitForToast("评论成功");
        JobSupport.waitFor("comment count", () -> number(item, R.id.ShowPlNum) == comments + 1);
        // After a successful comment the input field is cleared.
        assertEquals("", shown(item, R.id.ShowPingLun));

        tap(item.findViewById(R.id.ShowPl));
        CommentActivity sheet = Robolectric.buildActivity(CommentActivity.class, JobSupport.nextActivity()).setup().get();
        // The comment sheet shows the raised count, and its comment text is the one just sent.
        JobSupport.waitFor("comments", () -> shown(sheet, R.id.CommentCount).equals(comments + 1 + "条评论"));
        assertEquals("已转给社区民警", shown(sheet, R.id.CommentInfo));

        tap(item.findViewById(R.id.ShowZf));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, JobSupport.nextActivity()).setup().get();
        // With no WeChat installed in the test environment, both the friend and the moments
        // buttons only show the install-WeChat toast.
        for (int button : new int[]{R.id.wxShare, R.id.pyqShare}) {
            ShadowToast.reset();
            tap(share.findViewById(button));
            assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pageTypeFollowsTheFileExtension() {
        MainActivity board = OtherFragmentTest.board("13900000005");
        ViewPager pager = open(board, "寻找走失老人").findViewById(R.id.ShowViewPager);
        // This post's first page is a photo, and the next post's is a video.
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        pager = open(board, "运河边一辆无牌电动车").findViewById(R.id.ShowViewPager);
        assertTrue(pager.getChildAt(0) instanceof JcVideo);
    }
}
