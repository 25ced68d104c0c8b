/*
 * Click handler whose mode, fixed at construction, picks the action. Mode 0 toggles the playlist,
 * showing player controls with it when it is gone and hiding it otherwise. Any other mode resumes
 * playback and swaps the play button for a focused pause button.
 */
package app.playback;

import android.view.View;

import com.jalvodor.playmyiptv.R;

public final class PlaylistButtonListener implements View.OnClickListener {
    public final int mode;
    public PlaylistButtonListener(int i) {
        this.mode = i;
    }
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:{
                if (PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE) {
                    PlayerFragment.showPlayerControls(true);
                }
                else {
                    PlayerFragment.hidePlaylist();
                }
                break;
            }
            default:{
                PlayerFragment.showPlayerControls(false);
                PlayerFragment.player.resume();
                PlayerFragment.playButton.setVisibility(View.GONE);
                PlayerFragment.pauseButton.setVisibility(View.VISIBLE);
                PlayerFragment.pauseButton.requestFocus();
                break;
            }
        }
    }
}
