package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.api;
import static mole.com.gajlocation.JobSupport.row;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class TenantsListActivityTest {

    /** The tenants of the logged-in user's only house, opened from the house row's manage button. */
    static TenantsListActivity open() {
        ListView houses = HousesListActivityTest.open(1).findViewById(R.id.myListVIew);
        waitFor("the house", () -> houses.getAdapter().getCount() == 2);
        row(houses, 1).findViewById(R.id.manage_btn).performClick();
        Intent intent = JobSupport.nextActivity();
        return Robolectric.buildActivity(TenantsListActivity.class, intent).setup().get();
    }

    static String name(ListView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.name_tv)).getText().toString();
    }

    @Test
    public void aHouseShowsItsTenantsAndOneIsDeleted() {
        JobSupport.loginAs("13912000041");
        api("Landlord/create", "area", "梁溪区", "address", "健康路5号", "tenant", "[{\"name\":\"吴一\"},{\"name\":\"吴二\"}]");
        TenantsListActivity a = open();
        ListView rows = a.findViewById(R.id.myListVIew);
        waitFor("the tenants", () -> rows.getAdapter().getCount() == 3);
        assertEquals("2人", ((TextView) row(rows, 0).findViewById(R.id.num_tv)).getText().toString());
        assertEquals("姓名：吴一", name(rows, 1));
        assertEquals("姓名：吴二", name(rows, 2));
        row(rows, 1).findViewById(R.id.delete_btn).performClick();
        waitForToast("删除成功 ");
        assertEquals(2, rows.getAdapter().getCount());
        waitFor("the rows redrawn", () -> name(rows, 1).equals("姓名：吴二"));
        String house = api("Landlord/info_landlord").getJSONArray("Landlord").getJSONObject(0).getString("landlordid");
        assertEquals(1, api("Landlord/info_tenant", "landlordid", house).getJSONArray("Tenant").size());
    }
}
