/*
 * Shows a form for adding a tenant, or for editing one passed in the launching intent, lets the
 * user pick media, and posts everything as a multipart form. onCreate binds the views, then
 * getIntentData reads the extras that initAddPhoto and initWidget rely on, so that order matters.
 * initAddPhoto builds two grids: one for image URLs already on the tenant record, and one for
 * media picked through PictureSelector. onActivityResult turns the picker's result into the local
 * file paths in loadUrl. Pressing save goes through onViewClicked and createHouseMsg to
 * upLoadTenant, which picks the update or create request by whether a TenantBean came in. The
 * network callbacks post to CollectHandler, which shows the outcome on the main thread.
 */
package mole.com.gajlocation.LandlordModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.ShowImageItemActivity;
import mole.com.gajlocation.Adapter.GridImageAdapter;
import mole.com.gajlocation.Adapter.GridUrlImageAdapter;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.bean.TenantBean;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.FullyGridLayoutManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditeTenantActivity extends BaseActivity {

    private static String TAG = "AddOrTenantActivity";
    Button button_save;
    EditText edit_name;
    EditText edit_telephone;
    EditText edit_idcard_num;
    EditText edit_work_unit;
    EditText edite_remarks;
    TextView tenant_msg_a_tv;

    RecyclerView recycler_old;

    /**
     * Shared by all instances. upLoadTenant replaces it with a copy carrying the timeouts before
     * each request, and copies made with newBuilder share the original's connection pool and
     * dispatcher.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Timeout in milliseconds, 60 * 1000 = 60000, used for connect, write and read alike.
     */
    private static int TIMEOUT = 60 * 1000;
    Context mContext;
    /**
     * Upper bound for both grids and for the picker, so at most 9 items can be chosen in one pass.
     */
    private int maxSelectNum = 9;
    RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Media picked in the gallery. Each picker result in onActivityResult replaces this list
     * instead of adding to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Image URLs already attached to the tenant: filled from the TenantBean when editing, left
     * empty when adding.
     */
    private List<String> urlsList = new ArrayList<>();
    /**
     * Read from the extra of the same name, which defaults to 1 when missing; the 0 only stays
     * when there is no intent at all.
     */
    private int from = 0;
    /**
     * Static reference to the current instance, read by CollectHandler for its toasts; onCreate
     * sets it together with mContext.
     */
    static Context context;
    /**
     * Non-null only when editing. Its presence switches the upload to the update request and adds
     * tenantid to the form.
     */
    TenantBean tenantBean;
    /**
     * Sent unchanged in both the create and the update request.
     */
    String landlordid;
    /**
     * Ordinal shown in the header; for example, 3 gives the title 承租人-3. It defaults to 1.
     */
    private int position = 1;
    /**
     * Fires when the add cell of the pick grid is tapped, and opens the gallery.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Log.e("AA", "进入相册");
            intoPhoto();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the form
        // keeps its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_or_edite_tenant);
        // Any exception during setup is logged and swallowed, so the screen may stay partly
        // initialized rather than close.
        try {

            // Must come before initWidget, which writes into the bound fields.
            ButterKnife.bind(this);
            mContext = this;
            context = this;

            // Runs first because initAddPhoto reads urlsList and initWidget reads tenantBean and
            // position.
            getIntentData();
            initAddPhoto();
            initWidget();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent every field keeps its initial value, so the screen acts as the add form.
        if (intent != null) {
            try {
                from = intent.getIntExtra("from", 1);
                landlordid = intent.getStringExtra("landlordid");
                position = intent.getIntExtra("position", 1);
                // A missing extra leaves tenantBean null, which means add mode everywhere else in
                // the class.
                tenantBean = intent.getParcelableExtra("TenantBean");
                if (tenantBean != null) {
                    // Replaces the empty list with the bean's list, so the grid of existing images
                    // shows those URLs.
                    urlsList=tenantBean.getList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置控件
     */
    void initWidget() {
        // Only the edit case prefills; in add mode the text fields are left untouched, while the
        // header is set in both modes.
        if (tenantBean != null) {
            edit_name.setText(tenantBean.getName());
            edit_telephone.setText(tenantBean.getTelephoneNum());
            edit_idcard_num.setText(tenantBean.getIdCardNum());
            edit_work_unit.setText(tenantBean.getWorkUnit());
            edite_remarks.setText(tenantBean.getRemarks());


        }
        tenant_msg_a_tv.setText("承租人-" + position);
    }

    /**
     * Only the save button's id is handled, and any other id does nothing. The generated binder
     * routes save taps here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.button_save:
                createHouseMsg(this);
                break;

              }
    }


    public void createError(View view) {

    }

    private void initAddPhoto() {
        // This grid is looked up directly rather than through the binder; both grids use four
        // columns laid out vertically.
        recycler_old = (RecyclerView) findViewById(R.id.recycler_old);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recycler_old.setLayoutManager(manager);
        GridUrlImageAdapter UrlAdapter = new GridUrlImageAdapter(mContext, new GridUrlImageAdapter.OnItemClickListener() {
            @Override
            public void onGridUrlImageItemClick(int position, View v) {

                Intent intent = new Intent(AddOrEditeTenantActivity.this, ShowImageItemActivity.class);
                intent.putExtra("position", position);
                // The viewer gets the whole URL list plus the tapped index, so it can open at that
                // image.
                ArrayList<String> arrayList = (ArrayList) urlsList;
                intent.putStringArrayListExtra("urlList", arrayList);
                startActivity(intent);
            }
        });

        // Receives the list object set in getIntentData, so this grid shows existing URLs only
        // when editing.
        UrlAdapter.setList(urlsList);
        UrlAdapter.setSelectMax(maxSelectNum);
        recycler_old.setAdapter(UrlAdapter);


        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager2);

        // Tapping the add cell calls intoPhoto through onAddPicClickListener.
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // Starts with the empty selectList; onActivityResult later supplies the picker's list.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips taps on an empty selection; position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);

                    String pictureType = media.getPictureType();
                    // The type string maps to 1, 2 or 3 to match the image, video and audio cases,
                    // and any other value does nothing. Image preview gets the full list and opens
                    // at the tapped index, while video and audio previews get only that item's
                    // path.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddOrEditeTenantActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AddOrEditeTenantActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AddOrEditeTenantActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }

                }
            }
        });

        // Asks for storage write access. Only when it is granted is the picker's cache directory
        // cleared; a denial or an error does nothing.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Launches the library's picker, whose result comes back to onActivityResult under
     * CHOOSE_REQUEST. Passing selectList keeps earlier choices marked, and compression may give
     * each item a compressed path alongside its original one.
     */
    private void intoPhoto() {
        // 进入相册
        PictureSelector.create(AddOrEditeTenantActivity.this)
                .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)// 主题样式:R.style.picture_default_style、R.style.picture.white.style、R.style.Picture.Theme.Sina
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片    List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * 文件路径
     */
    private File output;
    /**
     * Request codes for capture results, matched as case labels in onActivityResult alongside
     * CHOOSE_REQUEST.
     */
    private final int CROP_PHOTO = 1;
    private final int CROP_VIDEO = 2;

    /**
     * 选择照片路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code. Codes matching no case only reach the super call and the
        // log line.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode  " + requestCode + "   resultCode   " + resultCode);
        switch (requestCode) {
            case CROP_PHOTO:
                // A cancelled capture deletes the file at output. A successful one is announced to
                // the media scanner through a broadcast, and then the picker reopens.
                if (resultCode == RESULT_CANCELED) {
                    output.delete();
                }
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, output.toString());
                    Log.e(TAG, "onActivityResult:" + selectList.size());
                    Uri imageUri = Uri.fromFile(output);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                    mContext.sendBroadcast(intent);
                    intoPhoto();
                }
                break;

            case CROP_VIDEO:
                if (resultCode == RESULT_CANCELED) {
                    output.delete();
                }
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, output.toString());
                    Log.e(TAG, "onActivityResult:" + selectList.size() + "   " + data.getData());
                    // The player is used only to prepare the captured clip and log its duration in
                    // milliseconds, after which the picker reopens.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(output.toString());
                        mediaPlayer.prepare();
                        mediaPlayer.getDuration();
                        Log.e(TAG, "mediaPlayer.getDuration();" + mediaPlayer.getDuration());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    intoPhoto();

                }
                break;


            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty result skips the grid and path updates, so loadUrl keeps its previous
                // contents.
                if (selectList.size() != 0) {
                    // The field now refers to the returned list, so it is handed to the adapter
                    // again and the grid is redrawn.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    // loadUrl is reused: it is cleared and refilled so it mirrors the current
                    // selection in order.
                    if (loadUrl == null) {
                        loadUrl = new ArrayList<>();
                    } else {
                        loadUrl.clear();
                    }
                    // Each item adds its compressed path if compression ran, or else its original
                    // path. With two picks where only the first was compressed, loadUrl holds the
                    // first item's compressed path and then the second item's path.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCompressed()) {
                            loadUrl.add(selectList.get(i).getCompressPath());
                        } else {
                            loadUrl.add(selectList.get(i).getPath());
                        }
                    }
                    // Only the first item decides: type becomes 3 when that item is video/mp4, and
                    // 2 otherwise.
                    if ("video/mp4".equals(selectList.get(0).getPictureType())) {
                        type = 3;
                    } else {
                        type = 2;
                    }


                }
                Log.e(TAG, "onActivityResult:" + selectList.size());
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;

        }
    }


    /**
     * 验证密码，设置密码的弹框
     */
    private void showPasswordSetDailog() {
        // Shows a custom dialog with two text fields. Ok dismisses it only when the first field is
        // non-empty; otherwise a toast appears and the dialog stays open. Cancel always dismisses
        // it.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.show_collect, null);
        // Zero spacing on all four sides places the inflated view against the dialog's edges.
        alertDialog.setView(view, 0, 0, 0, 0);
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        final EditText et_password_confirm = (EditText) view.findViewById(R.id.et_password_confirm);
        ImageView btn_ok = (ImageView) view.findViewById(R.id.btn_ok);
        ImageView btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
        //确定提交上传
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ShowMsg = et_password.getText().toString();
                if (ShowMsg.equals("")) {

                    ToastUtils.ToastShow(mContext, "上传描述不能为空");
                    return;
                }
                String etPasswordConfirm = et_password_confirm.getText().toString();
                if (etPasswordConfirm.equals("")) {


                }
                alertDialog.dismiss();
            }
        });
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }


    // 创建房屋信息
    private void createHouseMsg(final AddOrEditeTenantActivity context) {
        // Reads the five text fields and passes them, with loadUrl and landlordid, to
        // upLoadTenant. Any exception is printed and nothing is shown to the user.
        try {

            WeakHashMap<String, String> params = new WeakHashMap<String, String>();
            params.put("token", UserInstances.getInstance().token);

            params.put("name", edit_name.getText().toString());
            params.put("mobile", edit_telephone.getText().toString());
            params.put("card", edit_idcard_num.getText().toString() + "");
            params.put("workaddress", edit_work_unit.getText().toString());
            params.put("remark", edite_remarks.getText().toString());
            params.put("landlordid", landlordid);
            String name = edit_name.getText().toString();
            String mobile = edit_telephone.getText().toString();
            String card = edit_idcard_num.getText().toString() + "";
            String workaddress = edit_work_unit.getText().toString();
            String remark = edite_remarks.getText().toString();
            // loadUrl holds the paths from the last non-empty picker result, or is empty if
            // nothing was picked; an empty list sends no attachment parts.
            upLoadTenant(loadUrl, name, mobile, card, workaddress, remark, landlordid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there even though
     * the network callbacks post from OkHttp's worker threads.
     */
    public Handler CollectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 106 means the server answered with returnCode 200. The progress dialog is
                // dismissed if one exists, result code 1 is set for the caller and the screen
                // finishes.
                case 106:
                    if (circleProgressDialog != null) {
                        circleProgressDialog.dismiss();
                    }


                    String msg1 = "上传成功";
                    ToastUtils.ToastShow(context, msg1);
                    setResult(1);

                    AddOrEditeTenantActivity.this.finish();

                    break;
                // -100 covers network failure, unparsable replies and any returnCode other than
                // 200 or 201; only a toast is shown and the screen stays open.
                case -100:
                    ToastUtils.ToastShow(context, "上传失败");

                    break;
            }

        }
    };

    /**
     * Set to 3 or 2 in onActivityResult from the type of the first picked item.
     */
    private int type;
    /**
     * Local file paths to upload, rebuilt from selectList after each non-empty picker result.
     */
    private List<String> loadUrl = new ArrayList<>();

    /**
     * 提交上传数据
     */
    public void upLoadTenant(List<String> imageList, String name, String mobile, String card, String workaddress, String remark, String landlordid) {
        // Builds one multipart form from imageList and the text fields and posts it
        // asynchronously. The shared client is first replaced by a copy with connect, write and
        // read timeouts of 60000 ms each.
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

        MultipartBody.Builder builder = new MultipartBody.Builder();

        // Each path becomes an attachment[] part named after its file and declared as image/jpeg,
        // in list order.
        for (String path : imageList) {
            File file = new File(path);
            if (file.getName() == null) {
                Log.e(TAG, "upLoadCollect    文件不存在? " + file.toString());

            } else {
                String mString = file.getName();
                Log.e(TAG, "upLoadCollect    文件存在?  " + file.getName() + "  " + mString.toString() + "   " + imageList.toString());
                builder.addFormDataPart("attachment[]", mString,
                    MultipartBody.create(MediaType.parse("image/jpeg"), file));
            }

        }


        Log.e(TAG, "upLoadCollect     ? ");
        Request request;
        // With a TenantBean the form also carries tenantid and goes to the update endpoint;
        // otherwise it goes to the create endpoint. Both branches handle the reply the same way.
        if (tenantBean != null) {
            Log.e(TAG, "upLoadCollect  landlordid? " + landlordid);
            Log.e(TAG, "upLoadCollect  tenantid? " + tenantBean.getId());
            builder.setType(MultipartBody.FORM)
                .addFormDataPart("token", UserInstances.getInstance().token)
                .addFormDataPart("name", name)
                .addFormDataPart("mobile", ""+mobile)
                .addFormDataPart("card", ""+card)
                .addFormDataPart("workaddress", workaddress)
                .addFormDataPart("remark", remark)
                .addFormDataPart("tenantid", ""+tenantBean.getId())
                .addFormDataPart("landlordid", landlordid);
            request = new Request.Builder()
                .url("http://tenant-api.example:8888/api/Landlord/update_tenant")
                .post(builder.build()).build();

            // enqueue returns at once. The callbacks run on OkHttp's threads, so they only post
            // messages and never touch views.
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "upLoadTenant    " + e.toString());
                    CollectHandler.sendEmptyMessage(-100);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The reply must be JSON with a returnCode string: 200 posts 106, 201
                        // posts TOKENISOVER to the main activity's handler, and anything else
                        // posts -100.
                        String string = response.body().string();
                        Log.e(TAG, "upLoadTenant   " + string.toString());

                        JSONObject data = new JSONObject(string.toString());
                        String returnCode = data.getString("returnCode");
                        if (returnCode.equals("200")) {

                            Message message = new Message();
                            message.what = 106;
                            message.setData(new Bundle());
                            CollectHandler.sendMessage(message);
                        } else if (returnCode.equals("201")) {
                            // For 201 no message reaches CollectHandler, so this screen shows no
                            // toast and stays open.
                            MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                        } else {
                            CollectHandler.sendEmptyMessage(-100);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks returnCode, ends up here and is
                        // reported as a failure.
                        Log.e(TAG, "json1 " + e.toString());
                        e.printStackTrace();
                        CollectHandler.sendEmptyMessage(-100);
                    }

                }
            });
        } else {
            builder.setType(MultipartBody.FORM)
                .addFormDataPart("token", UserInstances.getInstance().token)
                .addFormDataPart("name", name)
                .addFormDataPart("mobile", ""+mobile)
                .addFormDataPart("card", ""+card)
                .addFormDataPart("workaddress", workaddress)
                .addFormDataPart("remark", remark)
                .addFormDataPart("landlordid", landlordid);
            request = new Request.Builder()
                .url("http://tenant-api.example:8888/api/Landlord/create_tenant")
                .post(builder.build()).build();

            // Same reply handling as the update branch: 200 gives success, 201 goes to the main
            // activity, and everything else gives -100.
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "upLoadTenant    " + e.toString());
                    CollectHandler.sendEmptyMessage(-100);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String string = response.body().string();
                        Log.e(TAG, "upLoadTenant   " + string.toString());

                        JSONObject data = new JSONObject(string.toString());
                        String returnCode = data.getString("returnCode");
                        if (returnCode.equals("200")) {

                            Message message = new Message();
                            message.what = 106;
                            message.setData(new Bundle());
                            CollectHandler.sendMessage(message);
                        } else if (returnCode.equals("201")) {
                            MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                        } else {
                            CollectHandler.sendEmptyMessage(-100);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "json1 " + e.toString());
                        e.printStackTrace();
                        CollectHandler.sendEmptyMessage(-100);
                    }

                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
