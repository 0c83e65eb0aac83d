/*
 * Turns media player events into updates on the Spark playback screen: state changes, errors,
 * first-frame rendering and track changes all write to Spark fields and views. Most other
 * callbacks defer to the Player.Listener defaults or only log. onTracksChanged builds the subtitle
 * and audio menus and queues a pending selection, which onRenderedFirstFrame applies and clears,
 * so tracks are picked only once video shows. onPlaybackStateChanged and onPlayerError stamp
 * lastEventTime, advance or restart finished on-demand items, and report renderer failures and
 * static-stream errors through showError.
 */
package app.playback.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localization.Localizer;
import app.playback.PlayerManager;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.TrackUtils;

/**
 * Keeps only a reference to the Spark screen; all event state lives on that instance.
 */
public final class PlayerEventListener implements Player.Listener {
    public final Spark spark;


    public PlayerEventListener(Spark spark) {
        this.spark = spark;
    }

    /**
     * Callbacks that need no handling delegate to the Player.Listener default implementations.
     */
    public final void  onAudioAttributesChanged(AudioAttributes attributes){Player.Listener.super.onAudioAttributesChanged(attributes);}
    public final void  onAudioSessionIdChanged(int audioSessionId){Player.Listener.super.onAudioSessionIdChanged(audioSessionId);}
    public final void  onAvailableCommandsChanged(Player.Commands commands){Player.Listener.super.onAvailableCommandsChanged(commands);}
    public final void  onCues(androidx.media3.common.text.CueGroup cueGroup){Player.Listener.super.onCues(cueGroup);}
    public final void  onCues(List list){Player.Listener.super.onCues(list);}
    public final void  onDeviceInfoChanged(DeviceInfo deviceInfo){Player.Listener.super.onDeviceInfoChanged(deviceInfo);}
    public final void  onDeviceVolumeChanged(int volume, boolean muted){Player.Listener.super.onDeviceVolumeChanged(volume, muted);}
    public final void  onEvents(Player player, Player.Events events){Player.Listener.super.onEvents(player, events);}
    public final void  onIsLoadingChanged(boolean isLoading){Player.Listener.super.onIsLoadingChanged(isLoading);}
    /**
     * Only logs the new playing flag; playback control happens in onPlaybackStateChanged.
     */
    public final void  onIsPlayingChanged(boolean isPlaying) {
        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + isPlaying);
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);
    }
    /**
     * Does nothing, not even calling the default.
     */
    public final void  onLoadingChanged(boolean isLoading) {}
    public final void  onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs){Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);}
    public final void  onMediaItemTransition(MediaItem mediaItem, int reason){Player.Listener.super.onMediaItemTransition(mediaItem, reason);}
    public final void  onMediaMetadataChanged(MediaMetadata mediaMetadata){Player.Listener.super.onMediaMetadataChanged(mediaMetadata);}
    public final void  onMetadata(Metadata metadata){Player.Listener.super.onMetadata(metadata);}
    public final void  onPlayWhenReadyChanged(boolean playWhenReady, int reason){Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);}
    public final void  onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters playbackParameters){Player.Listener.super.onPlaybackParametersChanged(playbackParameters);}
    /**
     * Runs on every state change. It logs the state, handles the ended state, keeps on-demand
     * controls current, and arms a loading check while playback is wanted but no frame has
     * appeared yet.
     */
    public final void  onPlaybackStateChanged(int playbackState) {

        String logchinnel = (Localizer.text("", ""));
        String logmsg = Localizer.text("", "") + playbackState;
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);
        // STATE_ENDED stamps lastEventTime for every stream. Live streams do nothing more;
        // playback, VOD and static types move on in the queue.
        if (playbackState == Player.STATE_ENDED) {
            logchinnel = (Localizer.text("", ""));
            logmsg = Localizer.text("", "");
            Log.i(logchinnel, logmsg);
            spark.lastEventTime = System.currentTimeMillis();
            if (spark.isLive()) {
                spark.lastEventTime = System.currentTimeMillis();
            } else {
                if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                    spark.videoType == Constants.VIDEO_TYPE.BSVOD ||
                    spark.videoType == Constants.VIDEO_TYPE.STATIC) {

                    logchinnel = (Localizer.text("", ""));
                    logmsg = Localizer.text("", "") + spark.videoType;
                    Log.i(logchinnel, logmsg);

                    // Completion is reported, the player stopped and the controls refreshed before
                    // playNext is tried. If playNext returns true, the early return skips the
                    // restart and all checks further down.
                    spark.onVodCompleted();

                    spark.player.stop();
                    spark.updateVodControls();
                    if (Spark.playNext(spark, spark.playQueue)) {

                        return;
                    }
                    // With nothing next in the queue the current item restarts, then execution
                    // falls through to the checks below.
                    spark.restartPlayback(true);
                }
            }

        }


        // Runs for every state, not only the end, so on-demand controls follow buffering, ready
        // and idle changes.
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                spark.videoType == Constants.VIDEO_TYPE.BSVOD ||
                spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.updateVodControls();
        }

        // A check is scheduled 5000 ms ahead only when playWhenReady is true, the stream is not
        // live, no first frame has rendered and the mini player is off. Once onRenderedFirstFrame
        // sets firstFrameRendered, later state changes schedule no more checks.
        if (spark.player.getPlayWhenReady()) {


            logchinnel = (Localizer.text("", ""));
            logmsg = (Localizer.text("", "") +  spark.isLive() + Localizer.text("", "") +  spark.firstFrameRendered);
            Log.i(logchinnel, logmsg);

            if (!spark.isLive() && !spark.firstFrameRendered && !Spark.miniPlayer) {
                int delay = 5000;
                spark.scheduleLoadingCheck(delay);
            }
        }

        }
    public final void  onPlaybackSuppressionReasonChanged(int reason){Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);}
    /**
     * Logs the error, its stack trace and the stream duration, which is 0 when streamInfo is null,
     * then chooses a reaction.
     */
    public final void  onPlayerError(PlaybackException playbackException) {

        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + playbackException);
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);

        logchinnel = (Localizer.text("", ""));
        logmsg = (Localizer.text("", "") + Arrays.toString(playbackException.getStackTrace()));
        Log.i(logchinnel, logmsg);

        long streamDuration = spark.streamInfo != null ? spark.streamInfo.duration : 0;
        logchinnel = (Localizer.text("", ""));
        logmsg = Localizer.text("", "") + streamDuration;
        Log.i(logchinnel, logmsg);

            ExoPlaybackException error = (ExoPlaybackException) playbackException;
            // Renderer errors show error 1 with a fixed message and stop here, whatever the video
            // type.
            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Spark.showError(1, Localizer.text("", ""));
                return;
            }
            
            String errorMessage = playbackException.toString();
            
            // For static streams, show only the tail of the player's error message
            if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                // Find the last ":" which usually precedes the actual player error
                int lastColon = errorMessage.lastIndexOf(':');
                // Example: "Source error: HTTP 404" has one colon, so afterColon is " HTTP 404",
                // which is under 20 characters. With no earlier colon that untrimmed tail is kept.
                // By contrast, "a: b: c" finds an earlier colon and becomes "b: c".
                if (lastColon != -1) {
                    String afterColon = errorMessage.substring(lastColon + 1);
                    // If it's a short error code, include more context
                    if (afterColon.length() < 20) {
                        // Find the ':' before the last one
                        int secondLastColon = errorMessage.substring(0, lastColon).lastIndexOf(':');
                        if (secondLastColon != -1) {
                            errorMessage = errorMessage.substring(secondLastColon + 1).trim();
                        } else {
                            errorMessage = afterColon;
                        }
                    } else {
                        errorMessage = afterColon;
                    }
                }
                // Limit to last 20 characters
                if (errorMessage.length() > 20) {
                    // Keeps the end: a 26-character message loses its first 6 characters.
                    errorMessage = errorMessage.substring(errorMessage.length() - 20);
                }
                
                // Static streams report error 1, with the shortened text appended to a prefix from
                // Localizer.text.
                Spark.showError(1, (Localizer.text("", "")) + errorMessage);
            } else {
                // Non-renderer errors on other stream types show nothing; lastEventTime is instead
                // set 4000 ms ahead of now.
                spark.lastEventTime = System.currentTimeMillis() + 4000;
            }
        }
    public final void  onPlayerErrorChanged(PlaybackException playbackException){Player.Listener.super.onPlayerErrorChanged(playbackException);}
    public final void  onPlayerStateChanged(boolean playWhenReady, int playbackState){Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);}
    public final void  onPlaylistMetadataChanged(MediaMetadata mediaMetadata){Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);}
    public final void  onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason){Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);}
    public final void  onPositionDiscontinuity(int reason){Player.Listener.super.onPositionDiscontinuity(reason);}
    /**
     * Marks the first frame: it sets firstFrameRendered, stamps lastEventTime, scales the mini
     * player to 0.9, hides the loading view and calls onVideoStarted, all before applying any
     * queued subtitle choice.
     */
    public final void  onRenderedFirstFrame() {
        long streamDuration = spark.streamInfo != null ? spark.streamInfo.duration : 0;

        String logchinnel = (Localizer.text("", ""));
        String logmsg = Localizer.text("", "") + streamDuration;
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);

        spark.firstFrameRendered = true;
        spark.lastEventTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        if (Spark.miniPlayer) {
            spark.setPlayerScale(0.9f);
        }
        spark.loadingView.setVisibility(View.GONE);

        spark.onVideoStarted();

        // Apply the subtitle selection queued in onTracksChanged
        if (spark.pendingTrackSelection != null) {
            // Mode 0 selects from the VOD subtitle list. Any other mode selects from the live
            // list, as the live path queues with mode 1. Both branches first disable subtitles on
            // the task's spark field.
            switch (spark.pendingTrackSelection.mode) {
                case 0: {
                    Spark target = spark.pendingTrackSelection.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.vodSubtitles;
                    target.selectTrack(spark.pendingTrackSelection.index, list);
                    break;
                }
                default: {
                    Spark target = spark.pendingTrackSelection.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.liveSubtitles;
                    target.selectTrack(spark.pendingTrackSelection.index, list);
                    break;
                }
            }
            // Clearing the task makes each queued selection apply once; a later first frame
            // without a new track scan changes nothing here.
            spark.pendingTrackSelection = null;
        }
        logchinnel = (Localizer.text("", ""));
        logmsg = Localizer.text("", "");
        Log.i(logchinnel, logmsg);
   }
    /**
     * Only logs the repeat mode.
     */
    public final void  onRepeatModeChanged(int repeatMode) {
        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + repeatMode);
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);

    }
    public final void  onSeekBackIncrementChanged(long seekBackIncrementMs) {Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);}
    public final void  onSeekForwardIncrementChanged(long seekForwardIncrementMs) {Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);}
    /**
     * Only logs the shuffle flag.
     */
    public final void  onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + shuffleModeEnabled);
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);

    }
    public final void  onSkipSilenceEnabledChanged(boolean skipSilenceEnabled){Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);}
    public final void  onSurfaceSizeChanged(int width, int height){Player.Listener.super.onSurfaceSizeChanged(width, height);}
    /**
     * Only logs the reason for the timeline change.
     */
    public final void  onTimelineChanged(Timeline timeline, int reason) {

        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + reason);
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);


    }
    /**
     * Empty body: parameter changes are neither logged nor passed to the default.
     */
    public final void  onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters){}
    /**
     * Builds menus only while viewModel.tracksPending is true. Each path either clears the flag
     * once lists are filled or leaves it set, so the next tracks change scans again.
     */
    public final void  onTracksChanged(Tracks tracks) {

        String logchinnel = (Localizer.text("", ""));
        String logmsg = (Localizer.text("", "") + spark.viewModel.tracksPending + Localizer.text("", "") + spark.isLive());
        boolean erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);

        if (spark.viewModel.tracksPending) {
            // Live streams fill only liveSubtitles, and only when playerType is 1. The labelled
            // block lets a missing channel or missing track info jump straight to the flag check
            // below.
            if (spark.isLive()) {

                liveSubtitles:
                {
                    int i = Spark.playerType;
                    if (i == 1) {
                        ChannelBean channel = PlayerManager.getInstance().currentChannel;
                        if (channel == null) {


                            break liveSubtitles;
                        }
                        // The saved language for this channel, keyed by its chid as a string, may
                        // be null or empty.
                        String selectedLang = (String) (PlayerManager.getInstance().subtitleLanguages.get(String.valueOf(channel.getChid())));
                        spark.viewModel.liveSubtitles.clear();
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        if (mappedTrackInfo == null) {

                            break liveSubtitles;
                        }
                        // Gathers tracks from every text renderer; the live path ignores audio.
                        for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
                            if (mappedTrackInfo.getRendererType(renderer) ==
                                    C.TRACK_TYPE_TEXT) {
                                Spark.collectTracks(renderer, mappedTrackInfo, spark.viewModel.liveSubtitles);
                            }
                        }
                        int selectedIndex = -1;
                        // A close entry built from R.string.close is appended last, so it sits at
                        // the final index whenever any subtitles were found.
                        if (!spark.viewModel.liveSubtitles.isEmpty()) {
                            String string = spark.getResources().getString(R.string.close);
                            SubtitleMenu menu = new SubtitleMenu(string, string, 0, 0, 0, false);
                            spark.viewModel.liveSubtitles.add(menu);
                            if (!TextUtils.isEmpty(selectedLang)) {
                                // The close entry wins only when the saved language equals both
                                // its language and the close string. Otherwise the first entry
                                // whose language matches case-insensitively is chosen. For
                                // example, saved "en" with [fr, en, close] gives 1.
                                if (selectedLang.equals(menu.getLanguage()) && selectedLang.equals(spark.getString(R.string.close))) {
                                    spark.disableSubtitles();
                                    selectedIndex = spark.viewModel.liveSubtitles.size() - 1;
                                } else {
                                    int position = 0;
                                    while (true) {
                                        if (position >= spark.viewModel.liveSubtitles.size()) {
                                            break;
                                        } else if (selectedLang.equalsIgnoreCase(((SubtitleMenu) spark.viewModel.liveSubtitles.get(position)).getLanguage())) {
                                            selectedIndex = position;
                                            break;
                                        } else {
                                            position++;
                                        }
                                    }
                                }
                            }
                        }
                        // With no saved match, PlayerConfig.emptyLabel decides. An empty label
                        // picks the close entry at size-1; otherwise indexOfLanguage looks the
                        // label up.
                        if (!spark.viewModel.liveSubtitles.isEmpty() && selectedIndex == -1) {
                            String str = PlayerConfig.emptyLabel;
                            if (TextUtils.isEmpty(str)) {
                                selectedIndex = spark.viewModel.liveSubtitles.size() - 1;

                            } else {
                                selectedIndex = TrackUtils.indexOfLanguage(spark.viewModel.liveSubtitles, str);

                            }
                        }
                        // Marks only the entry at selectedIndex as selected, and none when it is
                        // -1.
                        for (int j = 0; j < spark.viewModel.liveSubtitles.size(); j++) {
                            ((SubtitleMenu) spark.viewModel.liveSubtitles.get(j)).setSelected(j == selectedIndex);
                        }
                        spark.viewModel.subtitleIndex = selectedIndex;
                        // The choice is not applied now; mode 1 queues it for
                        // onRenderedFirstFrame, which picks from the live list.
                        spark.pendingTrackSelection = new TrackSelectionTask(spark, selectedIndex, 1);

                    }


                    logchinnel = spark.logTag;
                    logmsg = (Localizer.text("", "") + spark.viewModel.liveSubtitles.size());
                    erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);
                }
                // tracksPending stays set while no live subtitles exist, so a later change
                // retries; the return skips the VOD path.
                if (!spark.viewModel.liveSubtitles.isEmpty()) {
                    spark.viewModel.tracksPending = false;
                }
                return;
            }
            // The VOD path clears the flag and empties both lists up front before rebuilding them.
            // Later steps set the flag again if no subtitles were found.
            spark.viewModel.tracksPending = false;
            spark.viewModel.vodSubtitles.clear();
            spark.viewModel.audioTracks.clear();
            boolean useTrackSelector = Spark.playerType == 1;

            boolean empty = false;
            vodTracks:
            {
                boolean isEmpty;
                // Without the track selector the adapters get the emptied lists and isEmpty is
                // false. Both menus are then disabled because useTrackSelector is false, and the
                // flag stays cleared.
                if (!useTrackSelector) {
                    spark.subtitleAdapter.setData(spark.viewModel.vodSubtitles);
                    spark.audioAdapter.setData(spark.viewModel.audioTracks);
                    isEmpty = false;
                } else {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo2 = spark.trackSelector.getCurrentMappedTrackInfo();
                    // With no mapped info yet, the flag returns to true and the block is left,
                    // skipping menu enabling and logs; refreshTrackMenus still runs.
                    if (mappedTrackInfo2 == null) {
                        spark.viewModel.tracksPending = true;

                        break vodTracks;
                    }

                    for (int renderer = 0; renderer < mappedTrackInfo2.getRendererCount(); renderer++) {
                        if (mappedTrackInfo2.getRendererType(renderer) ==
                                C.TRACK_TYPE_TEXT) {
                            Spark.collectTracks(renderer, mappedTrackInfo2, spark.viewModel.vodSubtitles);
                        } else if (mappedTrackInfo2.getRendererType(renderer) ==
                                C.TRACK_TYPE_AUDIO) {
                            Spark.collectTracks(renderer, mappedTrackInfo2, spark.viewModel.audioTracks);
                        }
                    }
                    // isEmpty reflects subtitles only and is read before the close entry is added.
                    isEmpty = spark.viewModel.vodSubtitles.isEmpty();
                    if (!isEmpty) {
                        String string2 = spark.getResources().getString(R.string.close);
                        spark.viewModel.vodSubtitles.add(new SubtitleMenu(string2, string2, 0, 0, 0, false));
                    }
                    spark.subtitleAdapter.setData(spark.viewModel.vodSubtitles);
                    spark.audioAdapter.setData(spark.viewModel.audioTracks);
                    String str2 = PlayerConfig.emptyLabel;
                    // With an empty emptyLabel the default is size-1, the close entry: two found
                    // tracks plus close gives 2. With no subtitles the size is 0, so the index
                    // becomes -1.
                    int size = TextUtils.isEmpty(str2) ? spark.viewModel.vodSubtitles.size() - 1 : TrackUtils.indexOfLanguage(spark.viewModel.vodSubtitles, str2);
                    spark.viewModel.subtitleIndex = size;
                    spark.subtitleAdapter.checkedPosition = size;
                    // The audio default comes from PlayerConfig.lastTitle via indexOfLanguage and
                    // is mirrored into the adapter's checked position.
                    int audioIndex = TrackUtils.indexOfLanguage(spark.viewModel.audioTracks, PlayerConfig.lastTitle);
                    spark.viewModel.audioIndex = audioIndex;
                    spark.audioAdapter.checkedPosition = audioIndex;
                    // A mode-0 selection is queued only when subtitles exist; onRenderedFirstFrame
                    // applies it.
                    if (!isEmpty) {
                        spark.pendingTrackSelection = new TrackSelectionTask(spark, size, 0);
                    }
                }
                // No subtitles sets the flag again for a retry; the check after refreshTrackMenus
                // clears it again if audio tracks were found.
                if (isEmpty) {
                    spark.viewModel.tracksPending = true;
                }
                ((VodMenu) spark.viewModel.vodMenus.get(2)).setEnable(!isEmpty && useTrackSelector);
                // The menu at index 1 is enabled only when the track selector is used and audio
                // tracks were found; the one at index 2 needs subtitles and the selector.
                if (spark.viewModel.audioTracks.isEmpty() || !useTrackSelector) {
                    empty = true;
                }
                ((VodMenu) spark.viewModel.vodMenus.get(1)).setEnable(!empty);

                logchinnel = spark.logTag;
                logmsg = (Localizer.text("", "") + spark.viewModel.vodSubtitles.size());
                erm = AppLogUtils.logEnabled;Log.i(logchinnel, logmsg);
                logchinnel = spark.logTag;
                logmsg = (Localizer.text("", "") + spark.viewModel.audioTracks.size());
                Log.i(logchinnel, logmsg);
            }
            // Menus refresh on every VOD pass, including when mapped info was missing.
            spark.refreshTrackMenus();
            if (!spark.viewModel.audioTracks.isEmpty() || !spark.viewModel.vodSubtitles.isEmpty()) {
                spark.viewModel.tracksPending = false;
            }
        }
    }
    public final void  onVideoSizeChanged(VideoSize videoSize){Player.Listener.super.onVideoSizeChanged(videoSize);}
    public final void  onVolumeChanged(float volume){Player.Listener.super.onVolumeChanged(volume);}
}
