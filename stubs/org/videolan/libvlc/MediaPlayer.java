// Stands in for libVLC 3.x MediaPlayer: renders nothing, but keeps the state callers read back and posts
// the events a player posts (media changed, opening, playing or error, paused, stopped, end reached)
// to its listener on the main thread. No tracks are decoded, so track lists and the video track are null.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event extends AbstractVLCEvent {
        public static final int MediaChanged = 0x100, Opening = 0x102, Playing = 0x104, Paused = 0x105,
                Stopped = 0x106, EndReached = 0x109, EncounteredError = 0x10a;

        protected Event(int type) {
            super(type);
        }
    }

    public interface EventListener extends AbstractVLCEvent.Listener<MediaPlayer.Event> {
    }

    public static class TrackDescription {
        public int id;
        public String name;
    }

    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL,
        SURFACE_16_10, SURFACE_221_1, SURFACE_235_1, SURFACE_239_1, SURFACE_5_4
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    /** opened: playing or paused; only an opened player posts Stopped. */
    private boolean playing, opened;
    private float position;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void post(int type) {
        final Event event = new Event(type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEvent(event);
            }
        });
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public void setMedia(Media media) {
        this.media = media;
        playing = opened = false;
        position = 0;
        post(Event.MediaChanged);
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (media == null || playing) return;
        if (!opened) {
            post(Event.Opening);
            if (!media.canOpen()) {
                post(Event.EncounteredError);
                return;
            }
        }
        playing = opened = true;
        post(Event.Playing);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        post(Event.Paused);
    }

    public void stop() {
        if (!opened) return;
        playing = opened = false;
        position = 0;
        post(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Nothing is decoded, so the length is unknown (0) and the media can't be sought. */
    public boolean isSeekable() {
        return false;
    }

    public long getLength() {
        return 0;
    }

    /**
     * Always 0 here, even while playing, whereas libVLC reports the elapsed playback time in
     * milliseconds.
     */
    public long getTime() {
        return 0;
    }

    public float getPosition() {
        return position;
    }

    /**
     * Only stores the fraction and seeks nothing, whereas libVLC seeks to it. A value of 1 or more
     * while playing ends playback at once with EndReached.
     */
    public void setPosition(float position) {
        this.position = position;
        if (playing && position >= 1) {
            playing = opened = false;
            post(Event.EndReached);
        }
    }

    /**
     * Any index is accepted once media is set, whereas libVLC refuses a track id that the media
     * does not have.
     */
    public boolean setVideoTrack(int index) {
        return media != null;
    }

    public boolean setAudioTrack(int index) {
        return media != null;
    }

    public boolean setSpuTrack(int index) {
        return media != null;
    }

    public TrackDescription[] getVideoTracks() {
        return null;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public void setVideoScale(ScaleType type) {
    }

    /**
     * Frees nothing native, whereas libVLC releases the player. Clearing the listener also drops
     * events that are already queued, because post checks the listener only when each Runnable
     * runs.
     */
    public void release() {
        playing = opened = false;
        listener = null;
    }
}
