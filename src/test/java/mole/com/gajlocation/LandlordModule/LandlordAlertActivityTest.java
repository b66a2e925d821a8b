package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.api;
import static mole.com.gajlocation.JobSupport.row;
import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class LandlordAlertActivityTest {

    @Test
    public void theRegistrationChainStartedByIntentRegistersAHouseWithItsLessees() {
        JobSupport.loginAs("13912000061");
        LandlordAlertActivity alert = Robolectric.buildActivity(LandlordAlertActivity.class).setup().get();
        alert.findViewById(R.id.EnterLandlord).performClick();
        assertTrue(alert.isFinishing());
        LandlordListActivity list = Robolectric.buildActivity(LandlordListActivity.class, JobSupport.nextActivity()).setup().get();
        list.findViewById(R.id.AddLandlordInfo).performClick();
        LandlordActivity form = Robolectric.buildActivity(LandlordActivity.class, JobSupport.nextActivity()).setup().get();
        form.findViewById(R.id.AddLessee).performClick();
        LinearLayout lessees = form.findViewById(R.id.liv);
        assertEquals(2, lessees.getChildCount());
        for (int i = 0; i < 2; i++) ((TextView) lessees.getChildAt(i).findViewById(R.id.LesseeName)).setText("承租人" + i);

        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        form.findViewById(R.id.LandlordAddress).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10001, pick.requestCode);
        ChoseAddressActivity chose = Robolectric.buildActivity(ChoseAddressActivity.class, pick.intent).setup().get();
        ListView near = chose.findViewById(R.id.loccect_locationAll);
        waitFor("nearby places", () -> near.getAdapter().getCount() > 0);
        chose.findViewById(R.id.SearchOther).performClick();
        text(chose, R.id.SearchName).setText("公园");
        ListView found = chose.findViewById(R.id.loccect_locationAll1);
        waitFor("the search", () -> found.getAdapter().getCount() > 0);
        found.performItemClick(row(found, 0), 0, 0);
        String place = ((TextView) row(found, 0).findViewById(R.id.Location_Name)).getText().toString();
        String address = ((TextView) row(found, 0).findViewById(R.id.Location_Address)).getText().toString();
        ShadowLooper.idleMainLooper();
        chose.findViewById(R.id.RepairSure).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals(address + " " + place, text(form, R.id.LandlordAddress).getText().toString());
        waitFor("the police station", () -> text(form, R.id.LandlordPolice).getText().toString().endsWith("派出所"));

        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.LandlordStartEnd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(text(form, R.id.LandlordStartEnd).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d--\\d{4}/\\d\\d/\\d\\d"));
        text(form, R.id.LandlordName).setText("陈房东");
        form.findViewById(R.id.button).performClick();
        waitForToast("登记成功");
        assertTrue(form.isFinishing());

        ((BGARefreshLayout) list.findViewById(R.id.list_view_frame)).beginRefreshing();
        ListView registrations = list.findViewById(R.id.LandlordList);
        waitFor("the registration", () -> registrations.getAdapter().getCount() == 1);
        registrations.performItemClick(row(registrations, 0), 0, 0);
        Intent detail = JobSupport.nextActivity();
        assertEquals(PeaceInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject mine = api("Landlord/info").getJSONArray("posts").getJSONObject(0);
        assertEquals(mine.getString("url"), detail.getStringExtra("DetailUrl"));
        assertEquals(2, api("Landlord/info_tenant", "landlordid", mine.getString("id")).getJSONArray("Tenant").size());
    }
}
