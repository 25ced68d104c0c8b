/*
 * Adapts one stored object to several unrelated callback interfaces, with an int kind choosing the
 * behaviour where a method has more than one. Each method casts the shared payload d to the type
 * it needs, so a given instance only works for the interface matching the object it was built
 * with; any other call fails with ClassCastException. Extractor requests wrap d as a media format,
 * invoke turns d into a listener notification, and buffer release forwards to d.
 */
package androidx.constraintlayout.core.state;

import analytics.EventListener;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentResultListener;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.h.s_2;
import com.applovin.exoplayer2.h.u_2;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.search.SearchView;

import extractor.Extractor;
import extractor.ExtractorProvider;

import java.util.Map;

import player.MediaFormat;
import player.Metadata;
import player.PlayerApi;
import player.PlayerImpl;

import source.SourceFactory;
import source.SourceLoader;

import text.DecoderFactory;
import text.DecodingExtractor;

import tracks.TrackSettings;

import util.Listeners;

public final class a_2 implements FragmentResultListener, s_2.a_2, i_2.a_2, Listeners.Event, ExtractorProvider, SourceLoader.Factory {
    /**
     * Kind chosen at construction; only invoke reads it, with 4, 5 and 6 having their own branches
     * and every other value falling through to the default notification.
     */
    public final int c;
    /**
     * Payload shared by all methods; its real type must match whichever method is called, because
     * none of them check before casting.
     */
    public final Object d;

    public a_2(Object obj, int kind) {
        this.c = kind;
        this.d = obj;
    }

    @Override
    public final Extractor[] b(Uri uri, Map map) {
        return c();
    }

    public final Extractor[] c() {
        MediaFormat format = (MediaFormat) this.d;
        Extractor[] extractors = new Extractor[1];
        DecoderFactory factory = DecoderFactory.DEFAULT;
        // If the default decoder factory supports the format, a decoder is wrapped in a
        // DecodingExtractor; otherwise an UnsupportedExtractor is used, so the array always holds
        // exactly one extractor either way.
        extractors[0] = factory.supports(format) ? new DecodingExtractor(factory.create(format), format) : new SourceFactory.UnsupportedExtractor(format);
        return extractors;
    }

    @Override
    public final s_2 createProgressiveMediaExtractor() {
        return u_2.a_2.b((com.applovin.exoplayer2.e.l_2) this.d);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 4:
                {
                    TrackSettings settings = (TrackSettings) this.d;
                    PlayerApi.Listener listener = (PlayerApi.Listener) obj;
                    listener.onTrackSettingsChanged(settings);
                    return;
                }
            case 5:
                {
                    Metadata metadata = (Metadata) this.d;
                    PlayerApi.Listener listener = (PlayerApi.Listener) obj;
                    listener.onMetadataChanged(metadata);
                    return;
                }
            case 6:
                {
                    // The metadata is read through the callback's outer player when the event
                    // fires, so listeners get the value current at dispatch, not one captured at
                    // construction.
                    PlayerImpl.Callback callback = (PlayerImpl.Callback) this.d;
                    ((PlayerApi.Listener) obj).onMetadataChanged(callback.this$0.metadata);
                    return;
                }
            default:
                ((EventListener) obj).onNotified();
                return;
        }
    }

    @Override
    public final void releaseOutputBuffer(i_2 buffer) {
        ((com.applovin.exoplayer2.i.d_2) this.d).a((com.applovin.exoplayer2.i.k_2) buffer);
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
    }
}
