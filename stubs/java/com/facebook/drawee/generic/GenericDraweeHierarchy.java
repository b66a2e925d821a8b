// Stands in for Fresco drawee (served Fresco 1.13.0 can't start under Robolectric): how a drawee view shows its image.
package com.facebook.drawee.generic;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ScalingUtils.ScaleType actualImageScaleType;

    GenericDraweeHierarchy(ScalingUtils.ScaleType actualImageScaleType) {
        this.actualImageScaleType = actualImageScaleType;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }
}
