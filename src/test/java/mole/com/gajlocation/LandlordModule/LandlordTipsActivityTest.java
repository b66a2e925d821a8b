/*
 * Robolectric tests cover LandlordTipsActivity. From the main screen's fourth bottom tab it shows
 * three counters fetched from the server, and it opens HousesListActivity as landlord (from 1) or
 * agent (from 2). The second test points the network layer at an unreachable host so the fetch
 * fails and the placeholders stay.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.R;
import mole.com.gajlocation.app.Latte;

@RunWith(RobolectricTestRunner.class)
public class LandlordTipsActivityTest {

    @Test
    public void theToolboxShowsTheCountersAndOpensTheHousesAsLandlordOrAgent() {
        // loginAs returns the intent the main screen is built from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginAs("13912000011")).setup().get();
        // Seeds houses and tenants so the counters have values to show.
        api("Landlord/create", "area", "梁溪区", "tenant", "[{\"name\":\"甲\"},{\"name\":\"乙\"},{\"name\":\"丙\"}]");
        api("Landlord/create_landlord", "address", "学前街2号");
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(3);
        // The tab's content loads asynchronously, so this polls until the button exists.
        waitFor("the toolbox", () -> main.findViewById(R.id.IntoLandlord) != null);
        tap(main.findViewById(R.id.IntoLandlord));
        // Activities started earlier are skipped until the tips screen's intent is reached.
        Intent next = nextActivity();
        while (!next.getComponent().getClassName().equals(LandlordTipsActivity.class.getName())) next = nextActivity();
        LandlordTipsActivity tips = Robolectric.buildActivity(LandlordTipsActivity.class, next).setup().get();
        // The counter starts as dashes, so a change means the fetch has arrived.
        waitFor("the counters", () -> !shown(tips, R.id.ke_num_tv).equals("----"));
        JSONObject counts = api("Landlord/info_landlord_user_tenant");
        // Each view is compared with its own field from the same server query.
        assertEquals(counts.getString("landlordUserCount"), shown(tips, R.id.dong_num_tv));
        assertEquals(counts.getString("landlordCount"), shown(tips, R.id.msg_num_tv));
        assertEquals(counts.getString("TenantCount"), shown(tips, R.id.ke_num_tv));
        tap(tips.findViewById(R.id.button_fd));
        assertEquals(1, nextActivity().getIntExtra("from", 0));
        tap(tips.findViewById(R.id.button_zj));
        Intent agent = nextActivity();
        assertEquals(HousesListActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(2, agent.getIntExtra("from", 0));
    }

    @Test
    public void anUnreachableServerLeavesDashesAndAToast() {
        // The .invalid top-level domain never resolves, so every request fails.
        Latte.init(RuntimeEnvironment.getApplication(), "http://nowhere.invalid:8888/api/");
        LandlordTipsActivity tips = Robolectric.buildActivity(LandlordTipsActivity.class).setup().get();
        waitForToast("获取失败 ");
        // Each counter keeps its four-dash placeholder, twelve dashes in all.
        assertEquals("------------", shown(tips, R.id.dong_num_tv) + shown(tips, R.id.msg_num_tv) + shown(tips, R.id.ke_num_tv));
    }
}
