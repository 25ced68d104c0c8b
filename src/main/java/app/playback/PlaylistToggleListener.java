/*
 * Click handler whose mode chooses the action. Mode 0 cycles the overlay: with channel info
 * visible and the playlist gone it hides the controls. Otherwise, with the playlist gone it shows
 * controls with the playlist, and with the playlist showing it hides it. Other modes show controls
 * without the playlist and seek backward.
 */
package app.playback;

import android.view.View;

import com.jalvodor.playmyiptv.R;

public final class PlaylistToggleListener implements View.OnClickListener {
    public final int mode;
    public PlaylistToggleListener(int i) {
        this.mode = i;
    }
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:{
                if (PlayerFragment.activity.findViewById(R.id.channelInfo).getVisibility() == View.VISIBLE &&
                PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE) {
                    PlayerFragment.hideControls();
                }
                else if (PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE) {
                    PlayerFragment.showPlayerControls(true);
                }
                else {
                    PlayerFragment.hidePlaylist();
                }
                break;
            }
            default:{
                PlayerFragment.showPlayerControls(false);
                PlayerFragment.player.seekBackward();
                break;
            }
        }
    }
}
