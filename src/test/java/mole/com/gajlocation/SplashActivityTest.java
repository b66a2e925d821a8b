package mole.com.gajlocation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void loginWithTheCodeTheServerMadeOpensTheMainScreen() {
        Intent next = JobSupport.loginAs("13900000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李明", UserInstances.getInstance().userName);
    }
}
