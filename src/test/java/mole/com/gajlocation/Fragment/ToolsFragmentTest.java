/*
 * Robolectric tests of the toolbox tab, the fourth bottom tab. `tools` logs in, opens the tab and
 * returns the ToolsFragment's root view. Each button is tapped with JobSupport.tap, and `next`
 * waits for the intent the tap starts. Web pages must open in PeaceInfoDetailActivity with the
 * expected title, URL and share=false, and some URLs carry the session token or a user id. A
 * second test has a user take the live stream and then checks a fresh role-4 user: a trimmed
 * toolbox, another profile screen and a busy stream.
 */
package mole.com.gajlocation.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.Activity.CollectActivity;
import mole.com.gajlocation.Activity.LiveActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.Activity.RankActivity;
import mole.com.gajlocation.Activity.TraActivity;
import mole.com.gajlocation.Activity.User1Activity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.LandlordModule.LandlordTipsActivity;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    private static View tools(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs(phone)).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // Without this, next() would return an intent started before any button was tapped.
        shadowOf(main.getApplication()).clearNextStartedActivities(); // the splash screen's permission request
        // The fragment manager may also hold other tabs' fragments. The first ToolsFragment's view
        // is returned, and having none fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ToolsFragment) return f.getView();
        throw new AssertionError("no toolbox");
    }

    private static Intent next() {
        // A one-slot array lets the lambda store the intent. nextActivity removes intents from the
        // queue, so one found during polling must be kept, not fetched again.
        final Intent[] next = new Intent[1];
        JobSupport.waitFor("next screen", () -> (next[0] = JobSupport.nextActivity()) != null);
        return next[0];
    }

    private static Intent open(View tools, int button) {
        // tap idles the looper before and after the click so that ButterKnife's
        // one-click-per-frame rule accepts back-to-back taps.
        JobSupport.tap(tools.findViewById(button));
        return next();
    }

    private static void assertPage(Intent page, String title, String url) {
        assertEquals(PeaceInfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(url, page.getStringExtra("DetailUrl"));
        // The default is true, so this fails both when share is true and when the extra is
        // missing.
        assertFalse(page.getBooleanExtra("share", true));
    }

    @Test
    public void eachToolboxButtonDoesItsJob() {
        View tools = tools("13900000011");
        // The token is read after login because the gift and mailbox URLs must contain this
        // session's token.
        String token = UserInstances.getInstance().token;
        Object[][] screens = {{R.id.IntoCollect, CollectActivity.class}, {R.id.IntoLandlord, LandlordTipsActivity.class},
                {R.id.IntoTrain, TraActivity.class}, {R.id.IntoRanking, RankActivity.class}, {R.id.userImage, UserActivity.class}};
        // Each open consumes exactly one started intent, so every pair is checked against the
        // screen its own tap started.
        for (Object[] s : screens) assertEquals(((Class<?>) s[1]).getName(), open(tools, (Integer) s[0]).getComponent().getClassName());
        assertPage(open(tools, R.id.IntoExchange), "华泽微福", "http://shop.example/page.html");
        assertPage(open(tools, R.id.btn_gift), "礼品", "http://app.example:8888/api/MRedPacketsPost/history?token=" + token);
        assertPage(open(tools, R.id.btn_kaoshi), "法学考场", "http://app.example:8888/api/ex/index.html");
        assertPage(open(tools, R.id.btn_mailbox), "网上信箱", "http://app.example/MobileMail/show?token=" + token);
        assertPage(open(tools, R.id.btn_danche), "哈喽单车赠券", "http://app.example:8888/api/ttbike/index.html?userId=1001");
        // The boxing-room page is checked only for its title.
        assertEquals("拳击房", open(tools, R.id.btn_quanjifang).getStringExtra("title"));
        JobSupport.tap(tools.findViewById(R.id.btn_meishi));
        // This button starts no screen, only a toast. tap has already idled the looper, so the
        // toast can be read directly.
        assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveGoesToTheFirstAskerAndRolesShapeTheToolbox() {
        View tools = tools("13900000011");
        JobSupport.tap(tools.findViewById(R.id.IntoLive));
        // The live button first shows a dialog, and EnterLive in the latest dialog confirms it.
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.EnterLive));
        Intent live = next();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://media.example/live/liangxi/1001", live.getStringExtra("url"));

        // a new user is role 4
        tools = tools("137" + String.valueOf(System.currentTimeMillis()).substring(5));
        // INVISIBLE rather than GONE: the exam button keeps its space for this role.
        assertEquals(View.INVISIBLE, tools.findViewById(R.id.btn_kaoshi).getVisibility());
        assertEquals(User1Activity.class.getName(), open(tools, R.id.userImage).getComponent().getClassName());
        JobSupport.tap(tools.findViewById(R.id.IntoLive));
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.EnterLive));
        JobSupport.waitForToast("直播接口被占用,请稍后再试");
    }
}
