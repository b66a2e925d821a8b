/*
 * Pages full screen through a list of image and video URLs taken from the intent, starting at the
 * given position. Each page's view type is chosen from the text after the URL's last dot. Images
 * get a zoomable PhotoView and videos get a player that starts playing at once. A counter shows
 * the 1-based current page out of the total. Videos are released when their page is destroyed or
 * the activity pauses.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.ArrayList;

import mole.com.gajlocation.R;
import mole.com.gajlocation.View.JcVideo;
import mole.com.gajlocation.View.PhotoView;

public class ShowImageItemActivity extends BaseActivity{
    private String TAG="ShowItemActivity";
    @Bind(R.id.ShowNowNum)   TextView ShowNowNum;
    @Bind(R.id.ShowAllNum)   TextView ShowAllNum;
    private ArrayList<String> urls;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_urlimg_item);
        ButterKnife.bind(this);
        context=this;
        int position = getIntent().getIntExtra("position", 0);
        urls=getIntent().getStringArrayListExtra("urlList");
        // A missing urlList extra is treated as an empty list here and in getCount.
        ShowAllNum.setText(urls==null?"0":urls.size()+"");
        Log.e(TAG,"视频或图片点击事件   "+(urls==null?0:urls.size()));
        ViewPager ShowViewPager=(ViewPager) findViewById(R.id.ShowViewPager);
        ShowViewPager.setPageMargin(0);
        PagerAdapter pagerAdapter=new PagerAdapter() {
            @Override
            public int getCount() {
                return urls==null?0:urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // For example "a/clip.MP4" splits to ["a/clip", "MP4"], and lowercasing gives
                // "mp4", which selects the video player. A URL with no dot uses the whole string
                // as the extension.
                String[] split = urls.get(position).split("\\.");
                String geshi=split[split.length-1];
               switch (geshi.toLowerCase()){
                   case "png":
                   case "PNG":
                   case "jpg":
                   case "jpeg":
                   case "JPEG":
                   case "WEBP":
                   case "bmp":
                   case "BMP":
                   case "webp":
                       // Frescoe's hierarchy applies FIT_CENTER, so the whole image is visible
                       // before zooming.
                       PhotoView photoView=new PhotoView(context);
                       photoView.setEnabled(true);
                       photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                       GenericDraweeHierarchy hierarchy =
                               GenericDraweeHierarchyBuilder.newInstance(getResources())
                                       .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                       .build();
                       photoView.setHierarchy(hierarchy);
                       photoView.setImageURI(urls.get(position));
                       container.addView(photoView);
                       return  photoView;
                   case "mp4":
                   case "avi":
                   case "3gp":
                   case "mov":
                   case "mpeg":
                   case "webm":
                   case "mp2ts":
                   case "quicktime":
                   case "3gpp":
                   case "3gpp2":
                   case "x-msvideo":
                   case "x-matroska":
                       JcVideo videoplayer = new JcVideo(context);
                       // Playback starts as soon as the page is built, so a neighbouring page may
                       // already be playing before it is selected.
                       videoplayer.setUp(urls.get(position), 0,"");
                       videoplayer.hideMenu();
                       videoplayer.startVideo();
                       container.addView(videoplayer);
                       return videoplayer;
               }
                // Extensions not listed add no view and return null.
                return null;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // releaseAllVideos stops every player, so it runs only when the page being
                // destroyed holds the current one.
                if (object == JZVideoPlayerManager.getCurrentJzvd()) {
                    JZVideoPlayer.releaseAllVideos();
                }
                container.removeView((View) object);
            }
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are their own keys, so identity comparison matches a view to its page.
                return view == o;
            }
        };
        ShowViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Page indices start at 0, so index 2 displays "3".
                ShowNowNum.setText((position+1)+"");
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ShowViewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the adapter has pages to jump to.
        ShowViewPager.setCurrentItem(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
