/*
 * Builds the 随手采 form. The picked media and place are kept in fields and sent through HttpUtils,
 * whose reply arrives later on the static CollectHandler. Because that handler is static, it
 * reaches the live fragment only through the static current, which onCreateView sets and
 * onDestroyView clears. The handler also dismisses the shared static circleProgressDialog that
 * progressShow opened before each request. Each submit or live request therefore runs as
 * progressShow, then an HttpUtils call, then a message on the main looper that either resets the
 * form or opens LiveActivity.
 */
package mole.com.gajlocation.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Activity.CollectActivity;
import mole.com.gajlocation.Activity.LiveActivity;
import mole.com.gajlocation.Activity.LocationChoseActivity;
import mole.com.gajlocation.Adapter.GridImageAdapter;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.FullyGridLayoutManager;

import org.json.JSONObject;

/**
 * 新建随手采: a tag (人 物 车 事 其他 = 1..5), a text, photos or a video (PictureSelector) and
 * optionally a nearby place (LocationChoseActivity), sent by HttpUtils.upLoadCollect; 直播 asks
 * HttpUtils.getLiveURL for the live address and opens LiveActivity.
 */
public class CollFragment extends Fragment {
    /**
     * Request code for LocationChoseActivity; its result is accepted only when the result code is
     * 10000 and data is present.
     */
    private static final int CHOSE_LOCATION = 10;
    private static final int MAX_SELECT = 9;
    /**
     * The fragment whose views the handler updates. It is null while no view exists, and then
     * replies are dropped after the dialog is dismissed.
     */
    private static CollFragment current;
    private static CircleProgressDialog circleProgressDialog;

    private RadioGroup tagGroup;
    private EditText content;
    private TextView location;
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String choseAddress = "";
    private String choseLon = "";
    private String choseLat = "";

    /**
     * HttpUtils results: 106 the report was created, 1018 the live address ("str": state, url).
     */
    public static Handler CollectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the current check, so a reply that arrives after the
            // view is gone still closes it.
            if (circleProgressDialog != null) {
                circleProgressDialog.dismiss();
            }
            if (current == null || current.getActivity() == null) {
                return;
            }
            Activity activity = current.getActivity();
            switch (msg.what) {
                case HttpUtils.UPCOLLECTSUCCESS:
                    ToastUtils.ToastShow(activity, "上传成功");
                    // Empties the text and media and resets the location label, then the host
                    // activity switches to its upload list; the host must be a CollectActivity for
                    // the cast on the next line.
                    current.clear();
                    ((CollectActivity) activity).showUpLoads();
                    break;
                case HttpUtils.GETLIVEURL:
                    try {
                        JSONObject json = new JSONObject(msg.getData().getString("str"));
                        // Only state "1" means the live interface is busy; any other value,
                        // including a missing state, opens LiveActivity with the url field.
                        if (json.optString("state").equals("1")) {
                            ToastUtils.ToastShow(activity, "直播接口被占用,请稍后再试");
                        } else {
                            Intent intent = new Intent(activity, LiveActivity.class);
                            intent.putExtra("url", json.optString("url"));
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON is only logged; the dialog is already
                        // gone, so the user gets no message.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coll, container, false);
        current = this;
        tagGroup = (RadioGroup) view.findViewById(R.id.collTag);
        content = (EditText) view.findViewById(R.id.collContent);
        location = (TextView) view.findViewById(R.id.collLocation);
        RecyclerView photos = (RecyclerView) view.findViewById(R.id.collPhotos);
        photos.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(getActivity(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The gallery is given selectList so the current picks come preselected, and the
                // total stays within MAX_SELECT, the same cap the adapter gets.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(MAX_SELECT)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        // The adapter shares this list object, so clear() emptying it in place shows up after
        // notifyDataSetChanged.
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_SELECT);
        photos.setAdapter(adapter);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), LocationChoseActivity.class), CHOSE_LOCATION);
            }
        });
        view.findViewById(R.id.collLive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressShow("正在获取直播地址...");
                HttpUtils.getLiveURL(getActivity());
            }
        });
        view.findViewById(R.id.collSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared only if it still points here, so tearing down an older instance
        // does not drop a newer one's reference.
        if (current == this) {
            current = null;
        }
    }

    private void submit() {
        String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.ToastShow(getActivity(), "内容不能为空");
            return;
        }
        if (selectList.isEmpty()) {
            ToastUtils.ToastShow(getActivity(), "照片不能为空");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // A compressed item is sent by its compressed file, any other item by its original
            // path.
            paths.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
        }
        // type 3 is a video, 2 photos
        int type = PictureMimeType.pictureToVideo(selectList.get(0).getPictureType()) == 2 ? 3 : 2;
        // The tag is read from the checked RadioButton's view tag, which must be a numeric string;
        // for example "3" gives 3.
        int tag = Integer.parseInt((String) tagGroup.findViewById(tagGroup.getCheckedRadioButtonId()).getTag());
        progressShow("正在上传...");
        // Latitude is passed before longitude in this call.
        HttpUtils.upLoadCollect(type, paths, tag, choseAddress, choseLat, choseLon, text);
    }

    private void clear() {
        content.setText("");
        // The list is emptied in place rather than replaced, so the adapter's reference to it
        // stays valid.
        selectList.clear();
        adapter.notifyDataSetChanged();
        choseAddress = "";
        location.setText("所在位置");
    }

    private void progressShow(String text) {
        // A new dialog is made on every call and stored in the static field that CollectHandler
        // dismisses; on a display 1080 px wide its size is 108.
        circleProgressDialog = new CircleProgressDialog(getActivity());
        circleProgressDialog.setText(text);
        circleProgressDialog.setTextColor(Color.WHITE);
        circleProgressDialog.setDialogSize((int) (BaseUtils.getDisplayWidth(getActivity()) * 0.1));
        circleProgressDialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOSE_LOCATION && resultCode == 10000 && data != null) {
            choseAddress = data.getStringExtra("ChoseAddress");
            choseLon = data.getStringExtra("ChoseLon");
            choseLat = data.getStringExtra("ChoseLat");
            // An empty chosen address is labelled 不显示位置 instead of being shown.
            location.setText(choseAddress.isEmpty() ? "不显示位置" : choseAddress);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // obtainMultipleResult gives a new list, so setList re-points the adapter. The next
            // gallery opening reads this field and preselects these items.
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }
}
