/*
 * Tests the officer profile screen, UserActivity, which fills its fields from the "user" shared
 * preferences when created and later from the server. The cache helper writes those preferences
 * before a screen is built. Cases that stop at create therefore see only cached values, while
 * cases that run the screen further wait for the server's. Other cases cover logging out, the
 * avatar upload dialog on a second screen, the rank thresholds and the online-time format.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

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
import java.io.FileOutputStream;

import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Test
    public void myProfileShowsTheCachedValuesThenTheServers() {
        // MainActivity is set up so its avatar click can open the profile.
        Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup();
        cache("mobileNo", "13800000000"); // figures cached earlier
        cache("sumDistance", "1");
        MainActivity.activity.findViewById(R.id.userImage).performClick();
        // Only created, so the cached figures can be checked before the screen starts and resumes.
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, JobSupport.nextActivity()).create();
        UserActivity user = screen.get();
        assertEquals("13800000000", text(user, R.id.userTel).getText().toString());
        // The cached "1" is shown with two decimals.
        assertEquals("巡逻里程 : 1.00KM", text(user, R.id.userDistance).getText().toString());
        screen.start().resume().visible();
        JobSupport.waitFor("user/info", () -> text(user, R.id.userTel).getText().toString().equals("13900000001"));
        assertEquals("李明", text(user, R.id.textView3).getText().toString());
        assertEquals("警察", text(user, R.id.userName).getText().toString());
        assertEquals("320201102", text(user, R.id.userId).getText().toString());
        assertEquals("社区民警", text(user, R.id.userTitle).getText().toString());
        assertEquals("崇安寺派出所", text(user, R.id.userWork).getText().toString());
        assertEquals("积分 : 3100", text(user, R.id.userIntegral).getText().toString());
        assertEquals("巡逻里程 : 288.20KM", text(user, R.id.userDistance).getText().toString());
        // Only the days and hours are fixed; whatever follows them is not checked.
        assertTrue(text(user, R.id.UserTime).getText().toString().startsWith("在线时长 : 2天22小时"));
        // The rank may be any number.
        assertTrue(text(user, R.id.userPointRank).getText().toString().matches("排名 : \\d+"));
        assertEquals("13900000001", UserInstances.getInstance().mobileNo);
    }

    @Test
    public void logOutClosesTheScreensAndShowsTheSplash() {
        UserActivity user = (UserActivity) JobSupport.openProfile("13900000007");
        // The user is online before logging out, so the later check shows the logout took them
        // offline.
        assertTrue(MapFragment.mapInstance.isOnline());
        user.findViewById(R.id.userExit).performClick();
        JobSupport.waitForToast("退出成功");
        assertTrue(UserInstances.getInstance().isTokenOut());
        assertFalse(MapFragment.mapInstance.isOnline());
        // Logging out finishes both the profile screen and the main screen.
        assertTrue(user.isFinishing() && MainActivity.activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), JobSupport.nextActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondProfileScreenShowsTheAvatarUploadOverItself() throws Exception {
        Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000003")).setup();
        File picked = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two passes: the second screen must show its upload dialog over itself, not over the
        // first, destroyed screen.
        for (int i = 0; i < 2; i++) {
            ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class).setup();
            UserActivity user = screen.get();
            JobSupport.tap(user.findViewById(R.id.user_img));
            Intent picker = shadowOf(user).getNextStartedActivityForResult().intent;
            // Clears the toasts so the wait below sees this pass's success, not the previous
            // pass's.
            ShadowToast.reset();
            shadowOf(user).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ShadowLooper.idleMainLooper();
            // The dialog's context wraps an activity, and its base must be this pass's screen.
            assertSame(user, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
            JobSupport.waitForToast("修改成功");
            // The first screen is torn down before the second is built.
            screen.pause().stop().destroy();
        }
    }

    /** Points pick the rank image and, without a police number, the title. */
    @Test
    public void rankImageAndTitleFollowThePointThresholds() {
        // 199 sits below the first threshold and 16000 on the last one. Each pair between them
        // holds the lowest and highest points of one rank, for example 200 and 999.
        int[] points = {199, 200, 999, 1000, 1999, 2000, 3999, 4000, 7999, 8000, 15999, 16000};
        String[] titles = {"新萌布衣侠", "倔强青铜侠", "秩序白银侠", "忠心黄金侠", "尊贵铂金侠", "永恒钻石侠", "梁溪大侠"};
        int[] images = {R.mipmap.user_rank1, R.mipmap.user_rank2, R.mipmap.user_rank3, R.mipmap.user_rank4,
                R.mipmap.user_rank5, R.mipmap.user_rank6, R.mipmap.user_rank7};
        for (int i = 0; i < points.length; i++) {
            cache("point", "" + points[i]);
            // Created only, so the cached point decides the title and image.
            UserActivity user = Robolectric.buildActivity(UserActivity.class).create().get();
            // Maps each index to its rank: i = 0 gives 0, i = 1 and 2 give 1, and i = 11 gives 6,
            // matching the pairs above.
            int rank = (i + 1) / 2;
            assertEquals(points[i] + " points", titles[rank], text(user, R.id.userId).getText().toString());
            ImageView image = user.findViewById(R.id.userRankImg);
            // getCreatedFromResId tells which mipmap the drawable was loaded from.
            assertEquals(points[i] + " points", images[rank], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /** Online seconds are shown as minutes, then hours and minutes past an hour, then days. */
    @Test
    public void onlineTimeIsShownInDaysHoursAndMinutes() {
        // 3600 s stays in minutes. 93784 s is 86400 + 7200 + 180 + 4, shown as 1天2小时3分钟 with the 4
        // seconds dropped.
        String[][] cases = {{"3600", "60分钟"}, {"3660", "1小时1分钟"}, {"86399", "23小时59分钟"}, {"93784", "1天2小时3分钟"}};
        for (String[] c : cases) {
            cache("duration", c[0]);
            UserActivity user = Robolectric.buildActivity(UserActivity.class).create().get();
            assertEquals("在线时长 : " + c[1], text(user, R.id.UserTime).getText().toString());
        }
    }

    private static void cache(String key, String value) {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the next screen created
        // reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString(key, value).commit();
    }
}
