/*
 * Robolectric tests cover HousesListActivity: paging with BGARefreshLayout, editing the header
 * through a DialogFragment, deleting a house, and a delete that is refused after the same account
 * logs in again. In these tests row 0 is a header showing the house count, name and telephone, and
 * houses follow from row 1, ten to a page. Data is seeded with api calls as the logged-in user,
 * and the tests poll the adapter because loading is asynchronous. open builds the list as the tips
 * screen launches it, and the form and tenant tests reuse it.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class HousesListActivityTest {

    /** The list as LandlordTipsActivity opens it, for the logged-in user. */
    static HousesListActivity open(int from) {
        // The from extra picks landlord (1) or agent (2) mode, as the tips screen sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousesListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(HousesListActivity.class, intent).setup().get();
    }

    @Test
    public void housesComeInPagesWithRefreshAndTheHeaderIsEditedThroughTheDialog() {
        loginAs("13912000021");
        // Eleven houses means page 1 holds ten and loading more adds the eleventh.
        for (int i = 1; i <= 11; i++) api("Landlord/create_landlord", "area", "梁溪区", "address", "清扬路" + i + "号");
        HousesListActivity a = open(1);
        ListView list = a.findViewById(R.id.myListVIew);
        BGARefreshLayout refresh = a.findViewById(R.id.rl_modulename_refresh);
        // Expected rows: 1 header plus a full page of 10.
        waitFor("page 1", () -> list.getAdapter().getCount() == 1 + 10);
        assertEquals("11套房屋", shown(row(list, 0), R.id.house_num_tv));
        assertEquals("13912000021", shown(row(list, 0), R.id.telephone_tv));
        // Loading more appends page 2, giving 12 rows; refreshing below drops back to page 1 only.
        refresh.beginLoadingMore();
        waitFor("page 2 added", () -> list.getAdapter().getCount() == 1 + 11);
        refresh.beginRefreshing();
        waitFor("page 1 again", () -> list.getAdapter().getCount() == 1 + 10);

        tap(row(list, 0).findViewById(R.id.edite_btn));
        // The edit dialog is a DialogFragment tagged "tag"; its fields are reached through the
        // dialog window's decor view.
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("王房东");
        ((TextView) dialog.findViewById(R.id.edit_telephone)).setText("13912000022");
        tap(dialog.findViewById(R.id.ok_tv));
        waitForToast("提交成功 ");
        // Before any reload the header shows the locally set name with a leading space. After the
        // refresh below, the server's value has none.
        assertEquals(" 王房东", shown(row(list, 0), R.id.name_tv));
        refresh.beginRefreshing();
        waitFor("the server's name", () -> shown(row(list, 0), R.id.name_tv).equals("王房东"));
        assertEquals("13912000022", shown(row(list, 0), R.id.telephone_tv));
    }

    @Test
    public void aDeletedHouseLeavesTheList() {
        loginAs("13912000023");
        api("Landlord/create_landlord", "area", "梁溪区", "address", "中山路1号");
        ListView list = open(1).findViewById(R.id.myListVIew);
        waitFor("the house", () -> list.getAdapter().getCount() == 2);
        // The row goes and the header count drops to zero without a refresh. The server check
        // afterwards confirms the house is gone.
        tap(row(list, 1).findViewById(R.id.delete_btn));
        waitForToast("删除成功 ");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("0套房屋", shown(row(list, 0), R.id.house_num_tv));
        assertEquals(0, api("Landlord/info_landlord").getJSONArray("Landlord").size());
    }

    /** Once the officer has logged in on another phone, a delete is refused: the server says why and the house stays. */
    @Test
    public void aRefusedDeleteKeepsTheHouse() {
        loginAs("13912000024");
        api("Landlord/create_landlord", "area", "梁溪区", "address", "中山路2号");
        ListView list = open(1).findViewById(R.id.myListVIew);
        waitFor("the house", () -> list.getAdapter().getCount() == 2);
        // Requesting a code and logging in again with it, using the code the test backend issued,
        // ends the list's session.
        api("user/request_code", "mobileNo", "13912000024");
        api("user/login", "loginType", "1", "userName", "13912000024", "password", Backend.lastCode("13912000024"));
        tap(row(list, 1).findViewById(R.id.delete_btn));
        waitForToast("登录已过期,请重新登录");
        // The refused delete leaves both the row and the header count of one house unchanged.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1套房屋", shown(row(list, 0), R.id.house_num_tv));
    }
}
