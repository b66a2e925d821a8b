package mole.com.gajlocation.Fragment;

import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mole.com.gajlocation.Activity.CollectActivity;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class UpLoadFragmentTest {

    private static String firstText(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.CollectUpInfo)).getText().toString();
    }

    @Test
    public void myReportsReplaceThePlaceholderAndAPullReloadsThemInPlace() {
        JobSupport.loginAs("13900000004");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
        collect.findViewById(R.id.collectTabUpLoad).performClick();
        collect.getSupportFragmentManager().executePendingTransactions();
        ListView mine = collect.findViewById(R.id.upMessageListView);
        assertEquals("发现文件", firstText(mine));
        waitFor("my reports", () -> mine.getAdapter().getCount() > 0 && !firstText(mine).equals("发现文件"));
        int count = mine.getAdapter().getCount();

        View frame = (View) mine.getParent();
        TextView header = (TextView) ((ViewGroup) frame).getChildAt(0);
        JobSupport.pull(frame);
        assertEquals("正在刷新...", header.getText().toString());
        waitFor("refresh end", () -> header.getText().toString().equals("下拉刷新"));
        assertEquals(count, mine.getAdapter().getCount());
    }
}
