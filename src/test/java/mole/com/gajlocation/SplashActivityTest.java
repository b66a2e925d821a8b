/*
 * Robolectric tests that drive SplashActivity's login screen by typing into the phone and code
 * fields, tapping buttons, and checking toasts, button state, the next started activity and the
 * UserInstances singleton. Most tests call launch(), which starts Backend and builds the activity
 * from the launcher intent the manifest resolves to. FORM lists the views that must all be visible
 * before formShown counts the login form as shown. Results that arrive later, such as server
 * replies, the countdown and toasts, are polled with waitFor and waitForToast instead of being
 * asserted at once. The WeChat test hands a SendAuth response to the app through the SDK's
 * MMessageActV2 channel and follows it into WXEntryActivity.
 */
package mole.com.gajlocation;

import static mole.com.gajlocation.JobSupport.tap;
import static mole.com.gajlocation.JobSupport.nextActivity;
import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The phone field, code field, send-code button, login button and WeChat button, in the way
     * the tests use them; formShown needs every one to be visible.
     */
    private static final int[] FORM = {R.id.userPhone, R.id.userPwd, R.id.userCode, R.id.userLoginBt, R.id.userLoginWx};

    /** The start: the backend, then the manifest's LAUNCHER activity, started as the launcher starts it. */
    private static SplashActivity launch() {
        // Started before the activity is built, because setup() runs the whole start-up (create,
        // start, resume) in one call.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no activity is declared with MAIN and LAUNCHER, so the
        // next line would throw; the cast below fails if the launcher is not SplashActivity.
        ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        // The resolved component makes the intent explicit, as a launcher's is, while it keeps the
        // MAIN action and the LAUNCHER category.
        launcher.setClassName(info.packageName, info.name);
        return (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static boolean formShown(SplashActivity splash) {
        // Stops at the first view that is not VISIBLE; an id that is missing from the layout would
        // make findViewById return null and throw here.
        for (int id : FORM) if (splash.findViewById(id).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    @Test
    public void startShowsTheLoginFormWithoutATokenAndTheMainScreenWithOne() throws Exception {
        SplashActivity splash = launch();
        // With no saved token, the form shows and no other activity is started.
        waitFor("login form", () -> formShown(splash));
        String versionName = splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName;
        // The label is "版本:" followed by the installed versionName.
        assertEquals("版本:" + versionName, text(splash, R.id.version_tv).getText().toString());
        assertNull(nextActivity());

        // After loginAs, a second launch is expected to skip the form and go straight on to
        // MainActivity.
        JobSupport.loginAs("13900000002");
        launch();
        // A one-element array lets the lambda keep the intent it polled, because a local variable
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = nextActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void sendCodeWithAnElevenDigitPhoneGetsACodeAndCountsDown() {
        SplashActivity splash = launch();
        text(splash, R.id.userPhone).setText("13900000005");
        View send = splash.findViewById(R.id.userCode);
        tap(send);
        waitForToast("验证码获取成功");
        // The button stays unclickable while the countdown runs.
        assertFalse(send.isClickable());
        waitFor("countdown", () -> "59s后重试".equals(text(splash, R.id.userCode).getText().toString()));
    }

    @Test
    public void loginWithTheCodeTheServerMadeOpensTheMainScreen() {
        Intent next = JobSupport.loginAs("13900000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInstances user = UserInstances.getInstance();
        assertEquals("李明", user.userName);
        assertEquals("320201102", user.policeNo);
        // A freshly stored login has a token that has not expired.
        assertFalse(user.isTokenOut());
        // from the nested Point, SumDistance and Duration objects
        for (String rank : new String[]{user.PointTopno, user.disTopno, user.DurTopno}) assertTrue(rank, rank.matches("[1-9]\\d*"));
        // The distance must have exactly two decimals, e.g. 12.50.
        assertTrue(user.sumDistance, user.sumDistance.matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void wechatLoginWithoutWechatSaysSoAndAnAuthCodeGoesOnToTheServer() {
        SplashActivity splash = launch();
        waitFor("login form", () -> formShown(splash));
        SplashActivity.isWxClick = false; // as in a fresh process (the flag is static)
        tap(splash.findViewById(R.id.userLoginWx));
        // Robolectric has no WeChat app installed, so the tap only shows a toast.
        assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        tap(splash.findViewById(R.id.userLoginWx)); // a second tap answers the same
        assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());

        // WeChat's answer, sent to the app through the SDK's own channel as WeChat sends it
        SendAuth.Resp resp = new SendAuth.Resp();
        // nanoTime makes each auth code unique, so the backend never sees a code twice.
        resp.code = "auth" + System.nanoTime();
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's receiving side checks this token pair to accept the bundle as coming from
        // WeChat.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = splash.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the target package's wxapi.WXEntryActivity; Robolectric only records that
        // start, which nextActivity then picks up.
        assertTrue(MMessageActV2.send(splash, args));
        Intent fromWechat = nextActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWechat.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
        // WXEntryActivity finishes itself once it has passed the response on.
        assertTrue(entry.isFinishing());
        // 110 → User/access_token → 1008, which asks WeChat's own server for the profile (not reachable here)
        waitFor("access token (1008)", () -> ShadowLog.getLogsForTag("SplashActivity").stream()
                .anyMatch(l -> l.msg.startsWith("GETASSETSTOKEN")));
        // Handling the response clears the static WeChat flag again.
        assertFalse(SplashActivity.isWxClick);
    }

    @Test
    public void wrongLengthsAreRefusedOnTheSpotAndAWrongCodeGetsTheServersMessage() {
        SplashActivity splash = launch();
        View send = splash.findViewById(R.id.userCode), login = splash.findViewById(R.id.userLoginBt);
        // A ten-digit phone and an empty phone are both refused by send and by login, and the send
        // button keeps its label.
        for (String phone : new String[]{"1390000000", ""}) {
            text(splash, R.id.userPhone).setText(phone);
            tap(send);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            assertEquals("发送验证码", text(splash, R.id.userCode).getText().toString());
            ShadowToast.reset();
            // A four-character code is typed so that only the phone check can make login fail.
            text(splash, R.id.userPwd).setText("1234");
            tap(login);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        text(splash, R.id.userPhone).setText("13900000006");
        // With a valid phone, a three-character code and an empty code are refused before any
        // request is made.
        for (String code : new String[]{"123", ""}) {
            text(splash, R.id.userPwd).setText(code);
            tap(login);
            assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        tap(send);
        waitForToast("验证码获取成功");
        // Adds one to the real code and wraps it to four digits, so 0420 gives 0421 and 9999 gives
        // 0000; the result always differs from the real code.
        String wrong = String.format("%04d", (Integer.parseInt(Backend.lastCode("13900000006")) + 1) % 10000);
        text(splash, R.id.userPwd).setText(wrong);
        tap(login);
        waitForToast("验证码错误,请重新获取");
        // The failed login leaves no token and starts no activity.
        assertTrue(UserInstances.getInstance().isTokenOut());
        assertNull(nextActivity());
    }
}
