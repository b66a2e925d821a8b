/*
 * Saves the context of each newly created fragment in a static field shared by every subclass, so
 * the last one created wins.
 */
package mole.com.gajlocation.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragmemt extends Fragment {


    protected static Context mContext ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

    }
}
