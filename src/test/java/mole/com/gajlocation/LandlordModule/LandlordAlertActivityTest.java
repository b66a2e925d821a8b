/*
 * One end-to-end Robolectric test follows the registration chain. LandlordAlertActivity finishes
 * into LandlordListActivity, whose add button opens LandlordActivity, and each next screen is
 * built from the intent the previous one started. The address comes from a real
 * ChoseAddressActivity: search results are picked and the picker's result is handed back to the
 * form. After the house is registered with two lessees, the list is pulled and its single row is
 * checked to open PeaceInfoDetailActivity with the server's url. The server is checked to hold
 * both tenants.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class LandlordAlertActivityTest {

    @Test
    public void theRegistrationChainStartedByIntentRegistersAHouseWithItsLessees() {
        loginAs("13912000061");
        LandlordAlertActivity alert = Robolectric.buildActivity(LandlordAlertActivity.class).setup().get();
        tap(alert.findViewById(R.id.EnterLandlord));
        // Entering the chain closes the alert screen.
        assertTrue(alert.isFinishing());
        LandlordListActivity list = Robolectric.buildActivity(LandlordListActivity.class, nextActivity()).setup().get();
        tap(list.findViewById(R.id.AddLandlordInfo));
        LandlordActivity form = Robolectric.buildActivity(LandlordActivity.class, nextActivity()).setup().get();
        // One add plus the default row gives the two lessee rows named below.
        tap(form.findViewById(R.id.AddLessee));
        LinearLayout lessees = form.findViewById(R.id.liv);
        for (int i = 0; i < 2; i++) ((TextView) lessees.getChildAt(i).findViewById(R.id.LesseeName)).setText("承租人" + i);

        tap(form.findViewById(R.id.LandlordAddress));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // 10001 is the request code the form uses for the address picker.
        assertEquals(10001, pick.requestCode);
        ChoseAddressActivity chose = Robolectric.buildActivity(ChoseAddressActivity.class, pick.intent).setup().get();
        // The picker has two lists: nearby places and search results.
        ListView near = chose.findViewById(R.id.loccect_locationAll), found = chose.findViewById(R.id.loccect_locationAll1);
        // Nearby places load asynchronously.
        waitFor("nearby places", () -> near.getAdapter().getCount() > 0);
        // Switching to search and typing a name starts a search whose results arrive
        // asynchronously.
        tap(chose.findViewById(R.id.SearchOther));
        text(chose, R.id.SearchName).setText("公园");
        waitFor("the search", () -> found.getAdapter().getCount() > 0);
        found.performItemClick(row(found, 0), 0, 0);
        // The form shows the chosen place as its address, a space, then its name; the expected
        // text is built the same way.
        String place = shown(row(found, 0), R.id.Location_Address) + " " + shown(row(found, 0), R.id.Location_Name);
        tap(chose.findViewById(R.id.RepairSure));
        shadowOf(form).receiveResult(pick.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals(place, shown(form, R.id.LandlordAddress));
        // The station is filled in later, so the form is polled until a station name appears.
        waitFor("the police station", () -> shown(form, R.id.LandlordPolice).endsWith("派出所"));

        tap(form.findViewById(R.id.LandlordStartEnd));
        // Accepting the date dialog unchanged fills the period as start--end, each date in
        // yyyy/MM/dd form.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown(form, R.id.LandlordStartEnd).matches("\\d{4}/\\d\\d/\\d\\d--\\d{4}/\\d\\d/\\d\\d"));
        text(form, R.id.LandlordName).setText("陈房东");
        tap(form.findViewById(R.id.button));
        waitForToast("登记成功");
        assertTrue(form.isFinishing());

        BGARefreshLayout refresh = list.findViewById(R.id.list_view_frame);
        // Each pull waits until the header's spinner is hidden before the next one starts.
        for (int pull = 0; pull < 2; pull++) {
            refresh.beginRefreshing();
            waitFor("the pull to end", () -> refresh.findViewById(R.id.iv_normal_refresh_header_chrysanthemum).getVisibility() != View.VISIBLE);
        }
        ListView registrations = list.findViewById(R.id.LandlordList);
        // This user has made only this one registration.
        assertEquals(1, registrations.getAdapter().getCount());
        registrations.performItemClick(row(registrations, 0), 0, 0);
        Intent detail = nextActivity();
        assertEquals(PeaceInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject mine = api("Landlord/info").getJSONArray("posts").getJSONObject(0);
        // The detail screen gets the registration's url from the server's record.
        assertEquals(mine.getString("url"), detail.getStringExtra("DetailUrl"));
        assertEquals(2, api("Landlord/info_tenant", "landlordid", mine.getString("id")).getJSONArray("Tenant").size());
    }
}
