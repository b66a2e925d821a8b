/*
 * Asks for a set of runtime permissions for the calling activity and reports the outcome through
 * the activity result code. The caller passes the permission names through Starter, and the result
 * arrives in the caller's onActivityResult under its request code. No system prompt is shown when
 * nothing is missing.
 */
package mole.com.gajlocation.Permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 权限获取页面: asks for the permissions it was started with, then finishes with
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the result code.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * One shared Starter with no state; every call builds its own Intent.
     */
    private static final Starter starter = new Starter();

    public static Starter getInstance() {
        return starter;
    }

    public static class Starter {
        public void startActivityForResult(Activity activity, int requestCode, String... permissions) {
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no permission list, or with every permission already held, the activity finishes at
        // once as granted without asking.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted: nothing was granted.
        int result = grantResults.length == 0 ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED;
        // A single refusal decides the outcome; for example grants {GRANTED, DENIED} yield
        // PERMISSIONS_DENIED.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) result = PERMISSIONS_DENIED;
        }
        setResult(result);
        finish();
    }
}
