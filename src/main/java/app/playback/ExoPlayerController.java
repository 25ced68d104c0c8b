/*
 * Wraps an ExoPlayer in a fragment. onCreateView builds a surface inside an
 * AspectRatioFrameLayout; onViewCreated creates the player and binds the seek bar and time labels
 * found in the host activity; onDestroy releases the player. After play() loads a URI, player
 * callbacks drive the rest: buffering toggles the spinner, the first READY clears the retries,
 * each video size resets the aspect ratio, and every track change rebuilds the track menus.
 * progressUpdater refreshes the bar once a second and is removed on stop, pause and destroy, so
 * only one chain of it runs.
 */
package app.playback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalvodor.playmyiptv.R;

import app.state.AppState;
import entities.Channel;

import java.io.File;
import java.util.ArrayList;

/**
 * The ExoPlayer engine (settings player 2). It reports to PlayerFragment as VlcPlayerFragment
 * does: the spinner while buffering, updateChannelSize once playing and again with the video
 * size, the track buttons, and up to five restarts on an error. Positions are fractions 0..1 of
 * the duration; tracks are titled "n -- name", n counting the tracks of one type.
 */
public class ExoPlayerController extends BasePlayerFragment implements Player.Listener {
    /**
     * applyScale indexes this as mode - 3, so modes 3..9 map to these seven entries. Each entry
     * must be "w:h" with parseable numbers.
     */
    public static final String[] RATIOS = {"16:9", "4:3", "16:10", "2.21:1", "2.35:1", "2.39:1", "5:4"};
    /**
     * This is null before onViewCreated and after onDestroy; most methods return early when it is
     * null.
     */
    public ExoPlayer exoPlayer;
    public AspectRatioFrameLayout frame;
    public SurfaceView surface;
    public SeekBar seekBar;
    public TextView positionText, durationText;
    public final Handler handler = new Handler();
    public Toast toast;
    public Channel current;
    /**
     * videoRatio is the width/height of the last video size, with pixel aspect included, and stays
     * 0 until a size arrives. resumePosition is the fraction saved at the last retried error.
     */
    public float videoRatio, resumePosition;
    /**
     * Counts the errors since the last READY. It resets to 0 on READY, or once five retries have
     * been used.
     */
    public int retryCount;
    /**
     * Set by the first READY after play(), so that later READY states, such as those after a seek
     * or rebuffering, do not rerun the restart logic.
     */
    public boolean ready;

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null && seekBar != null) {
                // Progress is the position as a whole percentage, truncated: 0.425 of the duration
                // gives 42.
                seekBar.setProgress((int) (position() * 100));
                positionText.setText(DateUtils.formatElapsedTime(exoPlayer.getCurrentPosition() / 1000));
                // getDuration() is negative while the duration is unknown, as for live streams, so
                // it is clamped and shown as 0:00.
                durationText.setText(DateUtils.formatElapsedTime(Math.max(0, exoPlayer.getDuration()) / 1000));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The root centres the frame, and the frame then sizes the surface to the chosen ratio and
        // resize mode. -1 is MATCH_PARENT.
        FrameLayout root = new FrameLayout(inflater.getContext());
        frame = new AspectRatioFrameLayout(inflater.getContext());
        root.addView(frame, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        surface = new SurfaceView(inflater.getContext());
        frame.addView(surface, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the activity set in onCreateView as the builder context, and attaches the surface
        // created there.
        exoPlayer = new ExoPlayer.Builder(activity).build();
        exoPlayer.addListener(this);
        exoPlayer.setVideoSurfaceView(surface);
        // These views come from the activity's layout, not this fragment's. When the seek bar is
        // absent, bar updates and seeking from the bar are skipped.
        seekBar = activity.findViewById(R.id.custom_exo_seekbar);
        positionText = activity.findViewById(R.id.custom_exo_position);
        durationText = activity.findViewById(R.id.custom_exo_duration);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags act, and progress 0 is ignored, so dragging fully left does
                    // not seek. Progress 60, for example, seeks to 0.6 of the duration.
                    if (fromUser && progress != 0) {
                        seekTo(progress / 100f);
                        PlayerFragment.showPlayerControls(false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is stopped but kept, so play() can prepare it again; it is released only in
        // onDestroy.
        if (exoPlayer != null) {
            handler.removeCallbacks(progressUpdater);
            exoPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressUpdater);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Restarts the refresh. Removing first avoids two chains, and the immediate run() fills the
     * labels without waiting a second.
     */
    public void showControls() {
        handler.removeCallbacks(progressUpdater);
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.exo_progress_placeholder).setVisibility(View.GONE);
            progressUpdater.run();
        }
    }

    /** A local entry is a content URI or else a file path, as in VlcPlayerFragment. */
    @Override
    public void play(Channel channel) {
        // Before onViewCreated or after onDestroy the call is dropped, and current keeps the
        // previous channel.
        if (exoPlayer == null) {
            return;
        }
        current = channel;
        // Clearing ready makes the next READY count as the start of this channel.
        ready = false;
        // A null url becomes "", so parsing cannot fail on null. onPlayerError never retries an
        // empty url.
        String url = channel.url == null ? "" : channel.url;
        // For example, a local "/sdcard/a.mp4" becomes a file URI, while content URIs and remote
        // URLs are parsed as they are.
        Uri uri = channel.isLocalFile && !url.startsWith("content:") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        exoPlayer.setMediaItem(MediaItem.fromUri(uri));
        exoPlayer.prepare();
        exoPlayer.play();
        // Reapplies the stored mode, so a new channel keeps the user's scale choice.
        applyScale(PlayerFragment.screenFitMode);
        showControls();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressUpdater);
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    public void pause() {
        // The bar freezes while paused; resume restarts it through showControls.
        handler.removeCallbacks(progressUpdater);
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.play();
            applyScale(PlayerFragment.screenFitMode);
            showControls();
        }
    }

    @Override
    public void seekTo(float position) {
        // When the duration is unknown or 0, as for live streams, nothing happens. A target of 0.5
        // on a 600000 ms file seeks to 300000 ms.
        if (exoPlayer != null && exoPlayer.getDuration() > 0) {
            exoPlayer.seekTo((long) (position * exoPlayer.getDuration()));
        }
    }

    /** Steps of 1.5% of the duration, as VlcPlayerFragment; a step that ends at 0 or below is ignored. */
    @Override
    public void seekForward() {
        // At position 0, whether at the start or with an unknown duration, this does nothing. From
        // 0.40 it moves to 0.415.
        if (position() > 0) {
            seekTo(position() + 0.015f);
        }
    }

    @Override
    public void seekBackward() {
        // From 0.01 the target -0.005 is dropped, so stepping back never reaches the very start.
        float target = position() - 0.015f;
        if (target > 0) {
            seekTo(target);
        }
    }

    @Override
    public float position() {
        // Media without a known duration report 0, and seekForward treats 0 as "no position".
        if (exoPlayer == null || exoPlayer.getDuration() <= 0) {
            return 0;
        }
        return (float) exoPlayer.getCurrentPosition() / exoPlayer.getDuration();
    }

    /** Remaining ms, given only for media longer than 5 minutes. */
    @Override
    public long remainingTime() {
        // 300000 ms is five minutes, so shorter media and media of unknown length give 0. A
        // duration of 600000 at position 150000 gives 450000.
        if (exoPlayer == null || exoPlayer.getDuration() <= 300000) {
            return 0;
        }
        return exoPlayer.getDuration() - exoPlayer.getCurrentPosition();
    }

    @Override
    public void cycleScale() {
        // The pre-increment stores the next mode. Mode 10 falls into the original branch, which
        // stores -1, so the following press gives 0 again: eleven states in a cycle.
        String text = applyScale(++PlayerFragment.screenFitMode);
        // Cancelling the previous toast keeps rapid presses from queuing stale labels.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The ten modes of VlcPlayerFragment.applyScale: 0 best fit, 1 fit screen (crop), 2 fill
     * (stretch), 3..9 fixed ratios; any other value shows the video's own ratio and stores -1.
     */
    public String applyScale(int mode) {
        // The mode is stored first; the else branch overwrites it with -1.
        PlayerFragment.screenFitMode = mode;
        String text;
        float ratio = videoRatio;
        if (mode == 0) {
            text = getString(R.string.best_fit);
        } else if (mode == 1) {
            text = getString(R.string.fit_screen);
        } else if (mode == 2) {
            text = getString(R.string.fill);
        } else if (mode >= 3 && mode <= 9) {
            text = RATIOS[mode - 3];
            String[] parts = text.split(":");
            // "2.35:1" gives 2.35, and "4:3" gives about 1.333.
            ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        } else {
            text = getString(R.string.original);
            PlayerFragment.screenFitMode = -1;
        }
        if (frame != null) {
            // Only mode 1 crops and only mode 2 stretches. Every other mode fits the whole picture
            // inside the frame at the chosen ratio.
            frame.setResizeMode(mode == 1 ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    : mode == 2 ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT);
            frame.setAspectRatio(ratio);
        }
        return text;
    }

    @Override
    public void setAudioTrack(String text) {
        selectTrack(C.TRACK_TYPE_AUDIO, text);
    }

    @Override
    public void setSubtitleTrack(String text) {
        selectTrack(C.TRACK_TYPE_TEXT, text);
    }

    @Override
    public void setVideoTrack(String text) {
        selectTrack(C.TRACK_TYPE_VIDEO, text);
    }

    /** "n -- name" picks the n-th track of the type; the disable entry turns the type off. */
    public void selectTrack(int type, String text) {
        // Builds on the current parameters, so the choices already made for other track types are
        // kept.
        TrackSelectionParameters.Builder builder = exoPlayer.getTrackSelectionParameters().buildUpon();
        // Any text other than the disable entry enables the type again, so picking a track after
        // disabling turns the type back on.
        builder.setTrackTypeDisabled(type, text.equals(getString(R.string.disable)));
        if (!text.equals(getString(R.string.disable))) {
            // The number before " -- " counts across all groups of this type, just as trackTitles
            // numbers them. Each group's length is subtracted until the group holding that track
            // is found. With audio groups of 2 and 3 tracks, n=3 picks track 1 of the second
            // group.
            int n = Integer.parseInt(text.split(" -- ")[0]);
            for (Tracks.Group group : exoPlayer.getCurrentTracks().getGroups()) {
                if (group.getType() == type) {
                    if (n < group.length) {
                        // Replaces any earlier override for this type.
                        builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), n));
                        break;
                    }
                    n -= group.length;
                }
            }
        }
        // If n is past every track, no override is set and only the enable flag changes.
        exoPlayer.setTrackSelectionParameters(builder.build());
    }

    public ArrayList<String> trackTitles(Tracks tracks, int type) {
        ArrayList<String> titles = new ArrayList<>();
        // Only subtitles get the disable entry, placed first; the audio and video lists never
        // offer it.
        if (type == C.TRACK_TYPE_TEXT) {
            titles.add(getString(R.string.disable));
        }
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
        int n = 0;
        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; group.getType() == type && i < group.length; i++) {
                // n++ numbers the tracks across groups, matching selectTrack. The first entry
                // reads "0 -- " followed by the provider's name for that format.
                titles.add(n++ + " -- " + names.getTrackName(group.getTrackFormat(i)));
            }
        }
        return titles;
    }

    public void setSpinner(int visibility) {
        // The spinner is looked up in the activity each time, and a layout without it is skipped.
        View spinner = activity.findViewById(R.id.progressBar_cyclic);
        if (spinner != null) {
            spinner.setVisibility(visibility);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Every state other than buffering hides the spinner, IDLE and ENDED included.
        setSpinner(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_READY && !ready) {
            // Playing: a restart goes back to where the failure happened, except for types 1 and 4.
            ready = true;
            // retryCount > 0 marks a READY that follows an error restart. A saved position of 0 is
            // not restored.
            if (retryCount > 0 && resumePosition > 0 && AppState.selectedIndex != 1 && AppState.selectedIndex != 4) {
                seekTo(resumePosition);
            }
            retryCount = 0;
            // Reported with empty text at first; onVideoSizeChanged reports the real size when it
            // arrives.
            PlayerFragment.updateChannelSize("");
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Only a non-empty url is retried, at most five times in a row. The sixth consecutive
        // error only resets the count and does not call updateChannelView.
        if (retryCount < 5 && current != null && current.url != null && !current.url.equals("")) {
            // Saved before the restart changes the position; onPlaybackStateChanged seeks back to
            // it.
            resumePosition = position();
            PlayerFragment.updateChannelView(false);
            retryCount++;
        } else {
            retryCount = 0;
        }
        setSpinner(View.GONE);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // All three menus are rebuilt on every change, so their numbering always matches what
        // selectTrack parses.
        PlayerFragment.setupTrackButtons(trackTitles(tracks, C.TRACK_TYPE_VIDEO), trackTitles(tracks, C.TRACK_TYPE_AUDIO), trackTitles(tracks, C.TRACK_TYPE_TEXT));
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        if (size.width > 0 && size.height > 0) {
            // The pixel ratio corrects anamorphic video: 720x576 with a ratio of about 1.42 gives
            // about 1.78.
            videoRatio = size.width * size.pixelWidthHeightRatio / size.height;
            // Reapplied so that modes relying on videoRatio follow the new size.
            applyScale(PlayerFragment.screenFitMode);
            // A reported height of 1088 is shown as 1080, as VlcPlayerFragment does
            PlayerFragment.updateChannelSize(size.width + "x" + (size.height == 1088 ? 1080 : size.height));
        }
    }
}
