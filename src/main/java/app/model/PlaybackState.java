/*
 * Mutable playback fields; quality starts at 1, while position, retries and index start at 0 and
 * enabled at false, with title and profile null.
 */
package app.model;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class PlaybackState {

    public String title;
    public int index;
    public int quality;
    public long position;
    public int retries;
    public boolean enabled;
    public Profile profile;

    public PlaybackState() {

        enabled = false;
        quality = 1;
        position = 0;
        retries = 0;
    }
}
