/*
 * Holds a kind code and two payload objects and hands them to a listener when the registry calls
 * invoke. Kinds 0 to 4 pass the b_2.a_2 in d and a kind-specific payload in e to a static method
 * of a_2; higher kinds ignore both fields and call a PlaybackEventListener error callback.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;

import util.ListenerRegistry;

public final class g0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object d;
    public final Object e;

    public g0_2(int kind, Object first, Object second) {
        c = kind;
        d = first;
        e = second;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 5 reports an audio sink error, and 6 or any other value falls through to the codec
        // error.
        switch (c) {
            case 0:
                a_2.T((b_2.a_2) d, (Exception) e, (b_2) listener);
                return;
            case 1:
                a_2.d0((b_2.a_2) d, (com.applovin.exoplayer2.g.a_2) e, (b_2) listener);
                return;
            case 2:
                a_2.R((b_2.a_2) d, (com.applovin.exoplayer2.c.e_2) e, (b_2) listener);
                return;
            case 3:
                a_2.k((b_2.a_2) d, (am) e, (b_2) listener);
                return;
            case 4:
                a_2.u((b_2.a_2) d, (an.a_2) e, (b_2) listener);
                return;
            case 5:
                ((PlaybackEventListener) listener).onAudioSinkError();
                return;
            default:
                ((PlaybackEventListener) listener).onAudioCodecError();
                return;
        }
    }
}
