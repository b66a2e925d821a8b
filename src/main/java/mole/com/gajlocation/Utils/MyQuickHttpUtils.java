/*
 * Fluent helper that collects form fields and then hands the built form body to MyHttpUtils,
 * choosing which of its two request methods and listener types to use.
 */
package mole.com.gajlocation.Utils;

import okhttp3.FormBody;

public class MyQuickHttpUtils {
    private static MyQuickHttpUtils intance = new MyQuickHttpUtils();
    private FormBody.Builder builder;

    private MyQuickHttpUtils() {
    }


    public static MyQuickHttpUtils getIntance() {
        // The single shared instance gets a fresh builder on each call, so a chain must start
        // here, and any fields added but not yet sent are dropped.
        intance.builder = new FormBody.Builder();
        return intance;
    }

    public MyQuickHttpUtils add(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public void httpRequest(int type, String url, MyHttpUtils.HttpResultListener httpResultListener) {
        MyHttpUtils.httpRequest(type, url, builder.build(), httpResultListener);
    }

    public void quickHttpRequest(int type, String url, MyHttpUtils.HttpCallResultListener httpResultListener) {
        MyHttpUtils.quickHttpRequest(type, url, builder.build(), httpResultListener);
    }
}
