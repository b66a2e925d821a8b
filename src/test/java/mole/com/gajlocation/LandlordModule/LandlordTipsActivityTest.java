package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

@RunWith(RobolectricTestRunner.class)
public class LandlordTipsActivityTest {

    @Test
    public void toolboxOpensTheCountersAndTheHouseListAsLandlordOrAgent() {
        Intent main = JobSupport.loginAs("13900000005");
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((BottomNavigationBar) m.findViewById(R.id.bottomNavigationBar)).selectTab(3);
        JobSupport.waitFor("tools", () -> m.findViewById(R.id.IntoLandlord) != null);
        m.findViewById(R.id.IntoLandlord).performClick();
        Intent next;
        while ((next = JobSupport.nextActivity()) != null && !next.getComponent().getClassName().equals(LandlordTipsActivity.class.getName())) { }
        LandlordTipsActivity tips = Robolectric.buildActivity(LandlordTipsActivity.class, next).setup().get();
        JobSupport.waitFor("counters", () -> text(tips, R.id.ke_num_tv).getText().toString().matches("\\d+"));
        System.out.println("COUNTERS " + text(tips, R.id.dong_num_tv).getText() + " " + text(tips, R.id.msg_num_tv).getText() + " " + text(tips, R.id.ke_num_tv).getText());
    }
}
