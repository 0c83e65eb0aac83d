/*
 * Starts playback of a channel's first source when clicked. If the view model marks programs
 * invalid, it only shows a toast. Otherwise it records the first source as selected and sets the
 * started flag. When that source's address is not empty, it also posts message 80 to Spark.handler
 * with a bundle of the address, channel id, level, name, source id, subtitle, video mode and video
 * type.
 */
package app.live;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uplay.android.one.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.util.Localizer;
import toast.ToastUtils;

public final class PlayClickListener implements View.OnClickListener{
    public final ChannelPagerFragment fragment;
    public final ChannelBean channel;
    
    public PlayClickListener(ChannelPagerFragment fragment, ChannelBean channel) {
        this.fragment = fragment;
        this.channel = channel;
    }
    
    @Override
    public final void onClick(final View v) {
        if (!fragment.liveViewModel.programsValid) {
            ToastUtils.makeText(fragment.getContext(), 0, fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }
        // get(0) assumes the channel has at least one source; an empty list throws
        // IndexOutOfBoundsException here.
        fragment.liveViewModel.selectedSource = channel.getSources().get(0);
        final Message msg = new Message();
        fragment.liveViewModel.started = true;
        msg.what = 80;
        final ChannelBean.SourcesBean source = channel.getSources().get(0);
        final String playUrl = source.getAddress();
        // With an empty address, the selected source and started flag stay set, but no message is
        // sent.
        if (!TextUtils.isEmpty(playUrl)) {
            final Bundle bundle = new Bundle();
            bundle.putString(Localizer.resolve("", ""), playUrl);
            bundle.putInt(Localizer.resolve("", ""), channel.getChid());
            bundle.putInt(Localizer.resolve("", ""), channel.getLevel());
            bundle.putString(Localizer.resolve("", ""), channel.getName().getInit());
            bundle.putString(Localizer.resolve("", ""), String.valueOf(source.getId()));
            bundle.putString(Localizer.resolve("", ""), source.getSubTitle());
            bundle.putString(Localizer.resolve("", ""), fragment.liveViewModel.videoMode.name());
            // The video type comes from the address prefix: BSVOD when it starts with either of
            // two Localizer prefixes, STATIC otherwise.
            final Constants.VIDEO_TYPE videoType = (playUrl.startsWith(Localizer.resolve("", "")) || playUrl.startsWith(Localizer.resolve("", ""))) ? Constants.VIDEO_TYPE.BSVOD : Constants.VIDEO_TYPE.STATIC;
            bundle.putString(Localizer.resolve("", ""), videoType.name());
            msg.setData(bundle);
            Spark.handler.sendMessage(msg);
        }
    }
    
}
