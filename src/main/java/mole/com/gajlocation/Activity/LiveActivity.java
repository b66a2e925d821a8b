/*
 * Plays one stream on a full-screen player: onCreate builds a JcVideo player in code, fills
 * liveContainer with it and starts the "url" extra at once. The back key goes to the player first,
 * and pausing the screen releases every JZVideoPlayer.
 */
package mole.com.gajlocation.Activity;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;

import mole.com.gajlocation.R;
import mole.com.gajlocation.View.JcVideo;

/**
 * 直播: plays the stream at extra "url" in the app's JcVideo player; leaving the screen stops it.
 */
public class LiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        JcVideo player = new JcVideo(this);
        ((ViewGroup) findViewById(R.id.liveContainer)).addView(player,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUp(getIntent().getStringExtra("url"), 0, "");
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the back press itself; only otherwise does
        // the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
