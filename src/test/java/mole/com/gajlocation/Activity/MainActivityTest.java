/*
 * Drives MainActivity in Robolectric from a logged-in launch Intent built by JobSupport.loginAs,
 * and checks its bottom tabs, back-button handling, update dialog, push-id registration, offline
 * report on exit and the expired-session return to the splash. Much of the work is answered in the
 * background, so most assertions come after JobSupport.waitFor or an idle of the main looper. The
 * helpers at the end drain the queue of started activities, find the one fragment not hidden, and
 * tap views with real touch events so that touch listeners run as well as click listeners. Tests
 * share the application's "user" SharedPreferences and the UserInstances and MapInstance
 * singletons, which some tests set and others read.
 */
package mole.com.gajlocation.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import mole.com.gajlocation.Fragment.BroadCastFragment;
import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Fragment.OtherFragment;
import mole.com.gajlocation.Fragment.TipsFragment;
import mole.com.gajlocation.Fragment.ToolsFragment;
import mole.com.gajlocation.Instance.MapInstance;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Update.base.DownloadServices;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application, used here for the "user" preferences, the queue of started
     * services and the external files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds MainActivity with the Intent returned by loginAs and runs it through setup (create,
     * start, resume, visible), so the returned activity is live and already showing.
     */
    private MainActivity mainAs(String phone) {
        return Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs(phone)).setup().get();
    }

    @Test
    public void tabsShowTheirPagesAndBackGoesHomeOnlineOrExitsOnSecondBackOffline() {
        MainActivity main = mainAs("13900000001");
        // Container of the navigation bar's item views, looked up by the library's own id; its
        // child index is the tab position.
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        Class<?>[] pages = {BroadCastFragment.class, OtherFragment.class, ToolsFragment.class, TipsFragment.class, MapFragment.class};
        String[] titles = {"治安播报", "公示榜", "工具箱", "宝典秘笈", "在线地图"};
        Fragment news = null;
        for (int i = 0; i < pages.length; i++) {
            // Clicks tabs 1, 2, 3 and 4, then 0 last: i = 4 gives (4 + 1) % 5 = 0, so pages[4],
            // the map, belongs to tab 0.
            int tab = (i + 1) % 5;
            assertEquals(titles[i], ((TextView) tabs.getChildAt(tab).findViewById(
                    com.ashokvarma.bottomnavigation.R.id.shifting_bottom_navigation_title)).getText().toString());
            tabs.getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                assertEquals(f.getClass().getSimpleName(), pages[i].isInstance(f), !f.isHidden());
            // Keeps the fragment first shown for tab 1, so that it can be compared with the one
            // shown when tab 1 is clicked again.
            if (tab == 1) news = visible(main);
        }
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Going back to tab 1 must show the same instance rather than a new fragment.
        assertSame(news, visible(main));
        // Five fragments for five tabs, so repeated tab clicks did not add duplicates.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());

        // Drains the queue so that the check after the back press sees only what that back press
        // started.
        started(Intent.ACTION_MAIN);
        main.onBackPressed();
        // While online, back sends the user to the home screen with a MAIN intent in the HOME
        // category, and the activity does not finish.
        assertTrue(started(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        tabs.getChildAt(0).performClick();
        // On the map tab, tapping the switch takes the user offline, which the wait below confirms
        // by its toast.
        tap(main.findViewById(R.id.switch_button));
        JobSupport.waitFor("offline", () -> ShadowToast.showedToast("下线成功"));
        main.onBackPressed();
        // Offline, the first back only shows the press-again toast; only a second back finishes
        // the activity.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenHasOneMapAndItsTabsStillSwitch() {
        // recreate() destroys and rebuilds the activity; after that only one fragment may be in
        // the manager, so recreation does not stack a second map.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertEquals(f.getClass().getSimpleName(), f instanceof BroadCastFragment, !f.isHidden());
    }

    @Test
    public void offlineBackExitsOnlyWhenTheSecondBackComesWithinTwoSeconds() {
        MainActivity main = mainAs("13900000001");
        tap(main.findViewById(R.id.switch_button));
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        long first = System.currentTimeMillis();
        // Waits until more than 2000 ms of wall-clock time have passed since the first back, so
        // the second back counts as a first press again.
        JobSupport.waitFor("two seconds", () -> System.currentTimeMillis() - first > 2000);
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void higherVersionAsksToUpdateAndYesDownloadsTheApk() {
        MainActivity main = mainAs("13900000001");
        // The update check is answered in the background; the wait ends once an AlertDialog is the
        // latest dialog.
        JobSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新的版本,是否更新", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增红包任务提醒"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent download = null;
        // Drains every started service and keeps the last one aimed at DownloadServices; any other
        // service is skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(DownloadServices.class.getName())) download = i;
        assertEquals("http://media.example:9999/app/liangxi-2.apk", download.getStringExtra("url"));
        // Robolectric only records started services, so the service is built here and given the
        // recorded intent, with flags 0 and start id 1.
        Robolectric.buildService(DownloadServices.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda store the ACTION_VIEW intent it finds; the wait ends
        // when the installer has been started.
        JobSupport.waitFor("installer", () -> (install[0] = started(Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file's name comes from the intent's notifyId extra, and the file must be
        // non-empty.
        File apk = new File(app.getExternalFilesDir(null), "update_" + download.getStringExtra("notifyId") + ".apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void updateDialogOnlyForAHigherVersionWithAUrl() {
        MainActivity main = mainAs("13900000001");
        JobSupport.waitFor("server's update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Clears the dialog raised by the server's own answer, so the null checks below see only
        // dialogs from injected replies.
        ShadowDialog.reset();
        // None of these may raise a dialog: versions 1 and 0 count as not newer, and version 2 has
        // an empty url; version 10 with a url then shows one.
        String[][] replies = {{"1", "http://media.example:9999/app/a.apk"}, {"0", "http://media.example:9999/app/a.apk"}, {"2", ""}};
        for (String[] r : replies) {
            reply(main, r[0], r[1]);
            assertNull(r[0] + " " + r[1], ShadowDialog.getLatestDialog());
        }
        reply(main, "10", "http://media.example:9999/app/a.apk");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Feeds MyHandler a message 1006 whose "str" bundle entry holds an update answer, then idles
     * the main looper so it is handled before the caller checks for a dialog.
     */
    private static void reply(MainActivity main, String ver, String url) {
        Message m = main.MyHandler.obtainMessage(1006);
        Bundle b = new Bundle();
        b.putString("str", "{'returnCode':'200','ver':'" + ver + "','url':'" + url + "','content':'x'}");
        m.setData(b);
        m.sendToTarget();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushIdIsSentWithTheTokenAndAFailedAnswerIsRetried() {
        Intent start = JobSupport.loginAs("13900000002");
        // The token loginAs stored, kept so it can be restored once the refused attempt is over.
        String token = app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).create();
        // the first registration carries a token the server never issued, so its answer is 201
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "refused").commit();
        // Runs the queued registration while the stored token is "refused"; the backend must then
        // not hold this device's registration id.
        ShadowLooper.idleMainLooper();
        String id = JPushInterface.getRegistrationID(app);
        assertNotEquals(id, Backend.pushid("13900000002"));
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        // With the real token back, the rest of the lifecycle runs, and the backend must in the
        // end hold this device's registration id.
        main.start().resume().visible();
        JobSupport.waitFor("push id recorded", () -> id.equals(Backend.pushid("13900000002")));
    }

    @Test
    public void leavingTheAppWhileOnlineReportsOffline() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup();
        // Setup takes the user online, which the online toast confirms before the teardown.
        JobSupport.waitFor("online", () -> ShadowToast.showedToast("上线成功"));
        // Pausing, stopping and destroying the activity must send the offline report and clear
        // MapInstance's online flag.
        main.pause().stop().destroy();
        JobSupport.waitFor("offline", () -> ShadowToast.showedToast("下线成功"));
        assertFalse(MapInstance.getInstance().isOnline());
    }

    @Test
    public void aReplyOf201EndsTheSessionAndGoesBackToTheSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000004")).setup();
        // the server forgets the token (the app's own logout call, the token kept on the device)
        HttpUtils.ExitLogin(main.get());
        JobSupport.waitForToast("退出成功");
        main.pause().resume(); // the map asks for its messages again: 201
        JobSupport.waitForToast("登录过期,请重新登录");
        // The token is set to the four-letter string "null", not to a null reference.
        assertEquals("null", UserInstances.getInstance().token);
        assertTrue(UserInstances.getInstance().isTokenOut());
        // The next started activity is the splash screen, and the main screen is finishing.
        assertEquals(SplashActivity.class.getName(), JobSupport.nextActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy(); // as Android does after finish: the map's timers stop with it
    }

    @Test
    public void withoutASessionTheMainScreenSendsBackToTheSplashOnlyOnce() {
        // The backend is started but nobody logs in, and the activity is built without an Intent,
        // so there is no session.
        Backend.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.showedToast("用户登录失效,请重新登录"));
        assertEquals(SplashActivity.class.getName(), JobSupport.nextActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // a 201 for a session already out: no second notice, no second splash
        ShadowToast.reset();
        // Sends the handler the same code a 201 answer produces; after the idle there must be
        // neither a toast nor a started activity.
        main.get().MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(JobSupport.nextActivity());
        main.pause().stop().destroy();
    }

    /** The last activity started with that action since the previous call (the queue is emptied). */
    private static Intent started(String action) {
        // Null when no drained Intent has that action.
        Intent found = null;
        for (Intent i; (i = JobSupport.nextActivity()) != null; ) if (action.equals(i.getAction())) found = i;
        return found;
    }

    /**
     * The first fragment not hidden, or null when all are hidden; the tests expect just one to be
     * shown.
     */
    private static Fragment visible(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    /** A finger's tap on a view (down and up at its centre). */
    private static void tap(View v) {
        // Both events share down time t and the up follows 50 ms later, at the view's centre in
        // its own coordinates.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the main looper 500 ms forward, so that click handling the view posts after
        // ACTION_UP runs before the caller goes on.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
