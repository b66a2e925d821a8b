// Stands in for Fresco drawee (served Fresco 1.13.0 can't start under Robolectric): an ImageView that loads its URI through Universal Image Loader.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public SimpleDraweeView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Only the scale type is applied; when none was set the view keeps its current one, where
     * Fresco's builder would fall back to centre crop.
     */
    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        if (hierarchy.getActualImageScaleType() != null) {
            setScaleType(ScaleType.valueOf(hierarchy.getActualImageScaleType().name()));
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri == null ? null : uri.toString());
    }

    public void setImageURI(String uri) {
        ImageLoader.getInstance().displayImage(uri, this, OPTIONS);
    }
}
