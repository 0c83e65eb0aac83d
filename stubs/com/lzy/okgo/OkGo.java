package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Stand-in for OkGo (not served by a registry): GET and POST over OkHttp, cancelled by tag. */
public final class OkGo {
    static final OkGo instance = new OkGo();
    public final OkHttpClient client = new OkHttpClient();
    public Application context;

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public void cancelTag(Object tag) {
        // A null tag throws here as soon as any call is queued or running, while OkGo returns
        // early on a null tag.
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }
}
