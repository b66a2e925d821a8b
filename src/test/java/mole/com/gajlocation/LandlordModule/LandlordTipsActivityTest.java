package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.api;
import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.app.Latte;

@RunWith(RobolectricTestRunner.class)
public class LandlordTipsActivityTest {

    @Test
    public void theToolboxShowsTheCountersAndOpensTheHousesAsLandlordOrAgent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs("13912000011")).setup().get();
        api("Landlord/create", "area", "梁溪区", "tenant", "[{\"name\":\"甲\"},{\"name\":\"乙\"},{\"name\":\"丙\"}]");
        api("Landlord/create_landlord", "address", "学前街2号");
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(3);
        waitFor("the toolbox", () -> main.findViewById(R.id.IntoLandlord) != null);
        main.findViewById(R.id.IntoLandlord).performClick();
        Intent next = JobSupport.nextActivity();
        while (!next.getComponent().getClassName().equals(LandlordTipsActivity.class.getName())) next = JobSupport.nextActivity();
        LandlordTipsActivity tips = Robolectric.buildActivity(LandlordTipsActivity.class, next).setup().get();
        waitFor("the counters", () -> !text(tips, R.id.ke_num_tv).getText().toString().equals("----"));
        JSONObject counts = api("Landlord/info_landlord_user_tenant");
        assertEquals(counts.getString("landlordUserCount"), text(tips, R.id.dong_num_tv).getText().toString());
        assertEquals(counts.getString("landlordCount"), text(tips, R.id.msg_num_tv).getText().toString());
        assertEquals(counts.getString("TenantCount"), text(tips, R.id.ke_num_tv).getText().toString());

        tips.findViewById(R.id.button_fd).performClick();
        assertEquals(1, JobSupport.nextActivity().getIntExtra("from", 0));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        tips.findViewById(R.id.button_zj).performClick();
        Intent agent = JobSupport.nextActivity();
        assertEquals(HousesListActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(2, agent.getIntExtra("from", 0));
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again (its flag outlives the test)
    }

    @Test
    public void anUnreachableServerLeavesDashesAndAToast() {
        Latte.init(RuntimeEnvironment.getApplication(), "http://nowhere.invalid:8888/api/");
        LandlordTipsActivity tips = Robolectric.buildActivity(LandlordTipsActivity.class).setup().get();
        waitForToast("获取失败 ");
        assertEquals("----", text(tips, R.id.dong_num_tv).getText().toString());
        assertEquals("----", text(tips, R.id.msg_num_tv).getText().toString());
        assertEquals("----", text(tips, R.id.ke_num_tv).getText().toString());
    }
}
