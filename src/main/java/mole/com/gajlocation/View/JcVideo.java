/*
 * Video player view that keeps the parent player's behavior and logs the current screen mode at
 * clicks, touches, playback state changes, info and error events, and switches to fullscreen or
 * tiny windows. Every override calls the parent method, so changing it only changes what is
 * logged. All entries use error-level logging under the JcVideo tag, so they show up even when log
 * output is filtered to errors.
 */
package mole.com.gajlocation.View;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

public class JcVideo extends JZVideoPlayerStandard {
    /**
     * Log tag for every entry written by this view.
     */
    private  String TAG="JcVideo";
    public JcVideo(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.e(TAG, "onClick   "+currentScreen );
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This log runs before the parent handles the touch, because the parent's return value has
        // to be passed back, so it shows the screen mode as it was before the event.
        Log.e(TAG, "onTouch   "+currentScreen );
        return super.onTouch(v, event);
    }
    @Override
    public void startVideo() {
        // The parent runs first here and in the other overrides, so each log shows currentScreen
        // after the parent has acted, for example after a switch to fullscreen.
        super.startVideo();
        Log.e(TAG, "startVideo   "+currentScreen );
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Log.e(TAG, "onStateNormal   "+currentScreen );
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e(TAG, "onStatePreparing   "+currentScreen );
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e(TAG, "onStatePlaying   "+currentScreen );
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e(TAG, "onStatePause   "+currentScreen );
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Log.e(TAG, "onStateError   "+currentScreen );
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.e(TAG, "onStateAutoComplete   "+currentScreen );
    }

    @Override
     public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e(TAG, "onInfo   "+currentScreen );
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.e(TAG, "onError   "+currentScreen );
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        Log.e(TAG, "startWindowFullscreen   "+currentScreen );
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        Log.e(TAG, "startWindowTiny   "+currentScreen );
    }



    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void hideMenu( ) {
    }
}
