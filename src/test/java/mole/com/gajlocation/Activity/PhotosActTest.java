/*
 * Follows one task through PhotosAct, opened with the extras the map's task card gives it: the
 * task text and the remaining red-packet count are shown, an empty submit is rejected, a photo is
 * picked through the add cell's popup and an activity result, and a submit with a remark opens the
 * gift page and finishes the screen. The picked file is written to a TemporaryFolder, so every run
 * gets a new file.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import mole.com.gajlocation.Bean.TaskInfo;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class PhotosActTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void taskPhotosAreSentAndTheGiftPageOpens() throws Exception {
        JobSupport.loginAs("13910100081");
        // The task travels as JSON under "TaskInfo", and Lat and Lng put the user near the task's
        // coordinates.
        TaskInfo task = new TaskInfo("1", 120.3016, 31.5751, "拍摄崇安寺广场消防通道占用情况");
        // as the map's task card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosAct.class)
                .putExtra("TaskInfo", JSON.toJSONString(task)).putExtra("Lat", 31.5753).putExtra("Lng", 120.3019)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PhotosAct photos = Robolectric.buildActivity(PhotosAct.class, intent).setup().get();
        assertEquals("拍摄崇安寺广场消防通道占用情况", text(photos, R.id.taskinfo).getText().toString());
        // The count is loaded in the background, and any number of red packets matches.
        waitFor("red count", () -> text(photos, R.id.red_count).getText().toString().matches("还剩下\\d+个红包"));

        photos.findViewById(R.id.submit_btn).performClick();
        JobSupport.waitForToast("照片不能为空");

        // The grid is the first child of liLayout, and item 0 is the add cell until a photo is
        // picked.
        GridView grid = (GridView) ((android.view.ViewGroup) photos.findViewById(R.id.liLayout)).getChildAt(0);
        shadowOf(grid).performItemClick(0);
        // Row 1 of the popup's list starts an activity for result, which the lines below answer.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.li_popup)).performItemClick(1);
        File jpg = tmp.newFile("fire.jpg");
        Files.write(jpg.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
        // Answers that activity with RESULT_OK and the file's Uri, as a picker would.
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // The picked photo plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());
        // the photo's load ends after the grid has moved its cells: the add cell keeps the add picture
        long shown = System.currentTimeMillis() + 2000;
        waitFor("the photo's load", () -> System.currentTimeMillis() > shown);
        assertEquals(2, grid.getChildCount());
        // Same constant state as the platform's add icon, so the add cell kept its picture after
        // the load.
        assertSame(photos.getDrawable(android.R.drawable.ic_menu_add).getConstantState(),
                ((ImageView) grid.getChildAt(1)).getDrawable().getConstantState());

        text(photos, R.id.Remarks).setText("通道被两辆车占用");
        photos.findViewById(R.id.submit_btn).performClick();
        JobSupport.waitForToast("上传成功");
        Intent gift = JobSupport.nextActivity();
        assertEquals(PeaceInfoDetailActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("礼品", gift.getStringExtra("title"));
        // The gift page is opened with the "礼品" title and a history url that carries the token,
        // and the photo screen finishes.
        assertTrue(gift.getStringExtra("DetailUrl").startsWith("http://server.example:8888/api/MRedPacketsPost/history?token="));
        assertTrue(photos.isFinishing());
    }
}
