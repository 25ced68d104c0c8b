/*
 * Packs many unrelated callback interfaces into one final class, where the int given to the
 * constructor and kept in c picks which branch each switch-based method runs. The extractor
 * methods, evaluate, accept and both fromBundle overloads branch on c, while b, c, d and getScore
 * behave the same for every kind. No state changes after construction because c is the only field
 * and it is final. A caller must build the instance with the kind that matches the interface it
 * uses, since any kind a switch does not name falls to that switch's default branch.
 */
package androidx.constraintlayout.core.state;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import c2.k0_2;

import com.applovin.exoplayer2.aq;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.l.h_2;

import d0.t0_2;
import d0.z1_2;

import e1.m0_2;

import e2.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import q4.n0_2;
import q4.t_2;

import v0.m_2;
import v0.q_2;

import y3.i_2;

import z1.k_2;

public final class c_2 implements com.applovin.exoplayer2.g_2.a_2, h_2, l_2, com.applovin.exoplayer2.g.e.g_2.a_2, d0.h_2.a_2, c2.g_2, j0.l_2, q_2.f_2, i_2.a_2 {
    // Selects which of the implemented behaviours this instance provides.
    public final int c;

    /**
     * Any int is accepted without a range check; values no switch names reach each default branch.
     */
    public c_2(int kind) {
        this.c = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        switch (this.c) {
            case 4:
                return b0_2.a(this, uri, map);
            case 6:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void accept(Object obj) {
        // Kind 3 calls b() on the argument, and every other kind casts it to a different listener
        // type and calls a(), so an argument of the wrong type throws ClassCastException.
        switch (this.c) {
            case 3:
                ((com.applovin.exoplayer2.d.g_2.a_2) obj).b();
                return;
            default:
                ((com.google.android.exoplayer2.drm.e_2.a_2) obj).a();
                return;
        }
    }

    @Override
    public final j0.h_2[] b(Uri uri, Map map) {
        // Ignores uri and map and delegates to d(), which builds a new one-element array on each
        // call.
        return d();
    }

    @Override
    public final void c(ValueAnimator valueAnimator, View view) {
        // The animator must produce Float values, which become the view's vertical translation in
        // pixels with no clamping.
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Kinds 4 and 6 have their own extractor arrays, and every other kind, including 0, takes
        // b0_2.b().
        switch (this.c) {
            case 4:
                return com.applovin.exoplayer2.e.a.a_2.e();
            case 6:
                return com.applovin.exoplayer2.e.i.a_2.b();
            default:
                return b0_2.b();
        }
    }

    public final j0.h_2[] d() {
        return new j0.h_2[]{new t0.e_2(0)};
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Only kind 5 uses the f predicate, and all other kinds share the static c test.
        switch (this.c) {
            case 5:
                return com.applovin.exoplayer2.e.f.d_2.f(majorVersion, id0, id1, id2, id3);
            default:
                return com.applovin.exoplayer2.g.e.g_2.c(majorVersion, id0, id1, id2, id3);
        }
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Each named kind maps to one static deserializer, and unnamed kinds use the last one, so
        // a wrong kind yields a different object type instead of failing.
        switch (this.c) {
            case 1:
                return aq.b(bundle);
            case 2:
                return ba.c_2.b(bundle);
            case 9:
                return ad.b(bundle);
            case 10:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
            default:
                return com.applovin.exoplayer2.j.i_2.b(bundle);
        }
    }

    @Override
    public final d0.h_2 fromBundle(Bundle bundle) {
        switch (this.c) {
            case 12:
                // Kind 12 rebuilds a z1_2.c_2 field by field: a missing item bundle gives the
                // shared default t0_2.h, a missing config stays null, and each missing scalar
                // takes the default written in its getter.
                Bundle itemBundle = bundle.getBundle(z1_2.c_2.v);
                t0_2 item = itemBundle != null ? (t0_2) t0_2.n.fromBundle(itemBundle) : t0_2.h;
                long firstTimestamp = bundle.getLong(z1_2.c_2.w, -9223372036854775807L);
                long secondTimestamp = bundle.getLong(z1_2.c_2.x, -9223372036854775807L);
                long thirdTimestamp = bundle.getLong(z1_2.c_2.y, -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(z1_2.c_2.z, false);
                boolean secondFlag = bundle.getBoolean(z1_2.c_2.A, false);
                Bundle configBundle = bundle.getBundle(z1_2.c_2.B);
                t0_2.e_2 config = configBundle != null ? (t0_2.e_2) t0_2.e_2.m.fromBundle(configBundle) : null;
                boolean thirdFlag = bundle.getBoolean(z1_2.c_2.C, false);
                long startPosition = bundle.getLong(z1_2.c_2.D, 0L);
                long duration = bundle.getLong(z1_2.c_2.E, -9223372036854775807L);
                int firstIndex = bundle.getInt(z1_2.c_2.F, 0);
                int lastIndex = bundle.getInt(z1_2.c_2.G, 0);
                long offset = bundle.getLong(z1_2.c_2.H, 0L);
                // The object starts empty and is filled by c(...); thirdFlag is not one of c's
                // arguments, so it is stored in m afterwards.
                z1_2.c_2 result = new z1_2.c_2();
                result.c(z1_2.c_2.t, item, null, firstTimestamp, secondTimestamp, thirdTimestamp, firstFlag, secondFlag, config, startPosition, duration, firstIndex, lastIndex, offset);
                result.m = thirdFlag;
                return result;
            case 16:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(m0_2.g);
                t_2 formats;
                // A missing list yields n0_2.f instead of null, so the missing case never reaches
                // toArray with null.
                if (parcelableArrayList == null) {
                    formats = n0_2.f;
                } else {
                    formats = c2.c_2.a(d0.n0_2.u0, parcelableArrayList);
                }
                return new m0_2(bundle.getString(m0_2.h, ""), (d0.n0_2[]) formats.toArray(new d0.n0_2[0]));
            case 18:
                Bundle groupBundle = bundle.getBundle(k_2.d);
                // getClass() on a null bundle throws NullPointerException here, before m0_2.i is
                // asked to parse it.
                groupBundle.getClass();
                m0_2 group = (m0_2) m0_2.i.fromBundle(groupBundle);
                int[] intArray = bundle.getIntArray(k_2.e);
                intArray.getClass();
                // An empty int array becomes Collections.emptyList(); otherwise the whole array,
                // from index 0 to its length, goes to s4.a_2.a_3.
                return new k_2(group, intArray.length == 0 ? Collections.emptyList() : new s4.a_2.a_3(intArray, 0, intArray.length));
            case 19:
                // Missing int keys read as -1, and the byte array is passed on as stored, null if
                // the key is absent.
                return new e2.b_2(bundle.getInt(e2.b_2.g, -1), bundle.getInt(e2.b_2.h, -1), bundle.getInt(e2.b_2.i, -1), bundle.getByteArray(e2.b_2.j));
            default:
                // Unnamed kinds build an o_2 whose three ints default to 0 and whose float
                // defaults to 1.0.
                return new o_2(bundle.getInt(o_2.g, 0), bundle.getInt(o_2.h, 0), bundle.getInt(o_2.i, 0), bundle.getFloat(o_2.j, 1.0f));
        }
    }

    @Override
    public final int getScore(Object obj) {
        m_2 codecInfo = (m_2) obj;
        String name = codecInfo.a;
        // Field a decides the score: it is 1 for either prefix, -1 for the one exact string only
        // while k0_2.a is below 26, and 0 otherwise; for example "OMX.google.x" scores 1 whatever
        // k0_2.a is.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        return (k0_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }
}
