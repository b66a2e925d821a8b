/*
 * Exercises the profile screen that opens as User1Activity, reached either from the main screen's
 * avatar or through JobSupport.openProfile, for users seeded with the phones shown. The tests
 * drive it by clicks and by picker results. They then wait on toasts, text views and the shared
 * UserInstances singleton to see the server's answers applied. The tap helper drains the main
 * looper after each click so bound views accept the next one.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class User1ActivityTest {

    /** Taps a ButterKnife-bound view, then lets its click debouncer re-arm. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String shown(Activity screen, int id) {
        return text(screen, id).getText().toString();
    }

    @Test
    public void aRole4UsersProfileFillsFromTheServer() {
        // The main screen is set up first because the avatar click below goes through
        // MainActivity.activity.
        Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000004")).setup();
        // These cached figures differ from the server's, so the phone wait below can only pass
        // once the server reply has replaced them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit() // figures cached earlier
                .putString("mobileNo", "13800000000").putString("sumDistance", "1").commit();
        MainActivity.activity.findViewById(R.id.userImage).performClick();
        Intent next = JobSupport.nextActivity();
        // This phone's user gets User1Activity from the avatar, not UserActivity.
        assertEquals(User1Activity.class.getName(), next.getComponent().getClassName());
        User1Activity user = Robolectric.buildActivity(User1Activity.class, next).setup().get();
        JobSupport.waitFor("user/info", () -> shown(user, R.id.userTel).equals("13900000004"));
        assertEquals("大侠", shown(user, R.id.userName));
        assertEquals("赵强", shown(user, R.id.textView3));
        assertEquals("倔强青铜侠", shown(user, R.id.userId));
        assertEquals("梁溪是我家,平安靠大家", shown(user, R.id.Signature));
        assertEquals("积分 : 420", shown(user, R.id.userIntegral));
        // The distance is shown with two decimals and a KM suffix.
        assertEquals("巡逻里程 : 52.90KM", shown(user, R.id.userDistance));
    }

    @Test
    public void changeAvatarUploadsThePickedImage() throws Exception {
        User1Activity user = (User1Activity) JobSupport.openProfile("13700000001");
        Drawable before = ((ImageView) user.findViewById(R.id.user_img)).getDrawable();
        tap(user, R.id.user_img);
        // Tapping the avatar starts a picker for a result, and its intent is captured to be
        // answered below.
        Intent picker = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 8×8 PNG in the cache directory, so the chosen file can be decoded and uploaded.
        File picked = new File(user.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as the system would, with the file's URI as the data.
        shadowOf(user).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JobSupport.waitForToast("修改成功");
        assertTrue(UserInstances.getInstance().avatar.endsWith("me.png"));
        // Compares the drawable by identity with the one held before the upload.
        JobSupport.waitFor("new avatar shown", () -> ((ImageView) user.findViewById(R.id.user_img)).getDrawable() != before);
    }

    @Test
    public void changePhoneNeedsElevenDigits() {
        User1Activity user = (User1Activity) JobSupport.openProfile("13700000002");
        tap(user, R.id.updataPhone);
        assertEquals(View.VISIBLE, user.findViewById(R.id.userUpdataExit).getVisibility());
        // Ten digits are refused.
        text(user, R.id.userUpdataExit).setText("1370000000");
        tap(user, R.id.updataOk);
        JobSupport.waitForToast("请输入正确的手机号码");
        text(user, R.id.userUpdataExit).setText("13700000022");
        tap(user, R.id.updataOk);
        // The success toast here starts with a space and must match exactly.
        JobSupport.waitForToast(" 修改成功");
        assertEquals("13700000022", shown(user, R.id.userTel));
        assertEquals("13700000022", UserInstances.getInstance().mobileNo);
    }

    @Test
    public void editSignatureSendsOnlyAChange() {
        User1Activity user = (User1Activity) JobSupport.openProfile("13700000003");
        tap(user, R.id.SignatureEt);
        // Tapping space1 with the signature untouched submits nothing and shows only the unchanged
        // toast.
        tap(user, R.id.space1);
        JobSupport.waitForToast("签名未发生变化");
        text(user, R.id.SignatureEt).setText("夜巡梁溪");
        tap(user, R.id.space1);
        JobSupport.waitForToast("修改成功");
        assertEquals("夜巡梁溪", UserInstances.getInstance().signature);
    }

    @Test
    public void badgeButtonsDialogsAndShare() {
        User1Activity user = (User1Activity) JobSupport.openProfile("13700000004");
        View badge = user.findViewById(R.id.push_num_tv);
        // The unread badge appears only after its count arrives, so it is waited for; this user
        // has two.
        JobSupport.waitFor("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", shown(user, R.id.push_num_tv));
        // Parallel arrays: each button must start the screen at the same index, read from the
        // queue of started intents.
        int[] buttons = {R.id.userPush, R.id.userClear, R.id.blank, R.id.userTrajectory};
        Class<?>[] screens = {PushActivity.class, LYBActivity.class, RankActivity.class, TraActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(user, buttons[i]);
            assertEquals(screens[i].getName(), JobSupport.nextActivity().getComponent().getClassName());
        }
        // After the loop, which opened the push screen among others, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // Each of these buttons shows a dialog, and dismissing it lets the next check see a fresh
        // latest dialog.
        for (int id : new int[]{R.id.userPointShow, R.id.userAbout}) {
            tap(user, id);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        tap(user, R.id.userShare);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.shareWx).performClick();
        JobSupport.waitForToast("没有安装微信,请先安装微信!");
    }
}
