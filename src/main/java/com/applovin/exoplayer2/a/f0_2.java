/*
 * Wraps one target object and a kind code so that one small object can fill one of three roles. It
 * can be a listener-registry event whose invoke forwards data to a listener, or a VLC media player
 * event listener that drives a player fragment's spinner, retry counter and track reselection, or
 * a converter from microseconds to a sample index. The role in use decides what d must hold, and a
 * wrong type fails with ClassCastException at the cast.
 */
package com.applovin.exoplayer2.a;

import android.os.AsyncTask;

import com.jalvodor.playmyiptv.R;

import app.core.BackgroundTask;

import extractor.BinarySeeker;
import extractor.StreamInfo;

import java.util.List;

import app.model.PlayerHolder;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

import app.playback.PlayerFragment;
import app.playback.VlcPlayerFragment;

import player.PlaybackSnapshot;
import player.PlayerApi;
import player.PlayerEvents;

import app.state.AppState;

import util.ListenerRegistry;
import util.Utils;

public final class f0_2 implements com.applovin.exoplayer2.l.p_2.a_2, PlayerEvents.Listener, ListenerRegistry.Event,
        BinarySeeker.TimestampConverter, MediaPlayer.EventListener {
    public final int c;
    /**
     * The runtime type depends on the role: b_2.a_2 for kind 0, PlaybackSnapshot for kind 2, a
     * List for other kinds, VlcPlayerFragment for onEvent and StreamInfo for timestamp conversion.
     */
    public final Object d;

    public f0_2(Object target, int kind) {
        c = kind;
        d = target;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 1, and every value other than 0 and 2, delivers cues through the default branch.
        switch (c) {
            case 0:
                a_2.q((b_2.a_2) this.d, (b_2) listener);
                return;
            case 2:
                {
                    PlaybackSnapshot snapshot = (PlaybackSnapshot) this.d;
                    PlayerApi.Listener playerListener = (PlayerApi.Listener) listener;
                    boolean playWhenReady = snapshot.playWhenReady;
                    playerListener.onPlayerStateChanged(snapshot.playbackState, playWhenReady);
                    return;
                }
            default:
                {
                    List list = (List) this.d;
                    ((PlayerApi.Listener) listener).onCues(list);
                    return;
                }
        }
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        VlcPlayerFragment fragment = (VlcPlayerFragment) this.d;
        AbstractVLCEvent vlcEvent = (MediaPlayer.Event) event;
        int type = vlcEvent.type;
        // Types 256 and 258 only show the spinner, 260 resumes, 262 may restart, 265 and 266
        // retry, 267 hides the spinner, and other types do nothing.
        if (type != 256 && type != 258) {
            if (type != 260) {
                if (type != 262) {
                    switch (type) {
                        case 265:
                        case 266:
                            // Restarts the stream from the last position, at most five times in a row.
                            if (fragment.retryCount < 5 && !fragment.mediaPlayer.getMedia().getUri().toString().equals("")) {
                                fragment.resumePosition = fragment.mediaPlayer.getPosition();
                                PlayerFragment.updateChannelView(false);
                                fragment.retryCount++;
                            } else {
                                // After five counted restarts, the next failure resets the counter
                                // without restarting. Counts 0 through 4 each allow one more, so
                                // the sixth failure in a row starts a fresh series.
                                fragment.retryCount = 0;
                            }
                            fragment.activity.findViewById(R.id.progressBar_cyclic).setVisibility(8);
                            break;
                        case 267:
                            fragment.activity.findViewById(R.id.progressBar_cyclic).setVisibility(8);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A stop that the user did not ask for restarts playback once from the seek bar position.
                    if (!fragment.userStopped && fragment.retryCount == 0 && fragment.mediaPlayer.getMedia() != null && !fragment.mediaPlayer.getMedia().getUri().toString().equals("")) {
                        // Progress divided by 100 gives the fractional resume position, so 45
                        // gives 0.45. Requiring retryCount 0 limits this to one restart until type
                        // 260 clears the counter.
                        fragment.resumePosition = fragment.seekBar.getProgress() / 100.0F;
                        PlayerFragment.updateChannelView(false);
                        fragment.retryCount++;
                    } else {
                        fragment.userStopped = false;
                    }
                    fragment.activity.findViewById(R.id.progressBar_cyclic).setVisibility(8);
                }
            } else {
                // This seek has to run before retryCount is cleared below, because the count is
                // what marks a pending restart. The selectedIndex values 1 and 4 skip the seek.
                if (fragment.retryCount > 0) {
                    float resumePosition = fragment.resumePosition;
                    if (resumePosition > 0.0F) {
                        int streamType = AppState.selectedIndex;
                        if (streamType != 1 && streamType != 4) {
                            fragment.mediaPlayer.setPosition(resumePosition);
                        }
                    }
                }
                // Track choices kept in static fields are reapplied on every start, so a restarted
                // stream keeps them.
                if (VlcPlayerFragment.videoTrackChosen) {
                    fragment.mediaPlayer.setVideoTrack(VlcPlayerFragment.videoTrack);
                }
                if (VlcPlayerFragment.audioTrackChosen) {
                    fragment.mediaPlayer.setAudioTrack(VlcPlayerFragment.audioTrack);
                }
                if (VlcPlayerFragment.subtitleTrackChosen) {
                    fragment.mediaPlayer.setSpuTrack(VlcPlayerFragment.subtitleTrack);
                }
                fragment.retryCount = 0;
                PlayerFragment.updateChannelSize("");
                // Only one task lives in the static field. A running one is cancelled before a new
                // one, reporting to this fragment, runs with the activity and the player.
                AsyncTask previousTask = VlcPlayerFragment.backgroundTask;
                if (previousTask != null && !previousTask.isCancelled()) {
                    VlcPlayerFragment.backgroundTask.cancel(true);
                }
                (VlcPlayerFragment.backgroundTask = new BackgroundTask()).listener = fragment;
                PlayerHolder holder = new PlayerHolder();
                holder.player = fragment.mediaPlayer;
                VlcPlayerFragment.backgroundTask.execute(fragment.activity, holder);
            }
        } else {
            fragment.activity.findViewById(R.id.progressBar_cyclic).setVisibility(0);
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.d;
        // Multiplies timeUs by sampleRate and divides by one million, with 0 and totalSamples - 1
        // as the bounds given to Utils.constrain; for example, 2,000,000 µs at a sampleRate of
        // 44100 gives 88200.
        return Utils.constrain(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }
}
