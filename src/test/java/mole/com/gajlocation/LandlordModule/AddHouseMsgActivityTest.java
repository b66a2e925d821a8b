/*
 * Robolectric tests drive AddHouseMsgActivity as HousesListActivity opens it with from 2. One test
 * adds a house by accepting an area dialog and picking a police station from a popup list, then
 * edits that house from its list row. The other checks that a save with no address keeps the form.
 * The save helper waits for the form to finish, then hands the form's result code back to the list
 * through receiveResult, and the test polls the list's adapter until the row appears or changes.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class AddHouseMsgActivityTest {

    /** Saves the form the list opened; hands its result back to the list. */
    private static void save(HousesListActivity list, Intent form, AddHouseMsgActivity a) {
        tap(a.findViewById(R.id.button_save));
        // The save request finishes asynchronously, so this polls until the activity has called
        // finish before the toast is read.
        waitFor("saved", a::isFinishing);
        // The toast is compared exactly, with both trailing spaces.
        assertEquals("提交成功  ", ShadowToast.getTextOfLatestToast());
        // The same intent the list started is passed back so the list's pending request matches.
        // The data intent is null, so the list gets only the result code.
        shadowOf(list).receiveResult(form, shadowOf(a).getResultCode(), null);
    }

    @Test
    public void aHouseIsAddedWithCityAndPoliceStationThenEdited() {
        loginAs("13912000031");
        // With from 2 this is the list as opened on the agent path.
        HousesListActivity list = HousesListActivityTest.open(2);
        ListView rows = list.findViewById(R.id.myListVIew);
        // This toast marks the first load as done with no houses, so the adapter holds only its
        // header row; the new house is expected at row 1.
        waitForToast("无更多数据...");
        tap(list.findViewById(R.id.button_add));
        Intent form = nextActivity();
        // The list forwards its from value to the form it opens.
        assertEquals(2, form.getIntExtra("from", 0));
        AddHouseMsgActivity a = Robolectric.buildActivity(AddHouseMsgActivity.class, form).setup().get();
        tap(a.findViewById(R.id.edit_area));
        // Accepting the dialog unchanged keeps its default area, which the next assertion expects.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("江苏省无锡市梁溪区", shown(a, R.id.edit_area));
        tap(a.findViewById(R.id.select_police_station_iv));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.li_popup)).performItemClick(null, 3, 3);
        assertEquals("广益派出所", shown(a, R.id.edite_police_station));
        text(a, R.id.edite_address).setText("清扬路8号");
        save(list, form, a);
        // The count is 2: the header plus the one saved house.
        waitFor("the new house", () -> rows.getAdapter().getCount() == 2);
        assertEquals("清扬路8号", shown(row(rows, 1), R.id.address_tv));

        tap(row(rows, 1).findViewById(R.id.edite_btn));
        form = nextActivity();
        a = Robolectric.buildActivity(AddHouseMsgActivity.class, form).setup().get();
        // The edit form opens already filled from the saved house.
        assertEquals("广益派出所", shown(a, R.id.edite_police_station));
        text(a, R.id.edite_address).setText("清扬路9号");
        save(list, form, a);
        waitFor("the edited house", () -> shown(row(rows, 1), R.id.address_tv).equals("清扬路9号"));
        // The edit replaces the row in place, so the count stays at 2.
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** Only returnCode 200 is a success: a refused save shows the server's message and keeps the form. */
    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() {
        loginAs("13912000032");
        // Built without an intent, so the form gets no from extra.
        AddHouseMsgActivity a = Robolectric.buildActivity(AddHouseMsgActivity.class).setup().get();
        text(a, R.id.edit_name).setText("王五");
        tap(a.findViewById(R.id.button_save));
        // The address is left blank, so the save is answered with this toast instead of finishing
        // the form.
        waitForToast("请填写房屋地址");
        assertFalse(a.isFinishing());
        assertEquals("王五", shown(a, R.id.edit_name));
    }
}
