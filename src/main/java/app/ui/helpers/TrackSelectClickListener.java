package app.ui.helpers;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import d0.n1_2;

import e1.m0_2;

public final class TrackSelectClickListener implements View.OnClickListener {
    /**
     * The player, group and track are fixed at construction. A reused instance always applies the
     * same selection.
     */
    public final StyledPlayerControlView.k_2 listener;
    public final n1_2 player;
    public final m0_2 trackGroup;
    public final StyledPlayerControlView.j_2 trackInfo;

    public TrackSelectClickListener(StyledPlayerControlView.k_2 listener, n1_2 player, m0_2 trackGroup, StyledPlayerControlView.j_2 trackInfo) {
        this.listener = listener;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.k_2 adapter = this.listener;
        n1_2 player = this.player;
        m0_2 trackGroup = this.trackGroup;
        StyledPlayerControlView.j_2 track = this.trackInfo;
        adapter.getClass();
        // Unless H(29) holds, nothing happens, and l stays open.
        if (player.H(29)) {
            // The new parameters are applied before c(track.c) and the dismiss, so those steps
            // follow the change.
            player.u(player.Q().b().g(new z1.k_2(trackGroup, q4.v_2.q(track.b))).l(track.a.c.d, false).a());
            adapter.c(track.c);
            adapter.this$0.l.dismiss();
        }
    }
}
