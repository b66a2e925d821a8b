/*
 * Robolectric tests cover LandlordActivity, the house registration form. The first test checks
 * lessee rows: deleting the last row is refused, blank rows are not sent, and a form with nothing
 * filled in is refused. The second test answers the address picker directly, and it checks that
 * the police station follows the district the coordinates fall in. It also checks that an empty
 * pick or a cancelled picker clears both the address and the station. pick stands in for the
 * picker's result, and place builds the answer intent with the coordinates as strings.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class LandlordActivityTest {

    /** Opens the address picker and hands back the given answer. */
    private static void pick(LandlordActivity form, int resultCode, Intent answer) {
        tap(form.findViewById(R.id.LandlordAddress));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, resultCode, answer);
        ShadowLooper.idleMainLooper(); // the police station is chosen in a Handler message
    }

    /**
     * The district name is fixed; the form shows it, a space, then the place name.
     */
    private static Intent place(String name, double lat, double lon) {
        return new Intent().putExtra("ChoseAddress", name).putExtra("ChoseName", "梁溪区")
                .putExtra("ChoseLat", String.valueOf(lat)).putExtra("ChoseLon", String.valueOf(lon));
    }

    @Test
    public void atLeastOneLesseeStaysBlankOnesAreSkippedAndAnEmptyFormIsRefused() {
        loginAs("13912000071");
        LandlordActivity form = Robolectric.buildActivity(LandlordActivity.class).setup().get();
        LinearLayout lessees = form.findViewById(R.id.liv);
        // The form starts with one lessee row, and deleting it is refused with a toast.
        tap(form.findViewById(R.id.DelLessee));
        assertEquals("房屋至少有一个承租人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lessees.getChildCount());
        // Submitting with nothing filled in is refused.
        tap(form.findViewById(R.id.button));
        waitForToast("至少填写一项内容");

        // Two adds give three rows and one delete leaves two; only row 1 gets a name, so row 0
        // stays blank.
        tap(form.findViewById(R.id.AddLessee));
        tap(form.findViewById(R.id.AddLessee));
        tap(form.findViewById(R.id.DelLessee));
        assertEquals(2, lessees.getChildCount());
        ((TextView) lessees.getChildAt(1).findViewById(R.id.LesseeName)).setText("林租客");
        text(form, R.id.LandlordDetailAddress).setText("惠山路1号");
        tap(form.findViewById(R.id.button));
        waitForToast("登记成功");
        // Looks up the id of the newly registered house to read back its tenants.
        String house = api("Landlord/info").getJSONArray("posts").getJSONObject(0).getString("id");
        JSONArray sent = api("Landlord/info_tenant", "landlordid", house).getJSONArray("Tenant");
        // Only the named lessee reached the server, so the blank row was skipped.
        assertEquals(1, sent.size());
        assertEquals("林租客", sent.getJSONObject(0).getString("name"));
    }

    @Test
    public void theAddressPickSetsThePoliceStationOfItsDistrictAndAnEmptyOrCancelledPickClearsIt() {
        // No login is needed because these picks send no request.
        LandlordActivity form = Robolectric.buildActivity(LandlordActivity.class).setup().get();
        // 10000 is the result code the form treats as a successful pick; the picker's cancel
        // returns 10002.
        pick(form, 10000, place("中心广场", 31.580729, 120.308663)); // the middle of district 10
        assertEquals("梁溪区 中心广场", shown(form, R.id.LandlordAddress));
        assertEquals("金星派出所", shown(form, R.id.LandlordPolice));
        // Coordinates outside every district update the address but keep the previous station.
        pick(form, 10000, place("远郊农庄", 31.70, 120.30)); // in no district: the station stays
        assertEquals("梁溪区 远郊农庄", shown(form, R.id.LandlordAddress));
        assertEquals("金星派出所", shown(form, R.id.LandlordPolice));
        // An empty name with zero coordinates clears both fields.
        pick(form, 10000, place("", 0, 0));
        assertEquals("", shown(form, R.id.LandlordAddress));
        assertEquals("", shown(form, R.id.LandlordPolice));

        pick(form, 10000, place("中心广场", 31.556729, 120.266663)); // district 19
        assertEquals("五河派出所", shown(form, R.id.LandlordPolice));
        tap(form.findViewById(R.id.LandlordAddress));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The real picker is built from the started intent so its cancel yields a genuine result
        // code and intent.
        ChoseAddressActivity chose = Robolectric.buildActivity(ChoseAddressActivity.class, picker).setup().get();
        tap(chose.findViewById(R.id.RepairCancel));
        assertEquals(10002, shadowOf(chose).getResultCode());
        shadowOf(form).receiveResult(picker, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals("", shown(form, R.id.LandlordAddress));
        assertEquals("", shown(form, R.id.LandlordPolice));
    }
}
