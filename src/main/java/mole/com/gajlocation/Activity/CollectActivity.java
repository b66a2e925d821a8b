/*
 * Hosts two tab pages in one container: the report form (CollFragment) and the list of the user's
 * own reports (UpLoadFragment). Each fragment is created on its first tab tap and then kept.
 * switchContent hides the page that is showing and shows or adds the target, so a page keeps its
 * state between switches. nowFragment is the only record of which page is visible. Picker results
 * that arrive at the activity are passed on to the report page.
 */
package mole.com.gajlocation.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;

import mole.com.gajlocation.Fragment.CollFragment;
import mole.com.gajlocation.Fragment.UpLoadFragment;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;

/**
 * 随手采: two tabs, 随手采 (CollFragment, a new report) and 我的采集 (UpLoadFragment, my reports).
 */
public class CollectActivity extends BaseActivity {
    private CollFragment collFragment;
    private UpLoadFragment upLoadFragment;
    private Fragment nowFragment;
    private TextView tabColl;
    private TextView tabUpLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        tabColl = (TextView) findViewById(R.id.collectTabColl);
        tabUpLoad = (TextView) findViewById(R.id.collectTabUpLoad);
        tabColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColl();
            }
        });
        tabUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpLoads();
            }
        });
        // Opens on the report page; this runs after both tab views are found, because
        // switchContent colours them.
        showColl();
    }

    private void showColl() {
        if (collFragment == null) {
            collFragment = new CollFragment();
        }
        switchContent(collFragment);
    }

    /** Shows my reports; when the page already exists its list is fetched again. */
    public void showUpLoads() {
        if (upLoadFragment == null) {
            upLoadFragment = new UpLoadFragment();
        } else {
            // A page created just now is not refreshed here; on later shows HttpUtils is asked for
            // the user's reports again.
            HttpUtils.getCollectSelfInfo();
        }
        switchContent(upLoadFragment);
    }

    private void switchContent(Fragment to) {
        // Colours are set before the early return, so a second tap on the current tab still leaves
        // that tab black.
        tabColl.setTextColor(to == collFragment ? Color.BLACK : Color.GRAY);
        tabUpLoad.setTextColor(to == upLoadFragment ? Color.BLACK : Color.GRAY);
        if (nowFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (nowFragment != null) {
            transaction.hide(nowFragment);
        }
        // A page is added only the first time; after that it was only hidden, so show reuses its
        // existing view and state.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.collectContent, to);
        }
        transaction.commit();
        nowFragment = to;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureSelector answers the activity; the picked files belong to the report page
        if (requestCode == PictureConfig.CHOOSE_REQUEST && collFragment != null) {
            collFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
