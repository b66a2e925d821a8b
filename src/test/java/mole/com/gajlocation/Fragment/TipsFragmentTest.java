package mole.com.gajlocation.Fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class TipsFragmentTest {

    @Test
    public void fifthTabShowsTheTipsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13900000001")).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tips = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TipsFragment) tips = f;
        assertTrue(tips.isVisible());
        assertTrue(tips.getView().isShown());
    }
}
