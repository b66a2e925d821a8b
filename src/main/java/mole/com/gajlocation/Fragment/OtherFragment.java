/*
 * Shows a two-column staggered grid of ranked posts, requested page by page through
 * HttpUtils.getCollectRank and received as a JSON string on the static RankHandler. onCreateView
 * builds the list, adapter and refresh layout and asks for page 1. Pull-down asks for page 1 again
 * and pull-up asks for the next page; each sets the page counter and the loadMore flag before the
 * request. RankHandler reads loadMore to pick which animation to end and whether to clear the list
 * or append to it, then notifies the adapter. Tapping a card starts ShowItemActivity with that
 * card's position.
 */
package mole.com.gajlocation.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Activity.ShowItemActivity;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh layout's delegate, so the layout calls the two onBGARefreshLayout methods
 * below for pull-down and pull-up.
 */
public class OtherFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private View view;
    private RecyclerView recyclerView;
    private static String TAG = "OtherFragment";
    /**
     * Static, like the shared fields below, so the static RankHandler and the static adapter can
     * reach them; each onCreateView overwrites them with the newest fragment's objects.
     */
    private static Context context;
    /**
     * Public and static, and the adapter holds this same object; item clicks send only an index,
     * which is a position in this list.
     */
    public static List<RankInfo> rankInfos;
    /**
     * Page of the last request: set back to 1 on refresh and raised by one before each load-more
     * request is sent.
     */
    private int page = 1;//页码
    /**
     * True while the pending response belongs to a load-more request; RankHandler then appends
     * rows and ends the load-more animation, otherwise it clears the list and ends the refresh
     * animation.
     */
    private static boolean loadMore;
    private static BGARefreshLayout mRefreshLayout;
    /**
     * newStr holds the latest raw response and oldStr the last one that was parsed; a response
     * equal to oldStr is ignored.
     */
    private static String newStr = "";
    private static String oldStr = "";
    private static ImageSize imageSize; //图片显示的大小
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options; //显示的参数
    /**
     * Display width from BaseUtils, read in onCreateView; MyHolder sizes each card from half of
     * it.
     */
    private static int width;
    private static RankInfoAdapter rankInfoAdapter;

    //附件类型
    private enum ImageType {
        /**
         * The first five values are still images shown from the attachment URL itself, the video
         * values are shown by their cover image, and Other shows nothing; onBindViewHolder maps a
         * file extension to one of these.
         */
        PNG, JPG, JPEG, WEBP, BMP,
        VIDEO_3GP, VIDEO_3GPP, VIDEO_3GPP2, AVI, MP4, QUICKTIME, X_MSVIDEO, X_MATROSKA, MPEG, WEBM, MP2TS, MOV,
        Other
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_other,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.MyRecycler);
        context = getContext();
        width = BaseUtils.getDisplayWidth(context);
        imageLoader = ImageLoader.getInstance();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shuoming1);
        imageSize = new ImageSize(bitmap.getWidth(),bitmap.getHeight());
        options = new DisplayImageOptions.Builder()//加载
                .showImageOnLoading(R.mipmap.shuoming1)//设置在加载的图片
                .showImageOnFail(R.mipmap.shuoming1)//加载失败显示
                .cacheInMemory(true)//缓存到内存
                .cacheOnDisk(true)//本地
                .bitmapConfig(Bitmap.Config.RGB_565)//RGB_565格式
                .imageScaleType(ImageScaleType.EXACTLY)//图片要缩放到适合尺寸
                .build();
        // The adapter keeps this same list object, and RankHandler fills it in place. Replacing
        // the list instead of clearing it would break that link. The new list is empty, so the
        // last handled response is forgotten too, or an unchanged first page would be skipped,
        // and paging starts again at page 1.
        rankInfos = new ArrayList<>();
        oldStr = "";
        page = 1;
        loadMore = false;

        rankInfoAdapter = new RankInfoAdapter(rankInfos,context);
        // The adapter reports the tapped position, read from the card view's tag, and the fragment
        // turns it into an activity start.
        rankInfoAdapter.setOnItemClickListener(new RankInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onViewClick(position);
            }
        });
        // Two vertical columns; GAP_HANDLING_NONE keeps the manager from moving items between
        // columns to fill gaps.
        StaggeredGridLayoutManager MyLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        MyLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(MyLayoutManager);
        recyclerView.setAdapter(rankInfoAdapter);


        Log.e(TAG,"每次都执行?2222");
        // The first page is requested on every onCreateView.
        HttpUtils.getCollectRank(page);
        initRefreshLayout();
        return view;
    }
    /**
     * Only messages with what equal to HttpUtils.GETCOLECTRANK are handled, with the raw JSON in
     * the bundle under str. Each entry of the top array must carry avatar, username, postid,
     * point, a CreateUser object with ROLE, and a Post object with createTime, type, content,
     * locationName, cftag, money and attachments.
     */
    public static Handler RankHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String Img="", name="", date="", point="", message="", address="", type="", postid, userRole = "",money,cftag,other="";
            if(msg.what == HttpUtils.GETCOLECTRANK){
                try{
                    // The animation is ended before the duplicate check, so it stops even when the
                    // response is then skipped.
                    if(loadMore){
                        mRefreshLayout.endLoadingMore();
                    }
                    else{
                        mRefreshLayout.endRefreshing();
                    }
                    Bundle bundle = msg.getData();
                    String str = bundle.getString("str");
                    newStr = str;
                    // Example: after a load-more returns an empty top array, a second load-more
                    // returning the same text is dropped here, so the no-more-data toast appears
                    // only once while page keeps rising.
                    if(newStr.equals(oldStr)){
                        return;   //数据一样则不重新加载
                    }
                    oldStr = newStr;

                    // Parsing starts only after the duplicate check, so a skipped response changes
                    // neither the list nor the adapter.
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("top");


                    // A refresh replaces the list; a load-more appends the new page after the rows
                    // already shown.
                    if(!loadMore){
                        rankInfos.clear();
                    }

                    // An empty page still reaches notifyDataSetChanged below, so a refresh that
                    // returns no entries leaves the grid empty.
                    if(jsonArray.length() == 0 ){
                        ToastUtils.ToastShow(context,"无更多数据...");
                    }


                    for(int i =0; i<jsonArray.length();i++){
                        JSONObject jsonObject1=(JSONObject) jsonArray.get(i);
                        Img = jsonObject1.getString("avatar"); //头像
                        name = jsonObject1.getString("username"); //名字
                        postid = jsonObject1.getString("postid"); //id
                        point = jsonObject1.getString("point");
                        // Any missing key throws JSONException, which aborts the rest of the page.
                        // Entries added before the failure stay in rankInfos, and the catch
                        // below shows them.
                        JSONObject jsonObjectRole = jsonObject1.getJSONObject("CreateUser");
                        userRole = jsonObjectRole.getString("ROLE");//用户角色
                        //Post对象
                        JSONObject jsonObjectPost = jsonObject1.getJSONObject("Post");
                        date = jsonObjectPost.getString("createTime"); //时间
                        type = jsonObjectPost.getString("type"); //类型
                        message = jsonObjectPost.getString("content"); //显示的内容
                        address = jsonObjectPost.getString("locationName");//地点
                        cftag =  jsonObjectPost.getString("cftag");//全民抓/全民找标记
                        money = jsonObjectPost.getString("money");//奖励金额
                        JSONArray jsonArray1 = jsonObjectPost.getJSONArray("attachments");
                        // Holds every attachment url in server order; onBindViewHolder looks only
                        // at the first to choose how the card is drawn.
                        List<String> StringList = new ArrayList<String>();
                        for(int n = 0; n<jsonArray1.length(); n++){
                            StringList.add(jsonArray1.getJSONObject(n).getString("url"));
                            // The cover is built from attachment 0 whatever n is, by putting a
                            // fixed media host in front of its other field.
                            other = "http://media.example:9999" + jsonArray1.getJSONObject(0).getString("other");  //Video类型的封面
                        }
                        // Built with the long constructor so cftag and money are set, which
                        // onBindViewHolder needs.
                        rankInfos.add(new RankInfo(postid,StringList, date, name, Img,message,address,type,userRole,money,cftag,other));
                    }
                    Log.e(TAG,""+rankInfos.size());
                    rankInfoAdapter.notifyDataSetChanged();//刷新数据
                }catch (JSONException e){
                    e.printStackTrace();
                    Log.e(TAG,""+e.toString());
                    rankInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Needs view, so it can run only after inflation in onCreateView; it also sets the static
     * mRefreshLayout on which RankHandler ends animations.
     */
    private void initRefreshLayout() { //初始化刷新类
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        mRefreshLayout.setDelegate(this);
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // 设置正在加载更多时显示加载更多控件
         mRefreshLayout.setIsShowLoadingMoreView(true);

        // 设置正在加载更多时的文本
        refreshViewHolder.setLoadingMoreText("加载中...");

        // 设置加载更多的背景颜色
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white);

        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);
    }

    /**
     * 当开始刷新的时候触发的操作
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, nothing is requested and page and loadMore stay as they were; the refresh
        // animation is ended here because no response will reach RankHandler to end it.
        if(BaseUtils.isNetworkAvailable(context)){
            page = 1;
            loadMore = false;
            HttpUtils.getCollectRank(1);
        }
        else {
            ToastUtils.ToastShow(context,"网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * 上拉加载数据的时候触发
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Offline, page is not raised and the load-more animation is ended directly, since no
        // response will arrive to end it.
        if(BaseUtils.isNetworkAvailable(context)){
            loadMore =true;
            ++page;
            HttpUtils.getCollectRank(page);
        }
        else{
            ToastUtils.ToastShow(context,"网络不可用");
            mRefreshLayout.endLoadingMore();
        }
        return false;
    }

    private void onViewClick(int position){
        // Only the position is sent, as the position extra, not the item itself.
        Intent intent = new Intent(getActivity(), ShowItemActivity.class);
        intent.putExtra("position",position);
        startActivity(intent);
    }
    /**
     * Looks up each card's views once; itemView must come from fragment_other_item. The
     * constructor reads the static width, so onCreateView must have run first.
     */
    public static class MyHolder extends RecyclerView.ViewHolder{
        TextView content, time, name;
        SimpleDraweeView img, show;
        ImageView view,showQmz;
        public MyHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.ShowMessage);
            name = (TextView) itemView.findViewById(R.id.ShowName);
            time = (TextView) itemView.findViewById(R.id.ShowTime);

            show = (SimpleDraweeView) itemView.findViewById(R.id.ShowContent); //热点内容
            img = (SimpleDraweeView) itemView.findViewById(R.id.ShowImg); //头像
            view = itemView.findViewById(R.id.imageView3); //放图片的背景

            showQmz = itemView.findViewById(R.id.qmz);

            // The background view gets half the display width and a height 1.5875 times that: for
            // width 1080 this is 540 by (int)857.25, which is 857.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width/2;
            lp.height = (int)((width/2)*1.5875);
            view.setLayoutParams(lp);

            ViewGroup.LayoutParams lp1 = view.getLayoutParams();
            lp1.width = width/2;
            lp1.height = (int)((width/2)*1.5875);
            view.setLayoutParams(lp);
        }
    }
    /**
     * Binds RankInfo rows to MyHolder cards and sends card clicks to one listener. It keeps the
     * list it was given, so what RankHandler adds or clears shows up after notifyDataSetChanged.
     */
    private static class RankInfoAdapter extends RecyclerView.Adapter<MyHolder> implements View.OnClickListener{
        private List<RankInfo> rankInfos;
        private LayoutInflater inflater;
        public RankInfoAdapter(List<RankInfo> rankInfos,Context context)
        {
            this.rankInfos = rankInfos;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fragment_other_item,null);
            MyHolder myHolder = new MyHolder(view);
            // The adapter itself is the click listener for every card; which item was hit comes
            // from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
            return myHolder;
        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener!=null){
                // The tag is the Integer position stored by the latest bind of this view; clicks
                // are dropped when no listener has been set.
                mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
            }
        }
        private OnItemClickListener mOnItemClickListener = null;
        public void setOnItemClickListener(OnItemClickListener listener){
            this.mOnItemClickListener = listener;
        }
        public interface  OnItemClickListener{
            void onItemClick(View view,int position);
        }
        @Override
        public void onBindViewHolder(MyHolder holder, int position) { //绑定视图
            // Set on every bind so onClick reports the position this view shows now.
            holder.itemView.setTag(position);
            RankInfo rankInfo = rankInfos.get(position);

            String showMessage = rankInfo.getContent();
            Log.e(TAG,"rankInfo.getContent()   "+rankInfo.getContent());
            // Content may hold several parts split by semicolons and only the first is shown, so
            // a;b displays a. Empty content leaves the text view as it was.
            if(!showMessage.equals("")){
                String [] namePoint = showMessage.split(";");
                holder.content.setText(namePoint[0]);
            }

            //全民抓
            if(rankInfo.getCftag().equals("1"))
            {
                // cftag 1 and cftag 2 each show a badge whose image is chosen by the exact money
                // string, one of 0, 500, 1000, 2000, 3000 or 5000; any other amount keeps the
                // image the view already had.
                holder.showQmz.setVisibility(View.VISIBLE);
                if(rankInfo.getMoney().equals("0"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua);
                }

                else if(rankInfo.getMoney().equals("500"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua_500);
                }

                else if(rankInfo.getMoney().equals("1000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua_1000);
                }

                else if(rankInfo.getMoney().equals("2000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua_2000);
                }

                else if(rankInfo.getMoney().equals("3000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua_3000);
                }

                else if(rankInfo.getMoney().equals("5000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhua_5000);
                }
            }
            //全民找
            else if(rankInfo.getCftag().equals("2"))
            {
                holder.showQmz.setVisibility(View.VISIBLE);
                if(rankInfo.getMoney().equals("0"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao);
                }

                else if(rankInfo.getMoney().equals("500"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao_500);
                }

                else if(rankInfo.getMoney().equals("1000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao_1000);
                }

                else if(rankInfo.getMoney().equals("2000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao_2000);
                }

                else if(rankInfo.getMoney().equals("3000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao_3000);
                }

                else if(rankInfo.getMoney().equals("5000"))
                {
                    holder.showQmz.setImageResource(R.mipmap.quanminzhao_5000);
                }
            }
            else if(rankInfo.getCftag().equals("0"))
            {
                // cftag 0 hides the badge but keeps its space; any other cftag value leaves
                // visibility as it was.
                holder.showQmz.setVisibility(View.INVISIBLE);
            }


            BaseUtils.setImg(holder.img,rankInfo.getRankImg(),context); //设置头像
            holder.name.setText(rankInfo.getRankName()); //设置名字
            if(rankInfo.getUrl().size()>0 ){
                // The extension is the text after the last dot of the first attachment URL,
                // lowercased: a URL ending in clip.MP4 gives mp4 and a video, one ending in
                // pic.jpg gives jpg. A URL without a dot is taken whole and matches a case only if
                // it equals one.
                String temp[] = rankInfo.getUrl().get(0).split("\\.");
                String tempType = temp[temp.length-1].toLowerCase();
                ImageType imageType = ImageType.Other;
                switch (tempType) {
                    case "png":
                        imageType = ImageType.PNG;
                        break;
                    case "PNG":
                        imageType = ImageType.PNG;
                        break;
                    case "jpg":
                        imageType = ImageType.JPG;
                        break;
                    case "jpeg":
                        imageType = ImageType.JPEG;
                        break;
                    case "JPEG":
                        imageType = ImageType.JPEG;
                        break;
                    case "WEBP":
                        imageType = ImageType.WEBP;
                        break;
                    case "bmp":
                        imageType = ImageType.BMP;
                        break;
                    case "BMP":
                        imageType = ImageType.BMP;
                        break;
                    case "webp":
                        imageType = ImageType.WEBP;
                        break;
                    case "3gp":
                        imageType = ImageType.VIDEO_3GP;
                        break;
                    case "3gpp":
                        imageType = ImageType.VIDEO_3GPP;
                        break;
                    case "3gpp2":
                        imageType = ImageType.VIDEO_3GPP2;
                        break;
                    case "avi":
                        imageType = ImageType.AVI;
                        break;
                    case "mp4":
                        imageType = ImageType.MP4;
                        break;
                    case "quicktime":
                        imageType = ImageType.QUICKTIME;
                        break;
                    case "x-msvideo":
                        imageType = ImageType.X_MSVIDEO;
                        break;
                    case "x-matroska":
                        imageType = ImageType.X_MATROSKA;
                        break;
                    case "mpeg":
                        imageType = ImageType.MPEG;
                        break;
                    case "webm":
                        imageType = ImageType.WEBM;
                        break;
                    case "mp2ts":
                        imageType = ImageType.MP2TS;
                        break;
                    case "mov":
                        imageType = ImageType.MOV;
                        break;
                }

                // Still images load the attachment URL itself, video types load the cover built in
                // RankHandler, and Other sets nothing, leaving holder.show as it was.
                switch (imageType) {
                    case PNG:
                        BaseUtils.setImg(holder.show,rankInfo.getUrl().get(0),context);
                        break;
                    case JPG:
                        BaseUtils.setImg(holder.show,rankInfo.getUrl().get(0),context);
                        break;
                    case JPEG:
                        BaseUtils.setImg(holder.show,rankInfo.getUrl().get(0),context);
                        break;
                    case WEBP:
                        BaseUtils.setImg(holder.show,rankInfo.getUrl().get(0),context);
                        break;
                    case BMP:
                        BaseUtils.setImg(holder.show,rankInfo.getUrl().get(0),context);
                        break;
                    case VIDEO_3GP:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case VIDEO_3GPP:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case VIDEO_3GPP2:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case AVI:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case MP4:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case QUICKTIME:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case X_MSVIDEO:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case X_MATROSKA:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case MPEG:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case WEBM:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case MP2TS:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                    case MOV:
                        BaseUtils.setImg(holder.show,rankInfo.getVideoImg(),context);
                        break;
                }


            }

            // Shows characters 5 to 15 of the time string, eleven in all; a value shorter than 16
            // characters throws StringIndexOutOfBoundsException.
            holder.time.setText(rankInfo.getRankTime().substring(5,16)); //设置时间
        }
        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so the recycled-view pool, keyed by type, gives
            // a holder back only to the same position and onCreateViewHolder runs once for each
            // position seen.
            return position;
        }
        @Override
        public int getItemCount() { //数量
            // Reads the shared list's size live, so it matches whatever RankHandler last added or
            // cleared.
            return rankInfos.size();
        }
    }
    /**
     * Holder for one ranked post as parsed in RankHandler; fields are set only by the constructors
     * and there are no setters.
     */
    public static class RankInfo{
        private String RankMessage;
        private String address;
        private String RankPoint;
        private String rankName;
        private String rankTime;
        private String rankImg;
        /**
         * Attachment URLs in server order; only index 0 decides how a card is drawn.
         */
        private List<String> url;//附件地址
        private String postid;
        private String content;
        private String type;
        private String userRole;
        /**
         * Cover image URL used for video attachments, built from the first attachment.
         */
        private String VideoImg;
        private String money,cftag;

        public String getUserRole() {
            return userRole;
        }

        public String getMoney() {
            return money;
        }

        public String getCftag() {
            return cftag;
        }

        public RankInfo(String postid,List<String> url,String rankTime,String rankName,String rankImg,String content,String address,String type,String userRole,String money,String cftag,String VideoImg){
            this.postid = postid;
            this.url = url;
            this.rankTime = rankTime;
            this.rankName = rankName;
            this.rankImg = rankImg;
            this.content = content;
            this.address = address;
            this.type = type;
            this.userRole = userRole;
            this.money = money;
            this.cftag = cftag;
            this.VideoImg = VideoImg;
        }

        public String getVideoImg() {
            return VideoImg;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Leaves userRole, money, cftag and VideoImg null; onBindViewHolder calls equals on cftag,
         * so items from this constructor cannot be bound as they are.
         */
        public RankInfo(String postid,List<String> url,String rankTime,String rankName,String rankImg,String content,String address,String type){
            this.postid = postid;
            this.url = url;
            this.rankTime = rankTime;
            this.rankName = rankName;
            this.rankImg = rankImg;
            this.content = content;
            this.address = address;
            this.type = type;
        }
        public String getPostid() {
            return postid;
        }

        public List<String> getUrl() {
            return url;
        }

        public String getRankTime() {
            return rankTime;
        }

        public String getRankName() {
            return rankName;
        }

        public String getRankImg() {
            return rankImg;
        }

        public String getRankMessage() {
            return RankMessage;
        }

        public String getRankPoint() {
            return RankPoint;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
