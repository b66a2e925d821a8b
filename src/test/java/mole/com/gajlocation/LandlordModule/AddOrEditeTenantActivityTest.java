package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.api;
import static mole.com.gajlocation.JobSupport.row;
import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static mole.com.gajlocation.JobSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import mole.com.gajlocation.Activity.ShowImageItemActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditeTenantActivityTest {

    /** The first tile of a photo grid, once laid out. */
    private static void clickTile(Activity a, int grid) {
        RecyclerView tiles = a.findViewById(grid);
        waitFor("a tile", () -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick();
    }

    private static void save(TenantsListActivity list, Intent form, AddOrEditeTenantActivity a) {
        ShadowToast.reset();
        a.findViewById(R.id.button_save).performClick();
        waitForToast("上传成功");
        assertTrue(a.isFinishing());
        shadowOf(list).receiveResult(form, shadowOf(a).getResultCode(), null);
    }

    @Test
    public void aTenantIsAddedWithAPhotoThenEditedAndThePhotoOpens() throws Exception {
        JobSupport.loginAs("13912000051");
        api("Landlord/create_landlord", "area", "梁溪区", "address", "解放路3号");
        TenantsListActivity list = TenantsListActivityTest.open();
        ListView rows = list.findViewById(R.id.myListVIew);
        waitForToast("无更多数据...");
        list.findViewById(R.id.button_add).performClick();
        Intent form = JobSupport.nextActivity();
        AddOrEditeTenantActivity a = Robolectric.buildActivity(AddOrEditeTenantActivity.class, form).setup().get();
        assertEquals("承租人-2", text(a, R.id.tenant_msg_a_tv).getText().toString());
        clickTile(a, R.id.recycler);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("room", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        text(a, R.id.edit_name).setText("周租客");
        text(a, R.id.edit_telephone).setText("13912000052");
        text(a, R.id.edit_idcard_num).setText("320201199001011234");
        save(list, form, a);
        waitFor("the new tenant", () -> rows.getAdapter().getCount() == 2);
        assertEquals("姓名：周租客", TenantsListActivityTest.name(rows, 1));

        row(rows, 1).findViewById(R.id.edite_btn).performClick();
        form = JobSupport.nextActivity();
        a = Robolectric.buildActivity(AddOrEditeTenantActivity.class, form).setup().get();
        assertEquals("320201199001011234", text(a, R.id.edit_idcard_num).getText().toString());
        clickTile(a, R.id.recycler_old);
        Intent shown = JobSupport.nextActivity();
        assertEquals(ShowImageItemActivity.class.getName(), shown.getComponent().getClassName());
        ArrayList<String> urls = shown.getStringArrayListExtra("urlList");
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith("http://media.example:9999/upload/"));
        text(a, R.id.edit_telephone).setText("13912000053");
        save(list, form, a);
        JSONObject tenant = api("Landlord/info_tenant", "landlordid", form.getStringExtra("landlordid")).getJSONArray("Tenant").getJSONObject(0);
        assertEquals("13912000053", tenant.getString("mobile"));
        assertEquals(1, tenant.getJSONArray("attache").size());
    }
}
