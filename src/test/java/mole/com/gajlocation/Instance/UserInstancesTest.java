/*
 * Checks that UserInstances.isTokenOut reads the "user" preferences. The session counts as out
 * when any of token, userName or userRole is missing, and as in when all three exist. setTokenOut
 * ends it.
 */
package mole.com.gajlocation.Instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInstancesTest {

    @Test
    public void theSessionIsOutWithoutTokenNameOrRoleAndAfterSetTokenOut() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        assertTrue(UserInstances.getInstance().isTokenOut());
        // For null, String.valueOf gives "null", a key that is never written, so all three values
        // remain and isTokenOut must be false. The assertion message names the removed key.
        for (String missing : new String[]{"token", "userName", "userRole", null}) {
            user.edit().putString("token", "t1").putString("userName", "李明").putString("userRole", "1").remove(String.valueOf(missing)).commit();
            assertEquals(String.valueOf(missing), missing != null, UserInstances.getInstance().isTokenOut());
        }
        UserInstances.getInstance().setTokenOut();
        assertTrue(UserInstances.getInstance().isTokenOut());
    }
}
