/*
 * MediaController that never hides and passes the Back key to an optional callback instead of the
 * default handling.
 */
package com.norlevel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.MediaController;

public class MyMediaController extends MediaController {
	private OnBackKeyListener listener = null;

	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}

	public MyMediaController(Context context) {
		super(context);
	}

	// 控制栏始终保持显示
	@Override
	public void hide() {
		// Any hide request, automatic or explicit, shows the bar again.
		super.show();
	}

	public void setOnBackKeyListener(OnBackKeyListener listener) {
		this.listener = listener;
	}

	public interface OnBackKeyListener {
		public void onBackKey();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// This matches every Back key event, both press and release, so the listener can run twice
		// for one press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listener != null) {
				listener.onBackKey();
			}
			// The event is consumed even when no listener is set.
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}
}
