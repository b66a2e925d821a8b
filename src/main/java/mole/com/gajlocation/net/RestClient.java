/*
 * Builds and runs one OkHttp call from the builder's url, params and callbacks. post() and get()
 * resolve the url, encode the params and enqueue; the OkHttp callback thread hands each outcome to
 * a main-thread handler, which first closes the loading dialog and then calls the matching
 * callback. Because showLoader also posts to that handler before the call is enqueued, the dialog
 * is created before any delivery closes it.
 */
package mole.com.gajlocation.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import mole.com.gajlocation.app.Latte;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request, made with {@link #builder()}. The url is taken relative to Latte's base URL unless
 * it is absolute; post() sends the params form-encoded, get() as a query string. Every callback is
 * optional and runs on the main thread, after the loading dialog (if any) is closed.
 */
public class RestClient {
    private static final String TAG = "RestClient";
    /**
     * One client shared by all requests, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, Object> params;
    private final ISuccess success;
    private final IError error;
    private final IFailure failure;
    private final Context loaderContext;
    /**
     * Read and written only inside runnables posted to the main handler.
     */
    private ProgressDialog loader;

    private RestClient(Builder b) {
        url = b.url;
        params = b.params;
        success = b.success;
        error = b.error;
        failure = b.failure;
        loaderContext = b.loaderContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void post() {
        HttpUrl httpUrl = resolve();
        if (httpUrl == null) {
            // An unresolvable url is reported as a failure; nothing is sent and no dialog is
            // shown.
            deliverFailure();
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Null values are left out; others are sent as String.valueOf, so 3 becomes "3".
            if (e.getValue() != null)
                form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(httpUrl).post(form.build()).build());
    }

    public void get() {
        HttpUrl httpUrl = resolve();
        if (httpUrl == null) {
            deliverFailure();
            return;
        }
        // Params are added after any query the url already has.
        HttpUrl.Builder query = httpUrl.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null)
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(query.build()).get().build());
    }

    private HttpUrl resolve() {
        HttpUrl base = Latte.getApiHost() == null ? null : HttpUrl.parse(Latte.getApiHost());
        HttpUrl httpUrl = base != null ? base.resolve(url) : HttpUrl.parse(url);
        if (httpUrl == null)
            Log.e(TAG, "bad url " + url);
        return httpUrl;
    }

    private void enqueue(Request request) {
        showLoader();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure " + call.request().url() + " " + e);
                deliverFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status, message and body are read here on OkHttp's thread, because the response
                // is closed before the main thread runs.
                final int code = response.code();
                final String message = response.message();
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    // A body that cannot be read counts as a failure, not an error; finally still
                    // closes the response on that path.
                    body = response.body().string();
                } catch (IOException e) {
                    deliverFailure();
                    return;
                } finally {
                    response.close();
                }
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // Any status outside 2xx goes to error with its code and message; a
                        // missing callback simply drops the result.
                        if (ok) {
                            if (success != null) success.onSuccess(body);
                        } else if (error != null) {
                            error.onError(code, message);
                        }
                    }
                });
            }
        });
    }

    private void deliverFailure() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                if (failure != null) failure.onFailure();
            }
        });
    }

    private void showLoader() {
        // Without a context no dialog is made, and hideLoader later finds none.
        if (loaderContext == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can no longer show a dialog, so it is skipped.
                if (loaderContext instanceof Activity && ((Activity) loaderContext).isFinishing())
                    return;
                loader = new ProgressDialog(loaderContext);
                loader.setMessage("加载中...");
                // Not cancelable, so only hideLoader closes it.
                loader.setCancelable(false);
                loader.show();
            }
        });
    }

    private void hideLoader() {
        if (loader != null && loader.isShowing()) {
            // dismiss throws IllegalArgumentException when the dialog's window is already
            // detached, as after its activity is gone.
            try {
                loader.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "loader already gone " + e);
            }
        }
        loader = null;
    }

    public static class Builder {
        private String url;
        /**
         * Keeps insertion order, so form fields and query parameters go out in the order added.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private ISuccess success;
        private IError error;
        private IFailure failure;
        private Context loaderContext;

        Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Copied at once: a WeakHashMap may drop an entry whose key nothing else holds.
         */
        public Builder params(WeakHashMap<String, ?> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder loader(Context context, LoaderStyle style) {
            this.loaderContext = context;
            return this;
        }

        public Builder success(ISuccess success) {
            this.success = success;
            return this;
        }

        public Builder error(IError error) {
            this.error = error;
            return this;
        }

        public Builder failure(IFailure failure) {
            this.failure = failure;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
