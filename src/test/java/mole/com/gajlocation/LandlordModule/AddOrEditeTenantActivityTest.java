/*
 * Robolectric tests drive AddOrEditeTenantActivity as TenantsListActivity opens it. The first test
 * adds a tenant with a photo, returned to the form as a file Uri in a picker result, and saves. It
 * then reopens the new row and checks that the saved photo opens in ShowImageItemActivity from an
 * uploaded URL and that an edited phone number reaches the server. The second test deletes the
 * picture cache before saving so the upload fails. tapFirstTile waits for a photo grid to lay out
 * a tile. save resets toasts, waits for the success toast and returns the form's result to the
 * list.
 */
package mole.com.gajlocation.LandlordModule;

import static mole.com.gajlocation.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.tools.PictureFileUtils;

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
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditeTenantActivityTest {

    /**
     * RecyclerView children exist only after layout, so this polls for at least one child before
     * tapping index 0. In the new-photo grid that tile opens the picker; in the saved-photo grid
     * it opens the viewer.
     */
    private static void tapFirstTile(Activity a, int grid) {
        RecyclerView tiles = a.findViewById(grid);
        waitFor("a tile", () -> tiles.getChildCount() > 0);
        tap(tiles.getChildAt(0));
    }

    /** Saves the form the list opened; hands its result back to the list. */
    private static void save(TenantsListActivity list, Intent form, AddOrEditeTenantActivity a) {
        // Clears earlier toasts so the wait below can only match the toast from this save.
        ShadowToast.reset();
        tap(a.findViewById(R.id.button_save));
        waitForToast("上传成功");
        // Here finishing is checked once the success toast is out, rather than awaited.
        assertTrue(a.isFinishing());
        shadowOf(list).receiveResult(form, shadowOf(a).getResultCode(), null);
    }

    @Test
    public void aTenantIsAddedWithAPhotoThenEditedAndThePhotoOpens() throws Exception {
        loginAs("13912000051");
        // The tenant list is reached through a house row, so the user needs one house first.
        api("Landlord/create_landlord", "area", "梁溪区", "address", "解放路3号");
        TenantsListActivity list = TenantsListActivityTest.open();
        ListView rows = list.findViewById(R.id.myListVIew);
        waitForToast("无更多数据...");
        tap(list.findViewById(R.id.button_add));
        Intent form = nextActivity();
        AddOrEditeTenantActivity a = Robolectric.buildActivity(AddOrEditeTenantActivity.class, form).setup().get();
        // A fresh form labels its first tenant block with index 1.
        assertEquals("承租人-1", shown(a, R.id.tenant_msg_a_tv));
        tapFirstTile(a, R.id.recycler);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("room", ".png");
        // A real 4x4 PNG is written so the picked file has image content to upload.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Answers the picker with RESULT_OK and a file Uri, as a gallery app would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        text(a, R.id.edit_name).setText("周租客");
        text(a, R.id.edit_idcard_num).setText("320201199001011234");
        save(list, form, a);
        // The count is 2: the header row plus the new tenant.
        waitFor("the new tenant", () -> rows.getAdapter().getCount() == 2);
        assertEquals("姓名：周租客", shown(row(rows, 1), R.id.name_tv));

        tap(row(rows, 1).findViewById(R.id.edite_btn));
        form = nextActivity();
        a = Robolectric.buildActivity(AddOrEditeTenantActivity.class, form).setup().get();
        assertEquals("320201199001011234", shown(a, R.id.edit_idcard_num));
        // Saved photos are shown in a separate grid from newly picked ones.
        tapFirstTile(a, R.id.recycler_old);
        Intent photos = nextActivity();
        assertEquals(ShowImageItemActivity.class.getName(), photos.getComponent().getClassName());
        ArrayList<String> urls = photos.getStringArrayListExtra("urlList");
        assertEquals(1, urls.size());
        // The URL is also the failure message, so a mismatch shows what came back. The prefix
        // shows the photo was uploaded rather than kept as a local path.
        assertTrue(urls.get(0), urls.get(0).startsWith("http://media.example:9999/upload/"));
        text(a, R.id.edit_telephone).setText("13912000053");
        save(list, form, a);
        // Reads the tenant back by the landlordid the list put into the form's intent.
        JSONObject tenant = api("Landlord/info_tenant", "landlordid", form.getStringExtra("landlordid")).getJSONArray("Tenant").getJSONObject(0);
        assertEquals("13912000053", tenant.getString("mobile"));
        // After the edit there is still exactly one attachment, with none lost and none
        // duplicated.
        assertEquals(1, tenant.getJSONArray("attache").size());
    }

    /** A save whose request fails (the system cleared the app's cache, and the picked photo's copy with it) says so and keeps the form. */
    @Test
    public void aFailedSaveSaysSoAndKeepsTheForm() throws Exception {
        loginAs("13912000052");
        api("Landlord/create_landlord", "area", "梁溪区", "address", "解放路4号");
        tap(TenantsListActivityTest.open().findViewById(R.id.button_add));
        AddOrEditeTenantActivity a = Robolectric.buildActivity(AddOrEditeTenantActivity.class, nextActivity()).setup().get();
        tapFirstTile(a, R.id.recycler);
        // This temp file is left empty and is not written to.
        File photo = File.createTempFile("room", ".png");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        text(a, R.id.edit_name).setText("郑租客");
        // Removes the picture cache, and the picked photo's copy with it, before the save sends
        // the request.
        PictureFileUtils.deleteCacheDirFile(a);
        tap(a.findViewById(R.id.button_save));
        waitForToast("上传失败");
        assertFalse(a.isFinishing());
    }
}
