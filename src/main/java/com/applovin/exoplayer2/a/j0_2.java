/*
 * Collects static callbacks that each take a b_2 listener, a b_2.a_2 event time and an
 * event-specific payload, and return void. Every body is empty, so a call has no side effects and
 * needs no prior state or call order. These methods can be called any number of times with any
 * arguments, null included. Methods marked @Deprecated keep older parameter lists alongside newer
 * ones.
 */
package com.applovin.exoplayer2.a;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.ad;

import java.io.IOException;

public final class j0_2 {
    public static void A(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation) {}

    /**
     * B, R, b0 and g0 each take only an Exception besides the event time.
     */
    public static void B(b_2 listener, b_2.a_2 eventTime, Exception exception) {}

    public static void C(b_2 listener, b_2.a_2 eventTime, Object output, long timeMs) {}

    public static void D(b_2 listener, b_2.a_2 eventTime, String name) {}

    /**
     * E and T are deprecated forms taking a name and one time, while F and U also take durationMs.
     */
    @Deprecated
    public static void E(b_2 listener, b_2.a_2 eventTime, String name, long timeMs) {}

    public static void F(b_2 listener, b_2.a_2 eventTime, String name, long timeMs, long durationMs) {}

    public static void G(b_2 listener, b_2.a_2 eventTime, boolean flag) {}

    /**
     * H is the deprecated pairing of a flag with an int state, and W pairs the flag with an int
     * reason.
     */
    @Deprecated
    public static void H(b_2 listener, b_2.a_2 eventTime, boolean flag, int state) {}

    public static void I(b_2 listener, an player, b_2.b_3 events) {}

    @Deprecated
    public static void J(b_2 listener, b_2.a_2 eventTime) {}

    /**
     * K, Y, c, j0 and m0 take one int value, and e0 is a deprecated method of the same shape.
     */
    public static void K(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void L(b_2 listener, b_2.a_2 eventTime, int value, long timeMs, long elapsedMs) {}

    /**
     * M and h take a track type along with the counters, while N, Z, f0 and s take the counters
     * alone.
     */
    @Deprecated
    public static void M(b_2 listener, b_2.a_2 eventTime, int trackType, com.applovin.exoplayer2.c.e_2 counters) {}

    public static void N(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) {}

    /**
     * O, a0 and v share a loadInfo and mediaLoadData pair, and w adds an IOException and then a
     * cancelled flag.
     */
    public static void O(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData) {}

    @Deprecated
    public static void P(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format) {}

    public static void Q(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation) {}

    public static void R(b_2 listener, b_2.a_2 eventTime, Exception exception) {}

    public static void S(b_2 listener, b_2.a_2 eventTime, String name) {}

    @Deprecated
    public static void T(b_2 listener, b_2.a_2 eventTime, String name, long timeMs) {}

    public static void U(b_2 listener, b_2.a_2 eventTime, String name, long timeMs, long durationMs) {}

    public static void V(b_2 listener, b_2.a_2 eventTime, boolean flag) {}

    public static void W(b_2 listener, b_2.a_2 eventTime, boolean flag, int reason) {}

    @Deprecated
    public static void X(b_2 listener, b_2.a_2 eventTime) {}

    public static void Y(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void Z(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) {}

    @Deprecated
    public static void a(b_2 listener, b_2.a_2 eventTime) {}

    public static void a0(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData) {}

    /**
     * b is the only method here that takes a single float.
     */
    public static void b(b_2 listener, b_2.a_2 eventTime, float value) {}

    public static void b0(b_2 listener, b_2.a_2 eventTime, Exception exception) {}

    public static void c(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void c0(b_2 listener, b_2.a_2 eventTime, boolean flag) {}

    /**
     * d takes only a width and a height; its deprecated neighbour e also takes a rotation and a
     * float ratio.
     */
    public static void d(b_2 listener, b_2.a_2 eventTime, int width, int height) {}

    public static void d0(b_2 listener, b_2.a_2 eventTime) {}

    @Deprecated
    public static void e(b_2 listener, b_2.a_2 eventTime, int width, int height, int rotation, float ratio) {}

    @Deprecated
    public static void e0(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void f(b_2 listener, b_2.a_2 eventTime, int count, long timeMs) {}

    public static void f0(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) {}

    public static void g(b_2 listener, b_2.a_2 eventTime, int value, long timeMs, long elapsedMs) {}

    public static void g0(b_2 listener, b_2.a_2 eventTime, Exception exception) {}

    @Deprecated
    public static void h(b_2 listener, b_2.a_2 eventTime, int trackType, com.applovin.exoplayer2.c.e_2 counters) {}

    @Deprecated
    public static void h0(b_2 listener, b_2.a_2 eventTime, boolean flag) {}

    @Deprecated
    public static void i(b_2 listener, b_2.a_2 eventTime, int trackType, com.applovin.exoplayer2.v_2 format) {}

    public static void i0(b_2 listener, b_2.a_2 eventTime) {}

    @Deprecated
    public static void j(b_2 listener, b_2.a_2 eventTime, int trackType, String name, long timeMs) {}

    public static void j0(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void k(b_2 listener, b_2.a_2 eventTime, long timeMs) {}

    public static void k0(b_2 listener, b_2.a_2 eventTime, boolean flag) {}

    /**
     * l takes its time before the count, unlike f, which takes the count first.
     */
    public static void l(b_2 listener, b_2.a_2 eventTime, long timeMs, int count) {}

    public static void l0(b_2 listener, b_2.a_2 eventTime) {}

    public static void m(b_2 listener, b_2.a_2 eventTime, @Nullable ab mediaItem, int reason) {}

    public static void m0(b_2 listener, b_2.a_2 eventTime, int value) {}

    public static void n(b_2 listener, b_2.a_2 eventTime, ac metadata) {}

    public static void n0(b_2 listener, b_2.a_2 eventTime) {}

    public static void o(b_2 listener, b_2.a_2 eventTime, ak error) {}

    public static void o0(b_2 listener, b_2.a_2 eventTime) {}

    public static void p(b_2 listener, b_2.a_2 eventTime, am parameters) {}

    public static void q(b_2 listener, b_2.a_2 eventTime, an.a_2 commands) {}

    /**
     * r carries two an.e_2 positions, old then new, with an int reason.
     */
    public static void r(b_2 listener, b_2.a_2 eventTime, an.e_2 oldPosition, an.e_2 newPosition, int reason) {}

    public static void s(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) {}

    public static void t(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata) {}

    public static void u(b_2 listener, b_2.a_2 eventTime, ad trackGroups, com.applovin.exoplayer2.j.h_2 selections) {}

    public static void v(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData) {}

    public static void w(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData,
            IOException exception, boolean cancelled) {}

    public static void x(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.m_2 mediaLoadData) {}

    public static void y(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 videoSize) {}

    @Deprecated
    public static void z(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format) {}
}
