/*
 * Plays channels through LibVLC inside a fragment, implementing BasePlayerFragment's player
 * operations on one MediaPlayer: play, pause, resume, stop, seeking, track and scale choice.
 * onViewCreated builds LibVLC and the player, onStart attaches the video layout, onStop stops and
 * detaches, and onDestroy releases the player, LibVLC and any open file descriptor. savedPosition
 * carries a fractional position from a pause or seek-bar drag into later resume and play calls.
 * Chosen track IDs sit in static fields of this class, and the scale mode in
 * PlayerFragment.screenFitMode.
 */
package app.playback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.exoplayer2.a.f0_2;
import com.jalvodor.playmyiptv.R;

import app.core.Analytics;
import app.core.BackgroundTask;
import app.models.ResponseListener;
import app.models.SearchResults;
import strings.StringLookup;

import java.io.File;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VlcPlayerFragment extends BasePlayerFragment implements ResponseListener {
    public static BackgroundTask backgroundTask;
    public View rootView;
    public VLCVideoLayout videoLayout = null;
    public LibVLC libVlc = null;
    public MediaPlayer mediaPlayer = null;
    /**
     * Descriptor of the local file last opened; play closes the previous one before opening
     * another, and onDestroy closes the last.
     */
    public ParcelFileDescriptor pfd;
    /**
     * Progress runnable built by showControls and run once there; cancelHideTimer removes its
     * pending callbacks from handler.
     */
    public androidx.activity.a_2 progressUpdater;
    public SeekBar seekBar;
    public TextView positionText, durationText;
    public Handler handler;
    /**
     * Playback position as the fraction getPosition returns, saved on pause of seekable media and
     * on seek-bar drags. Resume and play reapply it when above 0; stop, onStop and onDestroy reset
     * it to 0.
     */
    public float savedPosition;
    public float resumePosition;
    public Toast toast;
    public boolean userStopped = false;
    public int retryCount = 0;
    /**
     * Static, so they are shared by all instances; -999 means no choice yet, and setSubtitleTrack
     * stores -1 for the disable entry.
     */
    public static int videoTrack = -999, audioTrack = -999, subtitleTrack = -999;
    /**
     * Each is set true by its setter before the title is parsed, so it stays true even if parsing
     * throws.
     */
    public static boolean videoTrackChosen, audioTrackChosen, subtitleTrackChosen;

    @Override
    public final void onResult(Object obj) {
        // Only SearchResults of status 1 are handled. expanded chooses video or the placeholder
        // image, query is the size label, and urls, tags and names feed the track buttons.
        if (obj instanceof SearchResults) {
            int lastId = ((SearchResults)obj).status;
            if (lastId == 1) {
                boolean hasResults = ((SearchResults)obj).expanded;
                // The spinner is looked up in the activity and may be absent, hence the null
                // check.
                if (activity.findViewById(R.id.progressBar_cyclic) != null)
                activity.findViewById(R.id.progressBar_cyclic).setVisibility(View.GONE);
                if (!hasResults) {
                    rootView.findViewById(R.id.vlc_video_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.vlcBackgroundImage).setVisibility(View.VISIBLE);
                    PlayerFragment.updateChannelSize("");
                }
                else {
                    rootView.findViewById(R.id.vlc_video_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.vlcBackgroundImage).setVisibility(View.GONE);
                    // A reported height of 1088 is shown as 1080
                    if (((SearchResults) obj).query.endsWith("1088"))
                    ((SearchResults) obj).query = ((SearchResults) obj).query.replace("1088", "1080");
                    PlayerFragment.updateChannelSize(((SearchResults) obj).query);
                }
                PlayerFragment.setupTrackButtons(((SearchResults) obj).urls, ((SearchResults) obj).tags, ((SearchResults) obj).names);
            }
        }
    }

    @Override
    public final void seekForward() {
        if (mediaPlayer != null) {
            float currentPosition = mediaPlayer.getPosition();
            if (currentPosition > 0)
            mediaPlayer.setPosition(currentPosition + 0.015f);
        }
    }

    @Override
    public final void seekTo(float i) {
        if (mediaPlayer != null && i < mediaPlayer.getLength())
        mediaPlayer.setPosition(i);
    }

    @Override
    public final long remainingTime() {
        long remaining = 0;
        if (mediaPlayer != null && mediaPlayer.getLength() > 300000) {
            remaining = mediaPlayer.getTime();
            remaining = mediaPlayer.getLength() - remaining;
        }
        return remaining;
    }

    @Override
    public final float position() {
        float position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getPosition();
        }
        return position;
    }

    @Override
    public final void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isSeekable())
            savedPosition = mediaPlayer.getPosition();
            mediaPlayer.pause();
            cancelHideTimer();
        }
        // Posts an i_2 built with this fragment and 13 to run 500 ms later, on every call, even
        // when mediaPlayer is null.
        new Handler().postDelayed(new androidx.core.view.i_2(this, 13), 500);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vlc_player, container, false);
        // The first view creation takes activity and subtitleEncoding from PlayerFragment.
        if (activity == null) {
            activity = getActivity();
            subtitleEncoding = PlayerFragment.subtitleEncoding;
        }
        Analytics.logContentViewed(StringLookup.get(10));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        savedPosition = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            libVlc.release();
        }
        // Close failures during teardown are ignored.
        try {
            if (pfd != null)
            pfd.close();
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        seekBar = activity.findViewById(R.id.custom_exo_seekbar);
        positionText = activity.findViewById(R.id.custom_exo_position);
        durationText = activity.findViewById(R.id.custom_exo_duration);
        showControls();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onViewCreated runs before onStart and creates mediaPlayer. The call passes no display
        // manager, turns subtitles on and uses a surface rather than a TextureView.
        mediaPlayer.attachViews(this.videoLayout, null, true, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        savedPosition = 0;
        if (mediaPlayer != null) {
            cancelHideTimer();
            mediaPlayer.stop();
            mediaPlayer.detachViews();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList<String> args = new ArrayList<>();
        // --input-repeat=100 replays the input up to 100 times, --avcodec-hw=any allows any
        // hardware decoder, and --sout-keep keeps the stream output open between items.
        args.add("--input-repeat=100");
        args.add("--avcodec-hw=any");
        args.add("--sout-keep");
        // subtitleEncoding, when non-empty, sets the subtitle text encoding.
        if (subtitleEncoding != null && !subtitleEncoding.equals(""))
        args.add("--subsdec-encoding=" + subtitleEncoding);
        this.libVlc = new LibVLC(activity, args);
        this.mediaPlayer = new MediaPlayer(this.libVlc);
        mediaPlayer.setEventListener(new f0_2(this, 5));
        // videoLayout is found only here; onStart attaches the player to it.
        this.videoLayout = rootView.findViewById(R.id.vlc_video_layout);
        seekBar = activity.findViewById(R.id.custom_exo_seekbar);
        positionText = activity.findViewById(R.id.custom_exo_position);
        durationText = activity.findViewById(R.id.custom_exo_duration);
    }

    @Override
    public final void resume() {
        if (mediaPlayer != null) {
            cancelHideTimer();
            showControls();
            mediaPlayer.play();
            if (savedPosition > 0)
            mediaPlayer.setPosition(savedPosition);
            applyScale(PlayerFragment.screenFitMode);
        }
    }

    @Override
    public final void play(entities.Channel stream) {
        try {
            if (mediaPlayer.isPlaying()) {
                stop();
                cancelHideTimer();
            }
            showControls();
            Media media;
            if (stream.isLocalFile) {
                // A descriptor stays open while it plays; the one before it is closed here.
                try {
                    if (pfd != null)
                    pfd.close();
                }
                catch (Exception ignored) {
                }
                try {
                    // stream.url is first opened as a content URI; if that fails, the catch treats
                    // the same string as a file system path.
                    pfd = rootView.getContext().getContentResolver().openFileDescriptor(Uri.parse(stream.url), "r");
                    media = new Media(this.libVlc, pfd.getFileDescriptor());
                }
                catch (Exception ignored) {
                    media = new Media(this.libVlc, Uri.fromFile(new File(stream.url)));
                }
            }
            else {
                media = new Media(this.libVlc, Uri.parse(stream.url));
            }
            media.setHWDecoderEnabled(true, true);
            mediaPlayer.setMedia(media);
            // The player holds its own reference after setMedia, so the local one is released
            // here.
            media.release();
            mediaPlayer.play();
            // savedPosition is nonzero here only if the player was not playing, e.g. paused,
            // because the stop call above resets it.
            if (savedPosition > 0)
            mediaPlayer.setPosition(savedPosition);
            applyScale(PlayerFragment.screenFitMode);
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public final void seekBackward() {
        if (mediaPlayer != null) {
            float currentPosition = mediaPlayer.getPosition();
            currentPosition -= 0.015f;
            if (currentPosition > 0)
            mediaPlayer.setPosition(currentPosition);
        }
    }

    @Override
    public final void cycleScale() {
        // screenFitMode is pre-incremented. applyScale turns values past 9 into original and stores
        // -1, so the next press gives 0.
        String buttonText = applyScale(++PlayerFragment.screenFitMode);
        // Cancelling the previous toast stops fast presses from queuing one toast per step.
        if (toast != null)
        toast.cancel();
        toast = Toast.makeText(activity, buttonText, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public final void setAudioTrack(String text) {
        VlcPlayerFragment.audioTrackChosen = true;
        audioTrack = Integer.parseInt(text.split(" -- ")[0]);
        mediaPlayer.setAudioTrack(VlcPlayerFragment.audioTrack);
    }

    @Override
    public final void setSubtitleTrack(String text) {
        VlcPlayerFragment.subtitleTrackChosen = true;
        VlcPlayerFragment.subtitleTrack = -1;
        if (!text.equals(getString(R.string.disable)))
        VlcPlayerFragment.subtitleTrack = Integer.parseInt(text.split(" -- ")[0]);
        this.mediaPlayer.setSpuTrack(VlcPlayerFragment.subtitleTrack);
    }

    @Override
    public final void setVideoTrack(String text) {
        VlcPlayerFragment.videoTrackChosen = true;
        VlcPlayerFragment.videoTrack = Integer.parseInt(text.split(" -- ")[0]);
        mediaPlayer.setVideoTrack(VlcPlayerFragment.videoTrack);
    }

    @Override
    public final void stop() {
        userStopped = true;
        savedPosition = 0;
        if (mediaPlayer != null) {
            cancelHideTimer();
            if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        }
    }

    /**
     * Maps a mode number to a VLC scale type and the label to show, stores the mode in
     * PlayerFragment.screenFitMode and applies it; mediaPlayer must already exist. Modes 0 to 9
     * cover best fit, fit screen, fill and fixed ratios. Any other value, negatives included,
     * gives original size and stores -1, so cycleScale's next increment returns to 0. E.g. 10
     * yields original and stores -1.
     */
    public final String applyScale(int limit) {
        PlayerFragment.screenFitMode = limit;
        MediaPlayer.ScaleType scale;
        final String buttonText;
        if (limit == 0) {
            scale = MediaPlayer.ScaleType.SURFACE_BEST_FIT;
            buttonText = getString(R.string.best_fit);
        }
        else if (limit == 1) {
            scale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN;
            buttonText = getString(R.string.fit_screen);
        }
        else if (limit == 2) {
            scale = MediaPlayer.ScaleType.SURFACE_FILL;
            buttonText = getString(R.string.fill);
        }
        else if (limit == 3) {
            scale = MediaPlayer.ScaleType.SURFACE_16_9;
            buttonText = "16:9";
        }
        else if (limit == 4) {
            scale = MediaPlayer.ScaleType.SURFACE_4_3;
            buttonText = "4:3";
        }
        else if (limit == 5) {
            scale = MediaPlayer.ScaleType.SURFACE_16_10;
            buttonText = "16:10";
        }
        else if (limit == 6) {
            scale = MediaPlayer.ScaleType.SURFACE_221_1;
            buttonText = "2.21:1";
        }
        else if (limit == 7) {
            scale = MediaPlayer.ScaleType.SURFACE_235_1;
            buttonText = "2.35:1";
        }
        else if (limit == 8) {
            scale = MediaPlayer.ScaleType.SURFACE_239_1;
            buttonText = "2.39:1";
        }
        else if (limit == 9) {
            scale = MediaPlayer.ScaleType.SURFACE_5_4;
            buttonText = "5:4";
        }
        else {
            scale = MediaPlayer.ScaleType.SURFACE_ORIGINAL;
            buttonText = getString(R.string.original);
            PlayerFragment.screenFitMode = -1;
        }
        mediaPlayer.setVideoScale(scale);
        return buttonText;
    }

    /**
     * Does nothing before the first showControls, while handler and progressUpdater are still
     * null.
     */
    public final void cancelHideTimer() {
        if (this.handler != null && this.progressUpdater != null)
        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * Acts only once seekBar has been found. It shows the bar, hides the placeholder, creates a
     * new Handler and progress runnable, runs the runnable once at once, and installs a listener
     * that seeks on drags.
     */
    public final void showControls() {
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.exo_progress_placeholder).setVisibility(View.GONE);
            handler = new Handler();
            progressUpdater = new androidx.activity.a_2(this,
            10);
            progressUpdater.run();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek, so programmatic progress updates do not feed back into
                    // setPosition. A drag that lands on 0 is ignored by the getProgress check.
                    if (fromUser && VlcPlayerFragment.this.seekBar.getProgress() != 0) {
                        // Progress is divided by 100 into a fraction, e.g. 37 becomes 0.37.
                        mediaPlayer.setPosition((float)progress / 100);
                        // Saves the position the player actually took, so a later resume or play
                        // returns there.
                        savedPosition = mediaPlayer.getPosition();
                        PlayerFragment.showPlayerControls(false);
                    }
                }
                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }


}
