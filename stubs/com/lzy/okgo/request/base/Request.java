/*
 * Turns the collected params and headers into an OkHttp call, with GET putting params in the query
 * string and POST sending them as a form unless a file body is set. Network answers and failures,
 * the latter falling back to a cached copy, reach the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's request builder, over OkHttp. execute() answers on the main thread; with
 * REQUEST_FAILED_READ_CACHE a successful string answer is stored under cacheKey (in the cache folder of the
 * context given to OkGo.init) and handed to onCacheSuccess when a later request fails, while cacheTime allows.
 */
public abstract class Request<T, R extends Request> {
    public final String url;
    public final boolean post;
    public final HttpParams params = new HttpParams();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Object tag;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1;
    public String cacheKey;
    public File file;

    protected Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(HttpParams values) {
        params.put(values);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request;
        try {
            StringBuilder query = new StringBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                try {
                    builder.header(header.getKey(), header.getValue());
                } catch (IllegalArgumentException e) {
                    // OkGo drops a header OkHttp refuses (an empty name)
                }
            }
            if (!post) {
                builder.url(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
            } else {
                builder.url(url).post(file != null ? RequestBody.create(MediaType.parse("application/octet-stream"), file) : form.build());
            }
            request = builder.build();
        } catch (Exception e) {
            main.post(() -> callback.onError(new Response<>(null, e, null)));
            return;
        }
        OkGo.getInstance().client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) failed(main, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    T body = callback.convertResponse(response);
                    File cache = cacheFile();
                    if (cache != null && body instanceof String) {
                        // The cache entry is a file holding the save time in milliseconds, a
                        // newline, then the body, and only String bodies are kept; OkGo itself
                        // keeps its cache in a database.
                        Files.write(cache.toPath(), (System.currentTimeMillis() + "\n" + body).getBytes(StandardCharsets.UTF_8));
                    }
                    main.post(() -> {
                        callback.onSuccess(new Response<>(body, null, response));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    failed(main, callback, e, response);
                }
            }
        });
    }

    void failed(Handler main, AbsCallback<T> callback, Throwable e, okhttp3.Response response) {
        String cached = null;
        try {
            File cache = cacheFile();
            if (cache != null && cache.exists()) {
                String text = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
                int end = text.indexOf('\n');
                if (cacheTime == -1 || Long.parseLong(text.substring(0, end)) + cacheTime >= System.currentTimeMillis()) {
                    cached = text.substring(end + 1);
                }
            }
        } catch (IOException ignored) {
        }
        Response<T> answer = new Response<>((T) cached, cached == null ? e : null, cached == null ? response : null);
        main.post(() -> {
            if (answer.body() != null) callback.onCacheSuccess(answer);
            else callback.onError(answer);
            callback.onFinish();
        });
    }

    File cacheFile() {
        Context context = OkGo.getInstance().context;
        // Every mode other than NO_CACHE acts here as REQUEST_FAILED_READ_CACHE, unlike OkGo,
        // which gives FIRST_CACHE_THEN_REQUEST and its other modes their own order.
        if (cacheMode == CacheMode.NO_CACHE || context == null) return null;
        File dir = new File(context.getCacheDir(), "okgo");
        dir.mkdirs();
        return new File(dir, Integer.toHexString((cacheKey != null ? cacheKey : url).hashCode()));
    }
}
