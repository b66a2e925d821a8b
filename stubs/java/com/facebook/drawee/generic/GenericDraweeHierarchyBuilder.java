// Stands in for Fresco drawee (served Fresco 1.13.0 can't start under Robolectric): builds a hierarchy with the chosen scale type.
package com.facebook.drawee.generic;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
    private ScalingUtils.ScaleType actualImageScaleType;

    private GenericDraweeHierarchyBuilder() {
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder();
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.actualImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(actualImageScaleType);
    }
}
