/*
 * Shows one post picked by position from OtherFragment.rankInfos: its name, address, first content
 * segment and a ViewPager of its media, where each page is an image or an auto-starting video
 * chosen by file extension. The upvote state and the counts of upvotes and comments are fetched
 * over HTTP in getItemInfo. The network callbacks store the results in fields and post a message
 * code to handler, which updates the views. The four clickable views all land in onViewClicked,
 * which either sends a request (dianzan, pinglun) whose success triggers another getItemInfo, or
 * opens CommentActivity or ShareActivity. Videos are released on pause and whenever a page is
 * destroyed.
 */
package mole.com.gajlocation.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.HashMap;

import mole.com.gajlocation.Fragment.OtherFragment;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.JcVideo;
import mole.com.gajlocation.View.PhotoView;

public class ShowItemActivity extends BaseActivity {
    private Context context;

    TextView ShowNowNum;
    TextView ShowAllNum;
    TextView ShowAddress;
    TextView ShowName;
    TextView ShowContent;
    EditText ShowPingLun;
    ImageView zzzz;
    ImageView ShowXin;
    TextView ShowXinNum;
    ImageView ShowPl;
    TextView ShowPlNum;
    ImageView ShowZf;
    TextView ShowZfNum;
    ImageView sendCommin;

    private OtherFragment.RankInfo rankInfo;
    private String TAG = "ShowItemActivity";
    private String isUpvote;
    private String totalUpvote, totalComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_item);
        ButterKnife.bind(this);
        context = this;
        // position defaults to 0 when the extra is missing and indexes the shared static list
        // directly, so the caller must pass an index that is valid in OtherFragment.rankInfos at
        // this moment.
        int position = getIntent().getIntExtra("position", 0);
        rankInfo = OtherFragment.rankInfos.get(position);
        ShowAllNum.setText(rankInfo.getUrl().size() + "");
        // An empty address hides the zzzz image and leaves ShowAddress with its layout text; any
        // other address is shown.
        if (rankInfo.getAddress().equals("")) {
            zzzz.setVisibility(View.INVISIBLE);
        } else {
            ShowAddress.setText(rankInfo.getAddress());
        }
        ShowName.setText(rankInfo.getRankName());
        // A user role of "1" hides ShowZf, so the ShowZf branch in onViewClicked is reachable only
        // for other roles.
        if (rankInfo.getUserRole().equals("1")) {
            ShowZf.setVisibility(View.INVISIBLE);
        }
        // Only the text before the first ';' is shown, e.g. "hello;x" shows "hello"; ShareActivity
        // later receives the whole string.
        String[] contents = rankInfo.getContent().split(";");
        ShowContent.setText(contents[0]);
        Log.e(TAG, "视频或图片点击事件   " + rankInfo.getUrl().size());
        ViewPager pager = (ViewPager) findViewById(R.id.ShowViewPager);
        pager.setPageMargin(0);
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return rankInfo.getUrl().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // the file extension decides between image and video page
                String[] str_Type = rankInfo.getUrl().get(position).split("\\.");
                // The extension is whatever follows the last '.', lower-cased, e.g. ".../a.JPG"
                // gives "jpg" and an image page. Any extension not listed adds nothing to the
                // container and returns null.
                switch (str_Type[str_Type.length - 1].toLowerCase()) {
                    case "png":
                    case "webp":
                    case "jpg":
                    case "jpeg":
                    case "bmp": {
                        // Image pages use PhotoView with a Fresco hierarchy that fits the image
                        // inside the page. The view is added to container before it is returned,
                        // as PagerAdapter requires.
                        PhotoView photoView = new PhotoView(context);
                        photoView.setEnabled(true);
                        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                        photoView.setHierarchy(hierarchyBuilder.build());
                        photoView.setImageURI(rankInfo.getUrl().get(position));
                        container.addView(photoView);
                        return photoView;
                    }
                    case "avi":
                    case "mp4":
                    case "mov":
                    case "mpeg":
                    case "3gpp":
                    case "3gpp2":
                    case "webm":
                    case "mp2ts":
                    case "x-msvideo":
                    case "x-matroska":
                    case "quicktime":
                    case "3gp": {
                        // Video pages start playing as soon as they are instantiated. ViewPager
                        // also instantiates the pages next to the current one, so a neighbouring
                        // video can start before it is shown.
                        JcVideo videoView = new JcVideo(context);
                        videoView.setUp(rankInfo.getUrl().get(position), 0, "");
                        videoView.hideMenu();
                        videoView.startVideo();
                        container.addView(videoView);
                        return videoView;
                    }
                }
                return null;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // releaseAllVideos stops every JZVideoPlayer, not only the one on this page,
                // whenever any page leaves the pager.
                JZVideoPlayer.releaseAllVideos();
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are identified by the view itself, since instantiateItem returns the view
                // it added.
                return view == object;
            }
        };
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The shown count is 1-based: the int addition runs before the string
                // concatenation, so position 0 shows "1", not "01".
                ShowNowNum.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setAdapter(adapter);
        // Counts are requested only after the views and pager are set up, since the response path
        // writes to ShowXin, ShowXinNum and ShowPlNum.
        getItemInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    // isUpvote "1" selects show_xin and any other value selects show_xin1. The
                    // three fields must have been set by getItemInfo's success path before 111 is
                    // sent.
                    if (isUpvote.equals("1")) {
                        ShowXin.setImageResource(R.mipmap.show_xin);
                    } else {
                        ShowXin.setImageResource(R.mipmap.show_xin1);
                    }
                    ShowXinNum.setText(totalUpvote);
                    ShowPlNum.setText(totalComment);
                    break;
                case 112:
                    ShowPingLun.setText("");
                    getItemInfo();
                    ToastUtils.ToastShowInUI(context, "评论成功");
                    break;
                case 113:
                    getItemInfo();
                    break;
            }
        }
    };

    //获取信息点赞信息
    private void getItemInfo() {
        // Sends token and postId with request code 273. LOCAL_ERROR shows the message; 201 is
        // forwarded to MainActivity's handler as TOKENISOVER; 200 stores isUpvote, totalUpvote and
        // totalComment and posts 111; any other code is ignored. dianzan and pinglun follow the
        // same three-way pattern.
        MyQuickHttpUtils.getIntance()
                .add("token", UserInstances.getInstance().token)
                .add("postId", rankInfo.getPostid())
                .httpRequest(273, "http://api.example:8888/api/Post/state_count", new MyHttpUtils.HttpResultListener() {
                    @Override
                    public void onHttpResult(int requestCode, int httpResultCode, String msg, HashMap<String, String> jsonResult) {
                        if (httpResultCode == MyHttpUtils.LOCAL_ERROR) {
                            ToastUtils.ToastShowInUI(context, msg);
                        } else if (httpResultCode == 201) {
                            MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                        } else if (httpResultCode == 200) {
                            isUpvote = jsonResult.get("isUpvote");
                            totalUpvote = jsonResult.get("totalUpvote");
                            totalComment = jsonResult.get("totalComment");
                            handler.sendEmptyMessage(111);
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        // Dispatches by view id for the four views that the binder gives listeners; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.ShowXin:
                dianzan();
                break;
            case R.id.ShowPl: {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("postid", rankInfo.getPostid());
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_mid, R.anim.no_move);
            }
            break;
            case R.id.ShowZf: {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("str", rankInfo.getContent());
                intent.putExtra("id", rankInfo.getPostid());
                // getUrl().get(0) requires the post to have at least one media URL. The full
                // content string is sent, not just the first segment shown.
                intent.putExtra("url", rankInfo.getUrl().get(0));
                intent.putExtra("type", rankInfo.getType());
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_mid, R.anim.no_move);
            }
            break;
            case R.id.sendCommin:
                pinglun();
                break;
        }
    }

    private void dianzan() {
        // Posts to the same endpoint as pinglun with type "3" and no text. On 200 it only posts
        // 113, so the icon and counts change once the fresh getItemInfo response arrives.
        MyQuickHttpUtils.getIntance()
                .add("token", UserInstances.getInstance().token)
                .add("postId", rankInfo.getPostid())
                .add("type", "3")
                .httpRequest(274, "http://api.example:8888/api/Post/create_post_comment ", new MyHttpUtils.HttpResultListener() {
                    @Override
                    public void onHttpResult(int requestCode, int httpResultCode, String msg, HashMap<String, String> jsonResult) {
                        if (httpResultCode == MyHttpUtils.LOCAL_ERROR) {
                            ToastUtils.ToastShowInUI(context, msg);
                        } else if (httpResultCode == 201) {
                            MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                        } else if (httpResultCode == 200) {
                            handler.sendEmptyMessage(113);
                        }
                    }
                });
    }

    private void pinglun() {
        String pl = ShowPingLun.getText().toString();
        // Only an exactly empty box is rejected; any other text, including spaces, is sent with
        // type "1" and request code 275.
        if (pl.equals("")) {
            ToastUtils.ToastShowInUI(context, "评论不能为空");
        } else {
            MyQuickHttpUtils.getIntance()
                    .add("token", UserInstances.getInstance().token)
                    .add("postId", rankInfo.getPostid())
                    .add("type", "1")
                    .add("text", pl)
                    .httpRequest(275, "http://api.example:8888/api/Post/create_post_comment ", new MyHttpUtils.HttpResultListener() {
                        @Override
                        public void onHttpResult(int requestCode, int httpResultCode, String msg, HashMap<String, String> jsonResult) {
                            if (httpResultCode == MyHttpUtils.LOCAL_ERROR) {
                                ToastUtils.ToastShowInUI(context, msg);
                            } else if (httpResultCode == 201) {
                                MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                            } else if (httpResultCode == 200) {
                                // Code 112 clears the box and refreshes the counts on the
                                // handler's thread.
                                handler.sendEmptyMessage(112);
                            }
                        }
                    });
        }
    }
}
