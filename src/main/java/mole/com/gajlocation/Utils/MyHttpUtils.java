/*
 * Sends form POSTs asynchronously with one shared OkHttpClient and hands every outcome to the main
 * thread through deliver. Both public entry points go through post, which turns each outcome into
 * a code, a message, an optional parsed JSON object and the raw body. httpRequest flattens the
 * JSON into a string map; quickHttpRequest passes the raw text on. Every outcome, including a
 * malformed URL found before sending, calls the listener exactly once.
 */
package mole.com.gajlocation.Utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form POSTs behind MyQuickHttpUtils. The result code is the server's returnCode (200 ok, 201 token
 * expired, ...), or LOCAL_ERROR when the request failed or the reply was not JSON. Listeners are
 * called on the main thread.
 */
public class MyHttpUtils {
    private static final String TAG = "MyHttpUtils";
    /** 本地或网络错误 */
    public static final int LOCAL_ERROR = 330;
    /**
     * One client is shared by all requests, so they share its connection pool and dispatcher.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper; deliver posts every result through it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public interface HttpResultListener {
        /**
         * @param data every top-level field of the reply as text (arrays and objects as JSON);
         *             empty, never null, on an error
         */
        void onHttpResult(int requestCode, int resultCode, String msg, HashMap<String, String> data);
    }

    public interface HttpCallResultListener {
        /**
         * @param resultJson the whole reply body, or "" on a local or network error
         */
        void onHttpResult(int requestCode, int resultCode, String resultMsg, String resultJson);
    }

    public static void httpRequest(final int requestCode, String url, FormBody body, final HttpResultListener listener) {
        post(url, body, new Result() {
            @Override
            public void onResult(int code, String msg, JSONObject json, String raw) {
                // Each top-level key is stored by optString; for example
                // {"returnCode":200,"list":[1,2]} becomes returnCode→"200" and list→"[1,2]". On an
                // error json is null and the map stays empty.
                HashMap<String, String> data = new HashMap<>();
                if (json != null) {
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        data.put(key, json.optString(key));
                    }
                }
                listener.onHttpResult(requestCode, code, msg, data);
            }
        });
    }

    public static void quickHttpRequest(final int requestCode, String url, FormBody body, final HttpCallResultListener listener) {
        post(url, body, new Result() {
            @Override
            public void onResult(int code, String msg, JSONObject json, String raw) {
                listener.onHttpResult(requestCode, code, msg, raw);
            }
        });
    }

    private interface Result {
        void onResult(int code, String msg, JSONObject json, String raw);
    }

    private static void post(String url, FormBody body, final Result result) {
        Request request;
        try {
            // A malformed URL makes the builder throw here, before any network call; it is
            // reported as LOCAL_ERROR.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url);
            deliver(result, LOCAL_ERROR, "请求地址错误", null, "");
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure " + call.request().url() + " " + e);
                deliver(result, LOCAL_ERROR, "网络连接失败,请检查网络", null, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String raw;
                try {
                    // The body is read fully as text before the response is closed in finally. A
                    // read failure is passed to onFailure and reported as a network error.
                    raw = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx status is LOCAL_ERROR, but the raw body is still passed on.
                if (!response.isSuccessful()) {
                    deliver(result, LOCAL_ERROR, "服务器错误 " + response.code(), null, raw);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(raw);
                    // A reply without returnCode becomes LOCAL_ERROR; for example
                    // {"returnMessage":"ok"} gives code 330 with message "ok".
                    deliver(result, json.optInt("returnCode", LOCAL_ERROR), json.optString("returnMessage"), json, raw);
                } catch (JSONException e) {
                    Log.e(TAG, "json " + e);
                    deliver(result, LOCAL_ERROR, "数据解析失败", null, raw);
                }
            }
        });
    }

    private static void deliver(final Result result, final int code, final String msg, final JSONObject json, final String raw) {
        // Posting even the synchronous bad-URL case means the listener always runs later on the
        // main thread, never inside the caller's own call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                result.onResult(code, msg, json, raw);
            }
        });
    }
}
