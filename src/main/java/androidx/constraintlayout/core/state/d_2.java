/*
 * Provides a second kind-switched implementation of the same interface family, where c chooses the
 * branch only in fromBundle_2 and fromBundle and every other method ignores it. Deserialization
 * reads nested Bundles and substitutes shared default objects when keys are missing. The remaining
 * methods drive a view's alpha from an animator, return fixed extractor arrays, score an object by
 * a string prefix and forward release to f0_2.a().
 */
package androidx.constraintlayout.core.state;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.applovin.exoplayer2.d.f0_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.h_2;
import com.google.android.material.textfield.TextInputLayout;

import d0.t0_2;
import d0.u0_2;

import e1.m0_2;
import e1.n0_2;

import java.util.ArrayList;
import java.util.Map;

import v0.m_2;
import v0.q_2;

import y3.i_2;

public final class d_2 implements com.applovin.exoplayer2.g_2.a_2, h_2, com.applovin.exoplayer2.d.h_2.a_2, l_2, d0.h_2.a_2, j0.l_2, q_2.f_2, i_2.a_2 {
    // Selects which of the implemented behaviours this instance provides.
    public final int c;

    /**
     * Any int is accepted; kinds no switch names take the default branches.
     */
    public d_2(int kind) {
        this.c = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    @Override
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).c();
    }

    @Override
    public final j0.h_2[] b(Uri uri, Map map) {
        // Ignores its arguments and returns a new one-element array from d().
        return d();
    }

    @Override
    public final void c(ValueAnimator valueAnimator, View view) {
        // The animator must yield Float values, which are applied unchanged as the view's alpha.
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return ac.e();
    }

    public final j0.h_2[] d() {
        return new j0.h_2[]{new u0.a_2()};
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Only kind 1 is singled out, and every other kind deserializes through m.b_2.
        switch (this.c) {
            case 1:
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            default:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
        }
    }

    @Override
    public final d0.h_2 fromBundle(Bundle bundle) {
        switch (this.c) {
            case 7:
                // Kind 7 rebuilds a t0_2: each missing nested bundle is replaced by a shared
                // default object instead of null, and the constructor's third argument is always
                // null.
                String id = bundle.getString(t0_2.i, "");
                id.getClass();
                Bundle configBundle = bundle.getBundle(t0_2.j);
                t0_2.e_2 config = configBundle == null ? t0_2.e_2.g : (t0_2.e_2) t0_2.e_2.m.fromBundle(configBundle);
                Bundle metadataBundle = bundle.getBundle(t0_2.k);
                u0_2 metadata = metadataBundle == null ? u0_2.J : (u0_2) u0_2.v0.fromBundle(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(t0_2.l);
                t0_2.c_2 clipping = clippingBundle == null ? t0_2.c_2.n : (t0_2.c_2) t0_2.b_2.m.fromBundle(clippingBundle);
                Bundle requestBundle = bundle.getBundle(t0_2.m);
                return new t0_2(id, clipping, null, config, metadata, requestBundle == null ? t0_2.h_2.e : (t0_2.h_2) t0_2.h_2.i.fromBundle(requestBundle));
            case 16:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(n0_2.f);
                // A missing list gives an empty n0_2 from its no-arg constructor; otherwise each
                // parcelable is converted through m0_2.i.
                return parcelableArrayList == null ? new n0_2() : new n0_2((m0_2[]) c2.c_2.a(m0_2.i, parcelableArrayList).toArray(new m0_2[0]));
            default:
                // Unnamed kinds hand the whole bundle to the builder, which the l_2 constructor
                // then consumes.
                return new z1.l_2(new z1.l_2.a_2(bundle));
        }
    }

    @Override
    public final int getScore(Object obj) {
        // Unlike c_2, only one prefix is checked and no negative score is possible.
        return ((m_2) obj).a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final void release() {
        f0_2.a();
    }
}
