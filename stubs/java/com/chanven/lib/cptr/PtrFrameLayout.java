// Stands in for chanven CommonPullToRefresh (not served): pulling the content down past a threshold calls onRefreshBegin until refreshComplete.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's PtrFrameLayout, which is a plain ViewGroup that slides its content down
 * under a separate header view, this stub is a vertical LinearLayout that makes room by growing
 * the height of a TextView header placed above the first child.
 */
public class PtrFrameLayout extends LinearLayout {
    private final TextView header;
    private final int touchSlop;
    private final int threshold;
    private View content;
    private PtrHandler handler;
    private boolean dragging;
    private boolean refreshing;
    private float downY;
    private int pull;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF666666);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        refreshing = false;
        setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    setPull((int) Math.max(0, (ev.getY() - downY - touchSlop) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pull >= threshold) {
                        refreshing = true;
                        setPull(threshold);
                        handler.onRefreshBegin(this);
                    } else {
                        setPull(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging && !refreshing && handler != null && ev.getY() - downY > touchSlop
                && handler.checkCanDoRefresh(this, content, header)) {
            dragging = true;
        }
        return dragging;
    }

    private void setPull(int px) {
        pull = px;
        header.setText(refreshing ? "正在刷新..." : px >= threshold ? "释放刷新" : "下拉刷新");
        header.getLayoutParams().height = px;
        header.requestLayout();
    }
}
