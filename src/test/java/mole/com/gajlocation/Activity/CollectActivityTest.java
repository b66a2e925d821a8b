/*
 * Drives CollectActivity end to end: a report gets a tag, text, a picked file and a place chosen
 * in LocationChoseActivity, is submitted, and must then appear in the user's report list. Activity
 * results are passed between the screens by hand, since Robolectric only records started
 * activities.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    /**
     * Gives each test fresh files, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static CollectActivity open(String phone) {
        // Logs in first so the activity starts as that user.
        JobSupport.loginAs(phone);
        return Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    }

    /** Picks a file of that name in the gallery the report page opens. */
    static void pick(CollectActivity collect, File file) throws Exception {
        // A few fixed bytes make the file exist with content; the tests pass files named .jpg and
        // .mp4.
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        // Runs posted work so the photo grid has a first cell to click.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) collect.findViewById(R.id.collPhotos)).getChildAt(0).performClick();
        Intent picker = shadowOf(collect).getNextStartedActivityForResult().intent;
        // Hands back RESULT_OK with the file's Uri, as a gallery would.
        shadowOf(collect).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static String row(ListView list, int id) {
        // Builds row 0 afresh, with no recycled view, and reads one text field, so only the first
        // row is checked.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aReportWithTagTextPhotoAndPlaceIsSentAndListed() throws Exception {
        // Each test logs in with its own number, and both expect exactly one report in the list.
        CollectActivity collect = open("13910100091");
        ((ViewGroup) collect.findViewById(R.id.collTag)).getChildAt(2).performClick();
        text(collect, R.id.collContent).setText("消防通道被电动车堵住");
        pick(collect, tmp.newFile("road.jpg"));

        collect.findViewById(R.id.collLocation).performClick();
        Intent chose = shadowOf(collect).getNextStartedActivityForResult().intent;
        LocationChoseActivity place = Robolectric.buildActivity(LocationChoseActivity.class, chose).setup().get();
        ListView places = place.findViewById(R.id.loccect_locationAll);
        // Polls until the nearby places have loaded into the list.
        waitFor("nearby places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        // The first place's name is kept to compare with both the label and the listed report.
        String name = row(places, R.id.Location_Name);
        place.findViewById(R.id.collect_Make).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser must finish with result code 10000 before its result is fed back.
        assertEquals(10000, shadowOf(place).getResultCode());
        shadowOf(collect).receiveResult(chose, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals(name, text(collect, R.id.collLocation).getText().toString());

        collect.findViewById(R.id.collSubmit).performClick();
        JobSupport.waitForToast("上传成功");
        ListView mine = collect.findViewById(R.id.upMessageListView);
        // Uploads finish asynchronously, so the list is polled until the new report is there.
        waitFor("my reports", () -> mine.getAdapter().getCount() == 1 && row(mine, R.id.CollectUpInfo).equals("消防通道被电动车堵住"));
        // The third tag clicked above is listed as 车.
        assertEquals("车", row(mine, R.id.CollectUpTag));
        assertEquals(name, row(mine, R.id.CollectUpLocation));
    }

    @Test
    public void aVideoIsSentAsAVideoAndNoPlaceLeavesTheReportWithoutOne() throws Exception {
        CollectActivity collect = open("13910100092");
        text(collect, R.id.collContent).setText("有人翻越护栏");
        pick(collect, tmp.newFile("clip.mp4"));
        collect.findViewById(R.id.collLocation).performClick();
        Intent chose = shadowOf(collect).getNextStartedActivityForResult().intent;
        LocationChoseActivity place = Robolectric.buildActivity(LocationChoseActivity.class, chose).setup().get();
        // Choosing no place should label the report 不显示位置 and list it with an empty place.
        place.findViewById(R.id.collect_noLocation).performClick();
        ShadowLooper.idleMainLooper();
        place.findViewById(R.id.collect_Make).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(collect).receiveResult(chose, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("不显示位置", text(collect, R.id.collLocation).getText().toString());

        collect.findViewById(R.id.collSubmit).performClick();
        JobSupport.waitForToast("上传成功");
        ListView mine = collect.findViewById(R.id.upMessageListView);
        waitFor("my reports", () -> mine.getAdapter().getCount() == 1 && row(mine, R.id.CollectUpInfo).equals("有人翻越护栏"));
        assertEquals("", row(mine, R.id.CollectUpLocation));
        // a video row shows the frame saved under its time, a photo row the photo's address
        View shown = mine.getAdapter().getView(0, null, mine).findViewById(R.id.CollectUpImg);
        String uri = ImageLoader.getInstance().getLoadingUriForView((ImageView) shown);
        // The uri is also the failure message, so a mismatch shows the actual path.
        assertTrue(uri, uri.startsWith("file://" + BaseUtils.COLLECT_SAVA_PATH_OTHER));
    }
}
