/*
 * Tests ShowImageItemActivity, which pages through the urls passed in its "urlList" extra,
 * starting at "position". The checks cover the total and current page counters, opening without
 * extras, a video page that keeps its state when a page far from it is dropped, and the choice of
 * page view by file extension. open builds the same Intent the tenant screen sends for a tapped
 * attachment.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jzvd.JZVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import mole.com.gajlocation.R;
import mole.com.gajlocation.View.JcVideo;
import mole.com.gajlocation.View.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ShowImageItemActivityTest {

    private static ShowImageItemActivity open(int position, String... urls) {
        // as the tenant screen opens it for a tapped attachment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageItemActivity.class)
                .putExtra("position", position).putStringArrayListExtra("urlList", new ArrayList<>(Arrays.asList(urls)));
        return Robolectric.buildActivity(ShowImageItemActivity.class, intent).setup().get();
    }

    @Test
    public void urlsArePagesCountedFromTheTappedOne() {
        ShowImageItemActivity show = open(1, "http://media.example:9999/upload/a.png", "http://media.example:9999/upload/b.jpg",
                "http://media.example:9999/upload/c.jpeg");
        ViewPager pager = show.findViewById(R.id.ShowViewPager);
        // Three urls in total; the current counter is one-based, so position 1 shows "2".
        assertEquals("3", text(show, R.id.ShowAllNum).getText().toString());
        assertEquals("2", text(show, R.id.ShowNowNum).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Moving to page index 2 updates the counter to "3".
        assertEquals("3", text(show, R.id.ShowNowNum).getText().toString());
    }

    @Test
    public void withoutAUrlListTheScreenOpensEmpty() {
        // With no urlList extra the screen still opens, and its total reads 0.
        ShowImageItemActivity show = Robolectric.buildActivity(ShowImageItemActivity.class).setup().get();
        assertEquals("0", text(show, R.id.ShowAllNum).getText().toString());
    }

    @Test
    public void aShownVideoKeepsPlayingWhenAPageBehindIsDropped() {
        ShowImageItemActivity show = open(0, "http://x/a.png", "http://x/b.png", "http://x/c.mp4");
        ViewPager pager = show.findViewById(R.id.ShowViewPager);
        // Being on page 1 also lays out page 2, the video, which is the pager's last child.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        JcVideo video = (JcVideo) pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);
        // ViewPager keeps one page on either side by default, so moving to page 2 drops page 0;
        // the video must stay in the preparing state.
        pager.setCurrentItem(2); // page 0 is dropped
        ShadowLooper.idleMainLooper();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);
    }

    @Test
    public void thePageKindFollowsTheFileExtension() {
        ShowImageItemActivity show = open(0, "http://x/a.PNG", "http://x/b.webp", "http://x/c.mp4", "http://x/d.MOV", "http://x/e.txt", "http://x/f");
        ViewPager pager = show.findViewById(R.id.ShowViewPager);
        // The extension is matched regardless of case: PNG and webp give a PhotoView, mp4 and MOV
        // a JcVideo, and txt or no extension give no page.
        Class<?>[] kinds = {PhotoView.class, PhotoView.class, JcVideo.class, JcVideo.class, null, null};
        for (int i = 0; i < kinds.length; i++) {
            // instantiateItem is called straight on the adapter, so each kind is checked without
            // scrolling.
            Object page = pager.getAdapter().instantiateItem(pager, i);
            if (kinds[i] == null) assertNull(page);
            else assertTrue(i + ": " + page, kinds[i].isInstance(page));
        }
    }
}
