/*
 * Scores the video formats of one group for track selection. It first finds the smallest format
 * that still covers the viewport, then builds one VideoTrackInfo per format, marking whether its
 * pixel count stays within that limit. When used as an event, kinds 0 and 1 pass d and e to a_2,
 * and other kinds call PlaybackEventListener video callbacks.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import android.graphics.Point;

import collect.FixedList;
import collect.ReadOnlyList;

import player.TrackFormat;

import selection.TrackChooser;

import source.FormatGroup;

import util.ListenerRegistry;

public final class o_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event, TrackChooser.TrackInfo.Factory {
    public final int c;
    public final Object d;
    public final Object e;

    public o_2(int kind, Object first, Object second) {
        c = kind;
        d = first;
        e = second;
    }

    @Override
    public final ReadOnlyList create(int rendererIndex, FormatGroup group, int[] supports) {
        TrackChooser.Parameters parameters = (TrackChooser.Parameters) this.d;
        int[] mixedSupports = (int[]) this.e;
        // The mixed support value is looked up per renderer, so e must have an entry at
        // rendererIndex.
        int mixedSupport = mixedSupports[rendererIndex];
        int viewportWidth = parameters.viewportWidth;
        int viewportHeight = parameters.viewportHeight;
        boolean orientationMayChange = parameters.viewportOrientationMayChange;
        int maxPixels;
        // Smallest pixel count among the formats that still fill at least 98% of the viewport.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int i = 0; i < group.length; i++) {
                TrackFormat format = group.formats[i];
                int width = format.width;
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        int maxHeight;
                        int maxWidth;
                        // When orientation may change and the format's orientation differs from
                        // the viewport's, the bounds swap. A 1080x1920 format against a 1920x1080
                        // viewport is fitted to 1080 wide by 1920 high.
                        if (orientationMayChange && (width > height ? 1 : 0) != (viewportWidth > viewportHeight ? 1 : 0)) {
                            maxHeight = viewportWidth;
                            maxWidth = viewportHeight;
                        } else {
                            maxWidth = viewportWidth;
                            maxHeight = viewportHeight;
                        }
                        int widthScaled = width * maxHeight;
                        int heightScaled = height * maxWidth;
                        Point point;
                        // Cross-multiplying compares aspect ratios without division. The side that
                        // hits the bound is kept, and the other is rounded up by (a + b - 1) / b.
                        if (widthScaled >= heightScaled) {
                            int fittedHeight = (heightScaled + width - 1) / width;
                            point = new Point(maxWidth, fittedHeight);
                        } else {
                            int fittedWidth = (widthScaled + height - 1) / height;
                            point = new Point(fittedWidth, maxHeight);
                        }
                        int formatWidth = format.width;
                        int formatHeight = format.height;
                        int pixelCount = formatWidth * formatHeight;
                        // Take a 1920x1080 viewport as an example. A 1280x720 format fits to
                        // 1920x1080, but 1280 is under (int)(1920 * 0.98) = 1881, so it fails. A
                        // 1920x1080 format passes with 2073600 pixels. A 3840x2160 format also
                        // passes but is larger, so the limit stays 2073600.
                        if (formatWidth >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixelCount < maxPixels) {
                            maxPixels = pixelCount;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        FixedList.Builder builder = new FixedList.Builder<>();
        for (int i = 0; i < group.length; i++) {
            TrackFormat format = group.formats[i];
            int width = format.width;
            int height;
            int pixelCount;
            // A width or height of -1 marks an unknown size and gives a pixel count of -1.
            if (width != -1 && (height = format.height) != -1) {
                pixelCount = width * height;
            } else {
                pixelCount = -1;
            }
            // With no limit, every format counts as within; otherwise, unknown sizes never do. In
            // the example above, 1280x720 (921600 pixels) is within and 3840x2160 is not.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            int support = supports[i];
            builder.add(new TrackChooser.VideoTrackInfo(rendererIndex, group, i, parameters, support, mixedSupport, withinViewport));
        }
        return builder.build();
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.x((b_2.a_2) d, (Exception) e, (b_2) listener);
                return;
            case 1:
                a_2.v((b_2.a_2) d, (com.applovin.exoplayer2.m.o_2) e, (b_2) listener);
                return;
            case 2:
                ((PlaybackEventListener) listener).onVideoCodecError();
                return;
            case 3:
                ((PlaybackEventListener) listener).onVideoSizeChanged();
                return;
            default:
                ((PlaybackEventListener) listener).onVideoDisabled();
                return;
        }
    }
}
