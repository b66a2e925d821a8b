/*
 * A tools screen that shows a grid of image buttons. Each button swaps to a pressed image while it
 * is touched, and a click opens an activity, a web detail page, a live-stream check, or a toast.
 * onCreateView inflates the layout, stores the context in a static field, and binds the views
 * through ButterKnife before initBtn installs the touch listeners. The live flow runs from
 * intoLive's dialog to a token request, while a static progress dialog is shown. The HTTP callback
 * posts message 123 to handler, which dismisses the progress dialog and either shows a toast or
 * opens LiveActivity. The bike entry first fetches its page address by request and opens the page
 * from the callback.
 */
package mole.com.gajlocation.Fragment;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;

import java.util.HashMap;

import mole.com.gajlocation.Activity.CollectActivity;
import mole.com.gajlocation.Activity.LiveActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.Activity.RankActivity;
import mole.com.gajlocation.Activity.TraActivity;
import mole.com.gajlocation.Activity.User1Activity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.LandlordTipsActivity;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ThreadUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONObject;

public class ToolsFragment extends Fragment {
    /**
     * These view fields are assigned by ToolsFragment$$ViewBinder, so they are package-private and
     * stay null outside the time between bind and unbind.
     */
    ImageView IntoCollect;
    ImageView IntoLandlord;
    ImageView IntoTrain;
    ImageView IntoLive;
    ImageView IntoExchange;
    ImageView IntoRanking;
    ImageView userImage;
    ImageView btn_danche;
    ImageView btn_quanjifang;
    ImageView btn_meishi;
    ImageView btn_kaoshi;
    ImageView btn_mailbox;
    ImageView btn_gift;
    private View view;
    private String TAG = "ToolsFragment";
    /**
     * The context is static so that the static progressShow1 and the handler can reach it. It
     * holds a value only after onCreateView has run and is shared by every instance.
     */
    private static Context context;
    /**
     * Shared across the live flow. progressShow1 creates it, the HTTP callback dismisses it on a
     * non-200 result, and handler dismisses it on success.
     */
    private static CircleProgressDialog circleProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_tools, container, false);
        // Stored before any click can happen, so that intoLive, progressShow1 and handler have a
        // context when the live flow runs.
        context = getContext();
        // Binding must come before initBtn, because the fields it uses are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this, view);
        initBtn();
        return view;
    }

    /**
     * Every button gets a touch listener that shows the pressed image on ACTION_DOWN and restores
     * the normal image on ACTION_UP. Other actions, such as a cancel, leave the current image in
     * place. The listeners only change images, and the actions come from the click listeners set
     * by the binder.
     */
    private void initBtn() {
        IntoCollect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoCollect.setImageResource(R.mipmap.btn_suishoucai_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoCollect.setImageResource(R.mipmap.btn_suishoucai_1);
                }
                // Returning false lets the view run its own touch handling, and that handling is
                // what fires the click listener. Returning true here would stop onViewClicked from
                // running.
                return false;
            }
        });
        IntoLandlord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoLandlord.setImageResource(R.mipmap.btn_fangdongbao_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoLandlord.setImageResource(R.mipmap.btn_fangdongbao_1);
                }
                return false;
            }
        });
        IntoTrain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoTrain.setImageResource(R.mipmap.btn_guijitu_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoTrain.setImageResource(R.mipmap.btn_guijitu_1);
                }
                return false;
            }
        });
        IntoLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoLive.setImageResource(R.mipmap.btn_zhiboji_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoLive.setImageResource(R.mipmap.btn_zhiboji_1);
                }
                return false;
            }
        });
        IntoExchange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoExchange.setImageResource(R.mipmap.btn_huazeweifu_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoExchange.setImageResource(R.mipmap.btn_huazeweifu_1);
                }
                return false;
            }
        });
        IntoRanking.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IntoRanking.setImageResource(R.mipmap.btn_paihangbang_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntoRanking.setImageResource(R.mipmap.btn_paihangbang_1);
                }
                return false;
            }
        });
        btn_danche.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_danche.setImageResource(R.mipmap.btn_danche_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_danche.setImageResource(R.mipmap.btn_danche_1);
                }
                return false;
            }
        });
        btn_quanjifang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_quanjifang.setImageResource(R.mipmap.btn_quanjifang_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_quanjifang.setImageResource(R.mipmap.btn_quanjifang_1);
                }
                return false;
            }
        });
        btn_meishi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_meishi.setImageResource(R.mipmap.btn_meishi_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_meishi.setImageResource(R.mipmap.btn_meishi_1);
                }
                return false;
            }
        });
        btn_kaoshi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_kaoshi.setImageResource(R.mipmap.btn_kaoshi_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_kaoshi.setImageResource(R.mipmap.btn_kaoshi_1);
                }
                return false;
            }
        });
        btn_mailbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_mailbox.setImageResource(R.mipmap.btn_mailbox_2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_mailbox.setImageResource(R.mipmap.btn_mailbox_1);
                }
                return false;
            }
        });
        btn_gift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The gift button uses a _f/_n image pair instead of the _2/_1 pair that the
                    // other buttons use.
                    btn_gift.setImageResource(R.mipmap.btn_gift_f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btn_gift.setImageResource(R.mipmap.btn_gift_n);
                }
                return false;
            }
        });
        // Only users whose role is "1" or "11" see the exam button. INVISIBLE hides it but keeps
        // its space in the layout, so the grid does not shift.
        UserInstances userInstances = UserInstances.getInstance();
        if (!userInstances.userRole.equals("1") && !userInstances.userRole.equals("11"))
            btn_kaoshi.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view hierarchy is gone, so the fragment does not keep
        // the old views.
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the id of the clicked view. Most cases start an activity directly. IntoLive
     * goes through intoLive's dialog, btn_danche goes through a request, and btn_meishi only shows
     * a toast.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.IntoCollect:
                intent = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.IntoLandlord:
                startActivity(new Intent(getActivity(), LandlordTipsActivity.class));
                break;
            case R.id.IntoTrain:
                intent = new Intent(getActivity(), TraActivity.class);
                startActivity(intent);
                break;
            case R.id.IntoLive:
                intoLive();
                break;
            case R.id.IntoExchange:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                // Web entries open PeaceInfoDetailActivity with a title, the page address in
                // DetailUrl, and share set to false. The same three extras are used for gift,
                // exam, mailbox and the boxing-room page.
                intent.putExtra("title", "华泽微福");
                intent.putExtra("DetailUrl", "http://shop.example/page.html");
                intent.putExtra("share", false);
                startActivity(intent);
                break;
            case R.id.IntoRanking:
                intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
                break;
            case R.id.userImage:
                UserInstances userInstances = UserInstances.getInstance();
                // The role picks the profile screen: "4" opens User1Activity, and every other
                // value opens UserActivity.
                if (userInstances.userRole.equals("4")) {
                    intent = new Intent(getActivity(), User1Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), UserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_gift:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                intent.putExtra("title", "礼品");
                // The current token is appended to the query string, so this page gets the
                // signed-in user's session. The mailbox entry does the same.
                intent.putExtra("DetailUrl", "http://app.example:8888/api/MRedPacketsPost/history?token=" + UserInstances.getInstance().token);
                intent.putExtra("share", false);
                startActivity(intent);
                break;
            case R.id.btn_kaoshi:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                intent.putExtra("title", "法学考场");
                intent.putExtra("DetailUrl", "http://app.example:8888/api/ex/index.html");
                intent.putExtra("share", false);
                startActivity(intent);
                break;
            case R.id.btn_mailbox:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                intent.putExtra("title", "网上信箱");
                intent.putExtra("DetailUrl", "http://app.example/MobileMail/show" + "?token=" + UserInstances.getInstance().token);
                intent.putExtra("share", false);
                startActivity(intent);
                break;
            case R.id.btn_meishi:
                ToastUtils.ToastShow(getActivity(), "敬请期待...");
                break;
            case R.id.btn_danche:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                // The bike page address comes from the server. getRefreshData therefore starts the
                // activity later from its callback, not here.
                getRefreshData();
                break;
            case R.id.btn_quanjifang:
                intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                intent.putExtra("title", "拳击房");
                intent.putExtra("DetailUrl", "http://item.taobao.com/item.htm?spm=a1z10.1-c-s.w5003-18561746659.1.d28d29b9jUohoC&id=573210283157&scene=taobao_shop");
                intent.putExtra("share", false);
                startActivity(intent);
                break;


        }
    }

    /**
     * Builds a notification with only a small icon, a title and text, and posts it under
     * notificationId. Posting again with the same id replaces the earlier notification. The
     * fragment must be attached, because the manager is obtained through getActivity().
     */
    private void sendNotification(String title, String infoContent, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(getContext())
                .setSmallIcon(R.mipmap.youku)
                .setContentTitle(title)
                .setContentText(infoContent)
                .build();
        notificationManager.notify(notificationId, notification);
    }

    private void intoLive() {
        // The dialog is built on BaseFragmemt.mContext with the R.style.AlertDialog theme, while
        // its content is inflated with the static context.
        final AlertDialog ad = new AlertDialog.Builder(BaseFragmemt.mContext, R.style.AlertDialog).create();
        View view = View.inflate(context, R.layout.into_live, null);
        ImageView EnterLive = (ImageView) view.findViewById(R.id.EnterLive);
        EnterLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the token with request code 291. The progress dialog is shown right after
                // the request is started, so the response can arrive before the dialog's runnable
                // has run.
                MyQuickHttpUtils.getIntance().add("token", UserInstances.getInstance().token).
                        httpRequest(291, "http://app.example:8888/api/Livevideo/get_state", new MyHttpUtils.HttpResultListener() {
                            @Override
                            public void onHttpResult(int requestCode, int resultCode, String resultString, HashMap<String, String> headMap) {
                                // headMap holds the parsed response fields, and state and url are
                                // read from it.
                                Log.e(TAG, headMap.toString());
                                if (resultCode == 200) {
                                    // The result is handed to handler, so that the dismiss and the
                                    // activity start run on the thread that created the handler,
                                    // which is the thread that constructed the fragment.
                                    Message message = new Message();
                                    message.what = 123;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", headMap.get("state"));
                                    bundle.putString("url", headMap.get("url"));
                                    // "str" carries the same value as "state". handler reads only
                                    // "state" and "url".
                                    bundle.putString("str", headMap.get("state"));
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                } else if (resultCode == 201) {
                                    // Code 201 is passed to MainActivity's handler as
                                    // HttpUtils.TOKENISOVER, so the main screen deals with an
                                    // expired token.
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                }
                                // Every non-200 result dismisses the dialog here, while a 200
                                // result leaves the dismiss to handler. For example, 201 both
                                // notifies MainActivity and dismisses, and 500 only dismisses.
                                if (resultCode != 200 && circleProgressDialog != null) {
                                    circleProgressDialog.dismiss();
                                }
                            }
                        });
                //进度条
                progressShow1("正在获取直播地址...");
            }
        });
        // Zero spacing lets the inflated layout fill the dialog window.
        ad.setView(view, 0, 0, 0, 0);
        ad.show();
    }

    //在主线程显示进度条
    public static void progressShow1(final String text) {
        // Each call creates a new dialog and replaces the static reference, so later dismiss calls
        // reach only the newest dialog.
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                circleProgressDialog = new CircleProgressDialog(context);
                circleProgressDialog.setText(text);
                circleProgressDialog.setProgressColor(Color.RED);
                circleProgressDialog.setTextColor(Color.RED);
                // The size is one tenth of the display width. For example, a display 1080 px wide
                // gives a dialog size of 108.
                circleProgressDialog.setDialogSize((int) (0.1 * BaseUtils.getDisplayWidth(BaseFragmemt.mContext)));
                circleProgressDialog.showDialog();
            }
        });
    }

    /**
     * Created with the fragment instance and bound to that thread's looper. It acts only on
     * message 123, which the live request posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                // The null check covers the case where no dialog exists yet, because the dialog is
                // created only once progressShow1's runnable has run.
                if (circleProgressDialog != null) {
                    circleProgressDialog.dismiss();
                }

                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                String state = bundle.getString("state");
                // A state of "1" means the stream is busy and only shows a toast. Any other value
                // opens LiveActivity with the returned url.
                if (state.equals("1")) {
                    ToastUtils.ToastShow(context, "直播接口被占用,请稍后再试");
                } else {
                    Log.e(TAG, "GETLIVEURL  " + url);
                    Intent intent = new Intent(context, LiveActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * 获取单车赠券地址并打开
     */
    private void getRefreshData() {
        // Sends the token with request code 275. This listener receives the response as a raw
        // string, which is parsed here as JSON.
        MyQuickHttpUtils.getIntance().add("token", UserInstances.getInstance().token).
                quickHttpRequest(275, "http://app.example:8888/api/User/ttbike_url", new MyHttpUtils.HttpCallResultListener() {
                    @Override
                    public void onHttpResult(int requestCode, int resultCode, String resultString, String headString) {
                        Log.e("usrjson", "usrjson" + headString);
                        try {
                            JSONObject jsonObject = new JSONObject(headString);
                            // Only a returnCode of 200 opens the page. optInt gives 0 when the key
                            // is missing, so other or absent codes do nothing visible.
                            if (jsonObject.optInt("returnCode") == 200) {
                                Intent intent = new Intent(getActivity(), PeaceInfoDetailActivity.class);
                                String DetailUrl = jsonObject.optString("url");
                                intent.putExtra("title", "哈喽单车赠券");
                                intent.putExtra("DetailUrl", DetailUrl);
                                intent.putExtra("share", false);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Invalid JSON is only printed to the log. The user sees no message
                            // and no page opens.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
