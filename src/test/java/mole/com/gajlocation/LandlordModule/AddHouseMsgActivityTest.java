package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.row;
import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class AddHouseMsgActivityTest {

    /** Saves the form opened by the list's intent; hands the result back to the list. */
    private static void save(HousesListActivity list, Intent form, AddHouseMsgActivity a) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        a.findViewById(R.id.button_save).performClick();
        waitFor("saved", a::isFinishing);
        assertEquals("提交成功  ", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(form, shadowOf(a).getResultCode(), null);
    }

    @Test
    public void aHouseIsAddedWithCityAndPoliceStationThenEdited() {
        JobSupport.loginAs("13912000031");
        HousesListActivity list = HousesListActivityTest.open(2);
        ListView rows = list.findViewById(R.id.myListVIew);
        waitForToast("无更多数据...");
        list.findViewById(R.id.button_add).performClick();
        Intent form = JobSupport.nextActivity();
        assertEquals(2, form.getIntExtra("from", 0));
        AddHouseMsgActivity a = Robolectric.buildActivity(AddHouseMsgActivity.class, form).setup().get();
        a.findViewById(R.id.edit_area).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AddHouseMsgActivity form1 = a;
        waitFor("the picked area", () -> text(form1, R.id.edit_area).getText().toString().equals("江苏省无锡市梁溪区"));
        a.findViewById(R.id.select_police_station_iv).performClick();
        ListView stations = ShadowDialog.getLatestDialog().findViewById(R.id.li_popup);
        stations.performItemClick(null, 3, 3);
        assertEquals("广益派出所", text(a, R.id.edite_police_station).getText().toString());
        text(a, R.id.edite_address).setText("清扬路8号");
        save(list, form, a);
        waitFor("the new house", () -> rows.getAdapter().getCount() == 2);
        assertEquals("清扬路8号", ((TextView) row(rows, 1).findViewById(R.id.address_tv)).getText().toString());

        row(rows, 1).findViewById(R.id.edite_btn).performClick();
        form = JobSupport.nextActivity();
        a = Robolectric.buildActivity(AddHouseMsgActivity.class, form).setup().get();
        assertEquals("广益派出所", text(a, R.id.edite_police_station).getText().toString());
        text(a, R.id.edite_address).setText("清扬路9号");
        save(list, form, a);
        waitFor("the edited house", () -> ((TextView) row(rows, 1).findViewById(R.id.address_tv)).getText().toString().equals("清扬路9号"));
        assertEquals(2, rows.getAdapter().getCount());
    }
}
