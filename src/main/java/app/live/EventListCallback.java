package app.live;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.Localizer;

import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.AppLogUtils;

public final class EventListCallback extends StringCallback{
    public final EventLoaderFragment fragment;
    public final int type;
    
    public EventListCallback(EventLoaderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public void onCacheSuccess(Response<String> response) { // cache hit
        switch (type) {
            case 1: {
                String tag = Localizer.resolve("", "");
                String message = Localizer.resolve("", "");
                boolean debug = AppLogUtils.debug;
                Log.i(tag, message);
                break;
            }
            default:
                super.onCacheSuccess(response);
                break;
        }
    }
    
    private void onFetchSucceeded(Response<String> response) {
    
    }
    
    @Override
    public final void onError(Response<String> response) { // network failed
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }
    
    private void onFetchFailed(Response<String> response) {
    
    }
    
    @Override
    public final void onSuccess(Response<String> res) {
        switch (type) {
            case 0: {
                String tag = Localizer.resolve("", "");
                String message = Localizer.resolve("", "") + res.body();
                boolean debug = AppLogUtils.debug;
                Log.i(tag, message);
                List<EventBean> eventList = null;
                try {
                    eventList = JSON.parseArray(res.body(), EventBean.class);
                } catch (Exception e) {
                    Log.i(Localizer.resolve("", ""), e.toString());
                }
                if (eventList != null && !eventList.isEmpty()) {
                    Log.i(Localizer.resolve("", ""), Localizer.resolve("", "") + eventList);
                    if (!eventList.isEmpty()) {
                        /* Load every event image; the listeners count the finished loads */
                        AtomicInteger completed = new AtomicInteger(0);
                        int total = eventList.size();
                        ArrayList<EventBean> results = new ArrayList<>(total);
                        Localizer.resolve("", "");
                        for (EventBean event : eventList) {
                            FragmentActivity activity = fragment.h();
                            RequestBuilder request = ((RequestBuilder) Glide.b(activity)
                                    .c(activity).o(event.image).d(x2.k_2.c))
                                    .w(new ImageLoadListener(fragment, completed, total, results, event));
                            request.B(new o3.f(request.u), request);
                        }
                    }
                }
                break;
            }
            default: {
                String body = res.body();
                androidx.media3.common.x_2 task = new androidx.media3.common.x_2(15, body);
                p8.c_2 source = new p8.c_2(task);
                /* Drop the previous subscription before starting a new one */
                if (fragment.subscription != null && !fragment.subscription.g()) {
                    m8.a_2.b(fragment.subscription);
                }
                q8.h_2 subscribeScheduler = u8.e_2.a;
                Objects.requireNonNull(subscribeScheduler, "scheduler is null");
                n5.d subscribed = new p8.g_2(source, subscribeScheduler);
                i8.f observeScheduler = h8.b_2.a;
                if (observeScheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                n5.d observed = subscribed.n(observeScheduler);
                o8.a_2 observer = new o8.a_2(new androidx.media3.common.x_2(16, this));
                observed.B(observer);
                fragment.subscription = observer;
                break;
            }
        }
    }
}
