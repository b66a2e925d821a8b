/*
 * Alert screen with a check mark that switches between two images on each tap, and a button that
 * opens the landlord list screen through the base activity's EnterInterfaceAndFinish.
 */
package mole.com.gajlocation.LandlordModule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.R;

public class LandlordAlertActivity extends BaseActivity {
    ImageView userImage;
    TextView NowCount;
    TextView UpCount;
    ImageView NoShow;
    ImageView EnterLandlord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_alert);
        ButterKnife.bind(this);
        // INVISIBLE hides the image but keeps its space in the layout, so the other views do not
        // shift.
        userImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts unchecked, matching the unchecked image; within this class it is read only by the
     * toggle below.
     */
    private boolean isShow = false;

    @SuppressWarnings("all")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.EnterLandlord:
                EnterInterfaceAndFinish(LandlordListActivity.class);
                break;
            case R.id.NoShow:
                // Flips the flag before choosing the image, so the first tap shows btn_dagou_2 and
                // the second shows btn_dagou_1 again.
                isShow = !isShow;
                if (isShow) {
                    NoShow.setImageResource(R.mipmap.btn_dagou_2);
                } else {
                    NoShow.setImageResource(R.mipmap.btn_dagou_1);
                }
                break;
        }
    }
}
