/*
 * Handles string responses from an OkGo request, choosing behaviour by type. For type 0, a
 * successful body is parsed as a JSON array of EventBean and each event's image is preloaded.
 * ImageLoadListener instances share a counter and a result list so the fragment shows the events
 * once every load ends. Other types hand the body to an EventListTask that runs on the io
 * scheduler and is observed on the main executor, replacing the fragment's previous subscription.
 */
package app.live;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util.Localizer;

import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.AppLogUtils;

public final class EventListCallback extends StringCallback{
    public final EventLoaderFragment fragment;
    /**
     * Selects the branch in each callback: in onSuccess, 0 takes the image preload path and any
     * other value takes the EventListTask path.
     */
    public final int type;
    
    public EventListCallback(EventLoaderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public void onCacheSuccess(Response<String> response) { // cache hit
        // On a cache hit, type 1 only logs and skips StringCallback's default handling; every
        // other type falls through to it.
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
        // Both branches are empty, so a failed request changes nothing on the fragment for any
        // type.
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
                    // A body that is not a valid JSON array throws here and is logged, leaving
                    // eventList null so no preload starts.
                    eventList = JSON.parseArray(res.body(), EventBean.class);
                } catch (Exception e) {
                    Log.i(Localizer.resolve("", ""), e.toString());
                }
                if (eventList != null && !eventList.isEmpty()) {
                    Log.i(Localizer.resolve("", ""), Localizer.resolve("", "") + eventList);
                    if (!eventList.isEmpty()) {
                        /* Load every event image; the listeners count the finished loads */
                        AtomicInteger completed = new AtomicInteger(0);
                        // total decides which completion ends the batch: with 3 events, the third
                        // listener callback, success or failure, triggers the display.
                        int total = eventList.size();
                        // Sized for every event, but only events whose image loads are added by
                        // the listeners.
                        ArrayList<EventBean> results = new ArrayList<>(total);
                        Localizer.resolve("", "");
                        for (EventBean event : eventList) {
                            FragmentActivity activity = fragment.requireActivity();
                            // DiskCacheStrategy.DATA keeps the fetched image data in Glide's disk
                            // cache, so a later display of the same image can skip the network.
                            RequestBuilder request = ((RequestBuilder) Glide.with(activity)
                                    .load(event.image).diskCacheStrategy(DiskCacheStrategy.DATA))
                                    .listener(new ImageLoadListener(fragment, completed, total, results, event));
                            // preload loads the image without a target view; the attached listener
                            // is notified when it finishes.
                            request.preload();
                        }
                    }
                }
                break;
            }
            default: {
                String body = res.body();
                // The task built with 15 and the raw body is the observable's source; the one
                // built with 16 and this callback is the consumer passed to subscribe.
                EventListTask task = new EventListTask(15, body);
                Observable source = Observable.create(task);
                /* Drop the previous subscription before starting a new one */
                if (fragment.subscription != null && !fragment.subscription.isDisposed()) {
                    // Disposing before subscribing again keeps results of an earlier response from
                    // reaching the fragment after a newer one.
                    fragment.subscription.dispose();
                }
                Scheduler subscribeScheduler = Schedulers.io();
                Objects.requireNonNull(subscribeScheduler, "scheduler is null");
                Observable subscribed = source.subscribeOn(subscribeScheduler);
                // Observing on the context's main executor delivers results on the main thread,
                // where the fragment's views can be touched.
                Scheduler observeScheduler = Schedulers.from(ContextCompat.getMainExecutor(fragment.requireContext()));
                if (observeScheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                Observable observed = subscribed.observeOn(observeScheduler);
                Disposable observer = observed.subscribe(new EventListTask(16, this));
                // Kept on the fragment so the next response handled here can dispose it.
                fragment.subscription = observer;
                break;
            }
        }
    }
}
