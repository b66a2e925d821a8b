package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.click;
import static mole.com.gajlocation.JobSupport.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void backTwiceOnTheMainScreenClosesEveryOpenScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup().get();
        click(main.findViewById(R.id.userImage));
        Intent profile = nextActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        UserActivity user = Robolectric.buildActivity(UserActivity.class, profile).setup().get();

        click(main.findViewById(R.id.switch_button)); // go offline: Back then leaves the app instead of hiding it
        JobSupport.waitForToast("下线成功");
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertFalse(user.isFinishing());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(user.isFinishing());
    }
}
