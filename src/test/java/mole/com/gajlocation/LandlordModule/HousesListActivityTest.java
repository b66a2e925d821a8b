package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.api;
import static mole.com.gajlocation.JobSupport.row;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class HousesListActivityTest {

    /** The list as LandlordTipsActivity opens it, for the logged-in user. */
    static HousesListActivity open(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousesListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(HousesListActivity.class, intent).setup().get();
    }

    static String header(HousesListActivity a, int id) {
        return ((TextView) row(a.findViewById(R.id.myListVIew), 0).findViewById(id)).getText().toString();
    }

    @Test
    public void housesComeInPagesWithRefreshAndTheHeaderIsEditedThroughTheDialog() {
        JobSupport.loginAs("13912000021");
        for (int i = 1; i <= 11; i++) api("Landlord/create_landlord", "area", "梁溪区", "address", "清扬路" + i + "号");
        HousesListActivity a = open(1);
        ListView list = a.findViewById(R.id.myListVIew);
        BGARefreshLayout refresh = a.findViewById(R.id.rl_modulename_refresh);
        waitFor("page 1", () -> list.getAdapter().getCount() == 1 + 10);
        assertEquals("11套房屋", header(a, R.id.house_num_tv));
        assertEquals("13912000021", header(a, R.id.telephone_tv));
        refresh.beginLoadingMore();
        waitFor("page 2 added", () -> list.getAdapter().getCount() == 1 + 11);
        refresh.beginRefreshing();
        waitFor("page 1 again", () -> list.getAdapter().getCount() == 1 + 10);

        row(list, 0).findViewById(R.id.edite_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("王房东");
        ((TextView) dialog.findViewById(R.id.edit_telephone)).setText("13912000022");
        dialog.findViewById(R.id.ok_tv).performClick();
        waitForToast("提交成功 ");
        assertEquals(" 王房东", header(a, R.id.name_tv));
        refresh.beginRefreshing();
        waitFor("the server's name", () -> header(a, R.id.name_tv).equals("王房东"));
        assertEquals("13912000022", header(a, R.id.telephone_tv));
    }

    @Test
    public void aDeletedHouseLeavesTheList() {
        JobSupport.loginAs("13912000023");
        api("Landlord/create_landlord", "area", "梁溪区", "address", "中山路1号");
        HousesListActivity a = open(1);
        ListView list = a.findViewById(R.id.myListVIew);
        waitFor("the house", () -> list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.delete_btn).performClick();
        waitForToast("删除成功 ");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("0套房屋", header(a, R.id.house_num_tv));
        assertEquals(0, api("Landlord/info_landlord").getJSONArray("Landlord").size());
    }
}
