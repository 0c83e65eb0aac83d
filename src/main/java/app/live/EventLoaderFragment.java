/*
 * Builds a vertical layout with a loading text above an empty content row, then asks the service
 * for the event list through OkGo with an EventListCallback. EventListTask parses the body off the
 * main thread, and its kind 16 passes the list to showEvents, which fills the content row with one
 * focusable image per event, loaded by Glide from the event's image field. contentView is shared
 * by showEvents, showContent and requestContentFocus, so showContent and requestContentFocus need
 * onCreateView to have run first.
 */
package app.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.uplay.android.one.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import app.api.AuthClient;
import org.bitspark.android.beans.EventBean;

/** The events screen: loads the event list from the service and shows each event's image. */
public final class EventLoaderFragment extends BaseFragment {
    public View rootView;
    public LinearLayout contentView;
    public Disposable subscription;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView loadingText = new TextView(inflater.getContext());
        loadingText.setId(R.id.home_loading_text);
        loadingText.setText(R.string.home_loading);
        root.addView(loadingText);
        contentView = new LinearLayout(inflater.getContext());
        root.addView(contentView);
        rootView = root;
        // reload runs before the view is returned. It sends nothing unless the fragment is added
        // and AuthClient has auth info with a service, and in that case the loading text is all
        // that shows.
        reload();
        return rootView;
    }

    /** Loads the event list from the service; a page not shown yet loads it when it is made. */
    public final void reload() {
        if (isAdded() && AuthClient.authInfo != null && AuthClient.authInfo.service != null) {
            // The callback is given this fragment and 0. The URL is AuthClient's address for the
            // event endpoint.
            OkGo.<String>get(AuthClient.getUrl(app.api.ApiUrls.event)).execute(new EventListCallback(this, 0));
        }
    }

    /**
     * Static so that EventListTask can call it with the callback's fragment. If contentView is
     * still null, the view is not made yet and the list is dropped.
     */
    public static void showEvents(EventLoaderFragment fragment, ArrayList events) {
        if (fragment.contentView == null) {
            return;
        }
        // Old images are removed first, so a second call replaces the row's images rather than
        // adding to them. An empty list leaves the row empty.
        fragment.contentView.removeAllViews();
        for (Object event : events) {
            ImageView image = new ImageView(fragment.contentView.getContext());
            // Each image can take focus, so key navigation can move from one image to the next.
            image.setFocusable(true);
            fragment.contentView.addView(image);
            // Glide.with(fragment) ties the image load to the fragment's lifecycle.
            Glide.with(fragment).load(((EventBean) event).image).into(image);
        }
    }

    public final void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    public final void requestContentFocus() {
        contentView.requestFocus();
    }
}
