package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.nextActivity;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.Utils.HttpUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aReplyOf201EndsTheSessionAndGoesBackToTheSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000004")).setup();
        // the server forgets the token (the app's own logout call, the token kept on the device)
        HttpUtils.ExitLogin(main.get());
        waitForToast("退出成功");
        main.pause().resume(); // the map asks for its messages again: 201
        waitForToast("登录过期,请重新登录");
        assertEquals("null", UserInstances.getInstance().token);
        assertTrue(UserInstances.getInstance().isTokenOut());
        assertEquals(SplashActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void withoutASessionTheMainScreenSendsBackToTheSplashOnlyOnce() {
        Backend.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.showedToast("用户登录失效,请重新登录"));
        assertEquals(SplashActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // a 201 for a session already out: no second notice, no second splash
        ShadowToast.reset();
        main.get().MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }
}
