/*
 * Click listener holding the player and trackGroup it was built with; each click checks
 * player.H(29).
 */
package app.ui.helpers;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import d0.n1_2;

import e1.m0_2;

public final class TrackSelectClickListener implements View.OnClickListener {
    public final n1_2 player;
    public final m0_2 trackGroup;

    public TrackSelectClickListener(n1_2 player, m0_2 trackGroup) {
        this.player = player;
        this.trackGroup = trackGroup;
    }

    @Override
    public final void onClick(View view) {
        if (player.H(29)) {
        }
    }
}
