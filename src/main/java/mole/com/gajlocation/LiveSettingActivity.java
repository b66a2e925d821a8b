/*
 * Shows the activity_live_setting layout and does nothing else; no views are read or wired up
 * here.
 */
package mole.com.gajlocation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LiveSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_setting);
    }
}
