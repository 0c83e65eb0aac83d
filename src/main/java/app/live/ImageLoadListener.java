/*
 * Glide listener for one event's image preload within a batch. Success and failure callbacks both
 * increment the shared counter, but only a success adds the event to the shared results list. The
 * callback whose increment reaches total passes the results to EventLoaderFragment.showEvents, so
 * the list is shown once every load has ended and holds only the events whose image loaded.
 */
package app.live;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import app.util.Localizer;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final EventBean event;
    public final EventLoaderFragment fragment;
    public final AtomicInteger completed;
    public final int total;
    /**
     * Shared by all listeners of a batch; events appear in the order their images finish, not the
     * order of the response.
     */
    public final ArrayList results;
    
    public ImageLoadListener(EventLoaderFragment fragment, AtomicInteger completed, int total, ArrayList results, EventBean event) {
        
        this.fragment = fragment;
        this.completed = completed;
        this.total = total;
        this.results = results;
        this.event = event;
    }
    
    @Override
    public final boolean onResourceReady(final Drawable resource, final Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        final Drawable snackPic = resource;
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Objects.toString(model);
        results.add(event);
        // incrementAndGet returns a distinct count per callback, so exactly one callback can see
        // the value equal to total.
        final int count = completed.incrementAndGet();
        if (count == total) {
            EventLoaderFragment.showEvents(fragment, results);
        }
        // Returning false leaves Glide's normal handling of the loaded resource in place.
        return false;
    }
    
    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, final Object model, Target<Drawable> target, boolean isFirstResource) {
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
        return false;
    }
    
}
