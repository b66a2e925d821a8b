/*
 * Shows a news list topped by a banner header and fetches both over the network. onCreateView
 * wires up the list, the header, the banner data and the banner in that order. It then requests
 * the first news page and the banner items and sets up pull-to-refresh and load-more. Replies
 * arrive through the static peaceHandler, which parses the JSON into the static lists that the
 * adapter and banner hold and then refreshes them. Because the list, adapter, banner and flags are
 * static, the handler works on whichever instance last ran onCreateView. The loadMore flag tells
 * it whether to append a page or replace the list.
 */
package mole.com.gajlocation.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.Activity.User1Activity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.Adapter.MessageAdapter;
import mole.com.gajlocation.Bean.MessageInfo;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.GlideImageLoader;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadCastFragment extends Fragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {



    private LayoutInflater inflater;
    private LinearLayout mBannerLayout;
    /**
     * Static so peaceHandler can fill it. The adapter wraps this very instance, so after creation
     * it is cleared in place and never reassigned.
     */
    private static ArrayList<MessageInfo> userList;
    private View view;
    private static Context mContext;
    private static ListView myListView;
    private static MessageAdapter adapter;
    private static BGARefreshLayout mRefreshLayout;
    /**
     * One-based page number sent to GetPeaceList. It is reset to 1 on refresh and on a reused
     * view, and incremented before each load-more request.
     */
    private int  page=1;
    private static List<String> img;
    private static List<String> titles;
    private static Banner mBanner;
    private static String TAG="PeaceFragment";
    /**
     * peaceHandler reads this to choose between appending a page and replacing the list. The
     * refresh and load-more callbacks set it before each request.
     */
    private static boolean loadMore;

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static BroadCastFragment newInstance() {
        Bundle args = new Bundle();
        BroadCastFragment fragment = new BroadCastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept. When the fragment's view is recreated, the
        // steps below run again on the same views.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_broad_cast,null);
        }
        mContext=view.getContext();
        ImageView userImage=(ImageView)view.findViewById(R.id.userImage);
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "4" opens User1Activity; every other role opens UserActivity.
                if (UserInstances.getInstance().userRole.equals("4")){
                    Intent intent=new Intent(getActivity(), User1Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), UserActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Order matters: addHead needs myListView from initListView, and initBanner needs mBanner
        // from addHead and the lists from initView.
        initListView();
        addHead();
        initView();
        initBanner();
        getPeaceInfo();
        initRefreshLayout();
        return view;
    }

    /**
     * Requests the current page and the banner items. The handler below parses messages carrying
     * the GETPEACELIST and GETCOLECTTOPINFO codes.
     */
    private void getPeaceInfo(){
        HttpUtils.GetPeaceList(page);
        HttpUtils.getCollectTopInfo();
    }


    /**
     * Makes this fragment the delegate, so pull-down and scroll-to-end reach the two callbacks
     * below.
     */
    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout)view.findViewById(R.id.rl_modulename_refresh);
        mRefreshLayout.setDelegate(this);
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------START
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 在加载更多时显示加载更多控件
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // 设置正在加载更多时的文本
        refreshViewHolder.setLoadingMoreText("加载中...");
        // 设置整个加载更多控件的背景颜色资源 id
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white);
        // 设置下拉刷新控件的背景颜色资源 id
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);
        // 可选配置  -------------END

    }

    /**
     * A refresh restarts at page 1 with loadMore off, so the handler clears the list before adding
     * the reply. Without a network it ends the refresh at once so the spinner does not stay up.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(mContext)){
            page=1;
            loadMore=false;
            HttpUtils.GetPeaceList(page);
        }else {
            ToastUtils.ToastShow(mContext,"网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Advances page before requesting it: after pages 1 and 2, the next call asks for 3. The
     * handler then appends the reply because loadMore is true.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(mContext)){
            loadMore=true;
            page++;
            HttpUtils.GetPeaceList(page);
        }else {
            ToastUtils.ToastShow(mContext,"网络不可用");
            mRefreshLayout.endRefreshing();
        }
        return false;
    }

    private void initListView() {

        // userList is static and outlives the fragment's views, so it is cleared rather than
        // replaced, and paging starts again at page 1. The new adapter wraps the same instance
        // that the handler fills.
        if (userList==null){
            userList = new ArrayList<MessageInfo>();
        }else {
            userList.clear();
            page=1;
            loadMore=false;
        }

        myListView=(ListView)view.findViewById(R.id.myListVIew);

        adapter=new MessageAdapter(mContext,userList);

        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(this);



    }

    /**
     * Starts the banner with the placeholder image and title from initView until peaceHandler
     * swaps in the server items. The 3500 is the delay in milliseconds between slides.
     */
    private void initBanner(){

        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(img);
        //设置banner样式
        mBanner.setBannerStyle(3);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3500);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(titles);
        mBanner.start();
    }


    /**
     * The static lists are cleared in place rather than replaced because the banner and handler
     * keep using the same objects. One placeholder image and title are added so the banner has
     * something to show before the reply arrives.
     */
    private void initView(){
        if (img==null){
            img=new ArrayList<>();
        }else {
            img.clear();
        }
        if (titles==null){
            titles =new ArrayList<>();
        }else {
            titles.clear();
        }

        img.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1503639089504&di=55ec5ba48c94fc674a5d96cf086fff8a&imgtype=0&src=http%3A%2F%2F103.user.51sole.com%2FftbImg_Product%2Fjingdunfuzhuang%2Fimage%2F20150511%2F20150511112513_2102.jpg");
        titles.add("市公安局加强夏季治安巡逻防控");

    }

    private void addHead() {
        inflater=LayoutInflater.from(mContext);
        // A reused root view's list still holds the last banner.
        myListView.removeHeaderView(mBannerLayout);
        // A fresh header is inflated on each call, so mBanner below points at the banner that is
        // currently in the list.
        mBannerLayout=(LinearLayout)inflater.inflate(R.layout.peace_banner,null);
        myListView.addHeaderView(mBannerLayout);
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mBanner=(Banner)mBannerLayout .findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams
                = mBanner.getLayoutParams();
        // 轮播图高度取屏幕高度的 30%
        layoutParams.height = (int) (height*0.30);
        // On a display 1920 pixels high this gives 576; the cast drops any fraction.
        mBanner.setLayoutParams(layoutParams);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有一个头部视图，位置需减一
        Log.e(TAG,"position  "+position+"   "+userList.get(position-1).getDetailUrl());
        // The detail activity receives the row's title and detail URL under the keys "title" and
        // "DetailUrl".
        Intent intent=new Intent(getActivity(), PeaceInfoDetailActivity.class);
        intent.putExtra("title",userList.get(position-1).getTitle());
        intent.putExtra("DetailUrl",userList.get(position-1).getDetailUrl());
        startActivity(intent);
    }



    /**
     * Static so it can be reached as BroadCastFragment.peaceHandler without an instance. Because
     * it writes the static fields, onCreateView must have created mBanner, adapter and
     * mRefreshLayout before any message arrives.
     */
    public static android.os.Handler peaceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HttpUtils.GETCOLECTTOPINFO:
                    //轮播图
                    try {
                        final JSONObject jsonObject;
                        Bundle b=msg.getData();
                        // The raw JSON reply travels in the message data under the key "str".
                        String str=b.getString("str");
                        jsonObject = new JSONObject(str);
                        JSONArray attachments=jsonObject.getJSONArray("attachments");
                        // The lists are emptied and refilled in place, keeping each attachment's
                        // url and content at the same index, so three attachments give three
                        // images with three titles. A missing key jumps to the catch and leaves
                        // the lists partly filled.
                        img.clear();
                        titles.clear();
                        for (int i=0;i<attachments.length();i++){
                            JSONObject o=(JSONObject) attachments.get(i);
                            String url=o.getString("url");
                            String content=o.getString("content");
                            img.add(url);
                            titles.add(content);
                        }
                        mBanner.setImages(img);
                        mBanner.setBannerTitles(titles);
                        mBanner.start();
                    } catch (JSONException e ) {
                        e.printStackTrace();
                        Log.e(TAG,""+e.toString());
                    }




                    break;
                case HttpUtils.GETPEACELIST:
                    //新闻列表
                    try {
                        final JSONObject jsonObject;
                        Bundle b=msg.getData();
                        String str=b.getString("str");
                        jsonObject = new JSONObject(str);
                        JSONArray news=jsonObject.getJSONArray("news");
                        // On load-more the page is appended to the current rows; otherwise the
                        // rows are replaced. Either way, the matching refresh control is ended.
                        if (loadMore){
                            Log.e(TAG,"mRefreshLayout   "+news.length()+"   "+userList.size()+"  aaaaaa");
                            mRefreshLayout.endLoadingMore();
                        }else {
                            userList.clear();
                            mRefreshLayout.endRefreshing();
                        }

                        // An empty page still reaches notifyDataSetChanged, so a refresh that
                        // returns no news leaves the list empty.
                        if (news.length()==0){
                            ToastUtils.ToastShow(mContext,"无更多数据...");
                        }
                        for(int i=0;i<news.length();i++){
                            JSONObject o=(JSONObject) news.get(i);
                            o.getString("newsId");
                            String readCount=o.getString("readCount");
                            String title=o.getString("title");
                            String publishTime=o.getString("publishTime");
                            String type=o.getString("type");
                            Log.e(TAG,o.toString());
                            int typeInt=Integer.parseInt(type);
                            JSONArray attachments=o.getJSONArray("attachments");
                            String videoUrl="";
                            String imageUrl="";
                            String soundUrl="";
                            // Only the first attachment is used, and the type picks its slot: 1 or
                            // 3 fill imageUrl, 4 fills videoUrl and 5 fills soundUrl. Other types,
                            // or no attachment at all, leave all three empty. For example, type 4
                            // with one attachment puts its url in videoUrl.
                            if(attachments.length()!=0){
                                JSONObject oo=(JSONObject) attachments.get(0);
                                switch (typeInt){
                                    case 1:
                                        oo.getString("url");
                                        imageUrl=oo.getString("url");
                                        videoUrl="";
                                        soundUrl="";
                                        break;
                                    case 3:
                                        imageUrl=oo.getString("url");
                                        videoUrl="";
                                        soundUrl="";
                                        break;
                                    case 4:
                                        videoUrl=oo.getString("url");
                                        imageUrl="";
                                        soundUrl="";
                                        break;
                                    case 5:
                                        soundUrl=oo.getString("url");
                                        imageUrl="";
                                        videoUrl="";
                                        break;
                                    default:
                                        imageUrl="";
                                        videoUrl="";
                                        soundUrl="";
                                        break;
                                }
                            }

                            String detailUrl=o.getString("detailUrl");
                            userList.add(new MessageInfo(typeInt,title,publishTime,imageUrl,videoUrl,soundUrl,detailUrl,readCount));
                        }
                        Log.e(TAG,""+userList.size());
                        // The adapter is notified once after the whole page, so the list redraws
                        // once rather than once per row.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e ) {
                        e.printStackTrace();
                        Log.e(TAG,""+e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
