// Stands in for Fresco drawee (served Fresco 1.13.0 can't start under Robolectric): the scale types the callers pick.
package com.facebook.drawee.drawable;

public class ScalingUtils {
    /** Named as the ImageView.ScaleType each one is shown with. */
    public enum ScaleType {
        FIT_CENTER
    }
}
