// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.a;

/**
 * Every method here has an empty body, so no listener is ever notified. In the bundled player,
 * these helpers pass the event time and values on to the listener.
 */
public final class a_2 {
    public static void q(b_2.a_2 eventTime, b_2 listener) {}
    public static void T(b_2.a_2 eventTime, Exception exception, b_2 listener) {}
    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {}
    public static void R(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {}
    public static void k(b_2.a_2 eventTime, com.applovin.exoplayer2.am parameters, b_2 listener) {}
    public static void u(b_2.a_2 eventTime, com.applovin.exoplayer2.an.a_2 commands, b_2 listener) {}
    public static void A(b_2.a_2 eventTime, boolean flag, b_2 listener) {}
    public static void C(b_2.a_2 eventTime, int count, long timeMs, b_2 listener) {}
    public static void D(b_2.a_2 eventTime, int value, long firstTime, long secondTime, b_2 listener) {}
    public static void a0(b_2.a_2 eventTime, int value, long firstTime, long secondTime, b_2 listener) {}
    public static void N(b_2.a_2 eventTime, com.applovin.exoplayer2.h.ad trackGroups, com.applovin.exoplayer2.j.h_2 selections, b_2 listener) {}
    public static void O(b_2.a_2 eventTime, boolean flag, b_2 listener) {}
    public static void g0(b_2.a_2 eventTime, com.applovin.exoplayer2.ak error, b_2 listener) {}
    public static void j0(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {}
    public static void x(b_2.a_2 eventTime, Exception exception, b_2 listener) {}
    public static void v(b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 videoSize, b_2 listener) {}
    public static void y(b_2.a_2 eventTime, int width, int height, b_2 listener) {}
    public static void l(b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation, b_2 listener) {}
    public static void F(b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation, b_2 listener) {}
    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {}
}
