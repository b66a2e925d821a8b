/*
 * Robolectric test of the uploads tab in CollectActivity. After login it switches to the tab and
 * checks that the list shows a placeholder row and then the user's reports from the backend. A
 * pull on the list's frame must then reload the list, which is seen as an adapter invalidation,
 * with the same number of rows.
 */
package mole.com.gajlocation.Fragment;

import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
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
        // Passing a null convertView makes the adapter build a new row for position 0, so the text
        // can be read before the list lays out any children.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.CollectUpInfo)).getText().toString();
    }

    @Test
    public void myReportsReplaceThePlaceholderAndAPullReloadsThemInPlace() {
        JobSupport.loginAs("13900000004");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
        collect.findViewById(R.id.collectTabUpLoad).performClick();
        // This runs the tab's fragment transaction now so that the list view exists for the lookup
        // below.
        collect.getSupportFragmentManager().executePendingTransactions();
        ListView mine = collect.findViewById(R.id.upMessageListView);
        assertEquals("发现文件", firstText(mine));
        waitFor("my reports", () -> mine.getAdapter().getCount() > 0 && !firstText(mine).equals("发现文件"));
        int count = mine.getAdapter().getCount();

        boolean[] reloaded = {false};
        mine.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                reloaded[0] = true;
            }
        });
        // The pull goes to the list's parent, the pull-to-refresh frame.
        JobSupport.pull((View) mine.getParent());
        waitFor("reload", () -> reloaded[0]);
        assertEquals(count, mine.getAdapter().getCount());
    }
}
