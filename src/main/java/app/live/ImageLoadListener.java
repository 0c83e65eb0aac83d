package app.live;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import app.util.Localizer;

public final class ImageLoadListener {
    public final EventBean event;
    public final EventLoaderFragment fragment;
    public final AtomicInteger completed;
    public final int total;
    public final ArrayList results;
    
    public ImageLoadListener(EventLoaderFragment fragment, AtomicInteger completed, int total, ArrayList results, EventBean event) {
        
        this.fragment = fragment;
        this.completed = completed;
        this.total = total;
        this.results = results;
        this.event = event;
    }
    
    public final void onResourceReady(final Object resource, final Object model) {
        final Drawable snackPic = (Drawable) resource;
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Objects.toString(model);
        results.add(event);
        final int count = completed.incrementAndGet();
        if (count == total) {
            EventLoaderFragment.showEvents(fragment, results);
        }
    }
    
    public final void onLoadComplete(x2.t_2 e, final Object model) {
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Objects.toString(model);
        Localizer.resolve("", "");
        Objects.toString(e);
        /* Track the event loading progress */
        final int count = completed.incrementAndGet();
        if (count == total) {
            EventLoaderFragment.showEvents(fragment, results);
        }
    }
    
}
