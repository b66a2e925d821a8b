package mole.com.gajlocation.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import mole.com.gajlocation.R;

/**
 * 图片复选框: starts unchecked (btn_dagou_1), shows btn_dagou_2 when checked; a tap toggles it.
 * Every change, a tap or changeState, is reported to the listener.
 */
public class ImageViewCheckBox extends ImageView {
    private boolean checked;
    private OnCheckStateChangedListener listener;

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.mipmap.btn_dagou_1);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        changeState();
        return super.performClick();
    }

    public void changeState() {
        checked = !checked;
        setImageResource(checked ? R.mipmap.btn_dagou_2 : R.mipmap.btn_dagou_1);
        if (listener != null) {
            listener.onCheckStateChanged(checked);
        }
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckStateChangedListener {
        void onCheckStateChanged(boolean checkState);
    }
}
