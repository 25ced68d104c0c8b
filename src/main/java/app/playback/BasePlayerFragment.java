/*
 * Sets out the contract every playback engine fulfils, so the player screen can drive either
 * engine through one reference. The engine fills activity itself when its view is created;
 * ExoPlayerController does this in onCreateView. seekTo takes a fraction of the duration rather
 * than a time. The track setters take the menu title text exactly as it is shown.
 */
package app.playback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import entities.Channel;

/**
 * The engine PlayerFragment holds in its static player field; VlcPlayerFragment and
 * ExoPlayerController extend it. Positions are fractions from 0 to 1, remainingTime is in ms.
 */
public abstract class BasePlayerFragment extends Fragment {
    public FragmentActivity activity;
    public String subtitleEncoding;

    public abstract void play(Channel channel);

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(float position);

    public abstract void seekForward();

    public abstract void seekBackward();

    public abstract float position();

    public abstract long remainingTime();

    public abstract void cycleScale();

    public abstract void setAudioTrack(String text);

    public abstract void setSubtitleTrack(String text);

    public abstract void setVideoTrack(String text);
}
