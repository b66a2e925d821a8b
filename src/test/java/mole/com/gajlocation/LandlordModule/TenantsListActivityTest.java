/*
 * Robolectric tests cover TenantsListActivity. open reaches it as a user does: it opens the houses
 * list, waits for the user's single house and taps that row's manage button, so it expects exactly
 * one house. The tests seed a house and its tenants in one api call. The first test checks the
 * header count and names and deletes a tenant. The second checks that a delete refused after a
 * second login keeps the tenant, and that a pull-to-refresh still ends.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class TenantsListActivityTest {

    /** The tenants of the logged-in user's only house, opened from the house row's manage button. */
    static TenantsListActivity open() {
        ListView houses = HousesListActivityTest.open(1).findViewById(R.id.myListVIew);
        // The count is 2: the header plus the one house, so the house is row 1.
        waitFor("the house", () -> houses.getAdapter().getCount() == 2);
        tap(row(houses, 1).findViewById(R.id.manage_btn));
        return Robolectric.buildActivity(TenantsListActivity.class, nextActivity()).setup().get();
    }

    @Test
    public void aHouseShowsItsTenantsAndOneIsDeleted() {
        loginAs("13912000041");
        api("Landlord/create", "area", "梁溪区", "address", "健康路5号", "tenant", "[{\"name\":\"吴一\"},{\"name\":\"吴二\"}]");
        ListView rows = open().findViewById(R.id.myListVIew);
        // The count is 3: the header plus the two tenants.
        waitFor("the tenants", () -> rows.getAdapter().getCount() == 3);
        // The header row shows how many tenants the house has.
        assertEquals("2人", shown(row(rows, 0), R.id.num_tv));
        assertEquals("姓名：吴一", shown(row(rows, 1), R.id.name_tv));
        assertEquals("姓名：吴二", shown(row(rows, 2), R.id.name_tv));
        tap(row(rows, 1).findViewById(R.id.delete_btn));
        waitForToast("删除成功 ");
        // The count drops at once, but the remaining rows are redrawn later, so the name is
        // polled.
        assertEquals(2, rows.getAdapter().getCount());
        waitFor("the rows redrawn", () -> shown(row(rows, 1), R.id.name_tv).equals("姓名：吴二"));
        // The house's landlordid is needed to read its tenants from the server.
        String house = api("Landlord/info_landlord").getJSONArray("Landlord").getJSONObject(0).getString("landlordid");
        assertEquals(1, api("Landlord/info_tenant", "landlordid", house).getJSONArray("Tenant").size());
    }

    /** Once the officer has logged in on another phone, a delete is refused with the server's message and a pull ends. */
    @Test
    public void aRefusedDeleteKeepsTheTenantAndARefusedPullEnds() {
        loginAs("13912000042");
        api("Landlord/create", "area", "梁溪区", "address", "健康路6号", "tenant", "[{\"name\":\"吴三\"}]");
        TenantsListActivity a = open();
        ListView rows = a.findViewById(R.id.myListVIew);
        waitFor("the tenant", () -> rows.getAdapter().getCount() == 2);
        // A second login with a fresh code ends the list's session.
        api("user/request_code", "mobileNo", "13912000042");
        api("user/login", "loginType", "1", "userName", "13912000042", "password", Backend.lastCode("13912000042"));
        tap(row(rows, 1).findViewById(R.id.delete_btn));
        waitForToast("登录已过期,请重新登录");
        assertEquals(2, rows.getAdapter().getCount());
        BGARefreshLayout refresh = a.findViewById(R.id.rl_modulename_refresh);
        refresh.beginRefreshing();
        // A hidden spinner shows the refused refresh has ended instead of hanging.
        waitFor("the pull to end", () -> refresh.findViewById(R.id.iv_normal_refresh_header_chrysanthemum).getVisibility() != View.VISIBLE);
    }
}
