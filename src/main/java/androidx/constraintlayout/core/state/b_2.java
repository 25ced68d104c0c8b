/*
 * Implements many small factory and callback interfaces in one class whose only state is an int
 * kind. The kind selects the branch in createExtractors, fromBundle_2 and fromBundle, and is
 * passed to the listener in invoke; other methods ignore it. fromBundle rebuilds restorable values
 * from a Bundle (boolean rating, metadata, scale rating, timeline segment, text group), using
 * defaults for missing keys and leaving optional builder fields untouched when their key is
 * absent.
 */
package androidx.constraintlayout.core.state;

import analytics.EventListener;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import animation.ViewAnimator;

import androidx.core.splashscreen.SplashScreen;

import collect.ArraySequence;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.az;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.x_2;

import extractor.Extractor;
import extractor.ExtractorProvider;

import java.util.ArrayList;
import java.util.Map;

import player.BooleanRating;
import player.MediaTimeline;
import player.Metadata;
import player.PlayerApi;
import player.Rating;
import player.Restorable;
import player.ScaleRating;

import schedule.ScheduleState;

import source.SourceHolder;

import stream.PayloadReaderFactory;
import stream.StreamExtractor;

import text.TextGroup;
import text.TextItem;

import ui.StateEvaluator;

import util.BundleLists;
import util.Checks;
import util.Consumer;
import util.Listeners;
import util.TimeAdjuster;

public final class b_2 implements p_2.b_2, com.applovin.exoplayer2.g_2.a_2, l_2, Restorable.Creator, Consumer, ExtractorProvider, ViewAnimator.Updater, StateEvaluator.Condition, SplashScreen.KeepOnScreenCondition, Listeners.Event {

    /**
     * Kind selector; createExtractors branches on 6 and 7, fromBundle_2 on 3, 4, 5 and 9,
     * fromBundle on 11, 12, 14 and 15, each with a default branch for other values.
     */
    public final int c;

    public b_2(int kind) {
        this.c = kind;
    }

    /**
     * Only kind is stored; the position and event-info arguments are not read.
     */
    public b_2(int kind, PlayerApi.Position firstPosition, PlayerApi.Position secondPosition, EventListener.EventInfo eventInfo) {
        this.c = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Each branch makes the same call, so the result here does not depend on kind.
        switch (this.c) {
            case 6:
                return b0_2.a(this, uri, map);
            case 7:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((SourceHolder.Entry) obj).resource.release();
    }

    @Override
    public final Extractor[] b(Uri uri, Map map) {
        return d();
    }

    public final Extractor[] d() {
        Extractor[] extractors = new Extractor[1];
        // A fresh time adjuster and reader factory are built on each call, so arrays from separate
        // calls share no timing state.
        TimeAdjuster timeAdjuster = new TimeAdjuster(0L);
        ArraySequence empty = ArraySequence.EMPTY;
        PayloadReaderFactory readerFactory = new PayloadReaderFactory(0, empty);
        extractors[0] = new StreamExtractor(1, timeAdjuster, readerFactory);
        return extractors;
    }

    @Override
    public final void c(ValueAnimator valueAnimator, View view) {
        // The animator must produce Float values; they are unboxed straight into the view's
        // horizontal translation.
        view.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Kind 6 and 7 pick their own extractor sets; any other kind gets the default set.
        switch (this.c) {
            case 6:
                return com.applovin.exoplayer2.e.f.d_2.e();
            case 7:
                return com.applovin.exoplayer2.e.h.c_2.b();
            default:
                return com.applovin.exoplayer2.e.j.a_2.d();
        }
    }

    @Override
    public final boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        // Always false, whatever the five arguments.
        return false;
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kind picks which type's static bundle reader is used; unlisted kinds use x_2.
        switch (this.c) {
            case 3:
                return an.e_2.b(bundle);
            case 4:
                return az.c(bundle);
            case 5:
                return ba.a_2.b(bundle);
            case 9:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
            default:
                return x_2.c(bundle);
        }
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.c;
        EventListener listener = (EventListener) obj;
        // onChangeStarted is always sent before onChange, which receives this instance's kind.
        listener.onChangeStarted();
        listener.onChange(kind);
    }

    @Override
    public final void invoke(Object obj, m_2 event) {
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) obj, event);
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        // Always true, so the splash screen stays up for as long as this condition is installed.
        return true;
    }

    @Override
    public final Restorable fromBundle(Bundle bundle) {
        int kind = this.c;
        // The two flags start at opposite values: the boolean check passes only when the type is
        // 0, the scale check fails only when the type is not 2. A bundle with no type key reads -1
        // and so fails both.
        boolean booleanTypeMatches = false;
        boolean scaleTypeMatches = true;
        switch (kind) {
            case 11:
                if (bundle.getInt(Rating.KEY_TYPE, -1) == 0) {
                    booleanTypeMatches = true;
                }
                Checks.check(booleanTypeMatches);
                // A missing or false is-set flag gives an unset rating; otherwise the stored
                // value, defaulting to false, is used.
                if (bundle.getBoolean(BooleanRating.KEY_IS_SET, false)) {
                    return new BooleanRating(bundle.getBoolean(BooleanRating.KEY_VALUE, false));
                }
                return new BooleanRating();
            case 12:
                Metadata.Builder builder = new Metadata.Builder();
                builder.name = bundle.getCharSequence(Metadata.KEY_NAME);
                builder.creator = bundle.getCharSequence(Metadata.KEY_CREATOR);
                builder.groupName = bundle.getCharSequence(Metadata.KEY_GROUP_NAME);
                builder.groupCreator = bundle.getCharSequence(Metadata.KEY_GROUP_CREATOR);
                builder.displayName = bundle.getCharSequence(Metadata.KEY_DISPLAY_NAME);
                builder.subheading = bundle.getCharSequence(Metadata.KEY_SUBHEADING);
                builder.summary = bundle.getCharSequence(Metadata.KEY_SUMMARY);
                byte[] byteArray = bundle.getByteArray(Metadata.KEY_IMAGE_DATA);
                String imageTypeKey = Metadata.KEY_IMAGE_TYPE;
                // The image type stays null when the key is absent, keeping "not set" apart from a
                // stored 0.
                Integer imageType = bundle.containsKey(imageTypeKey) ? Integer.valueOf(bundle.getInt(imageTypeKey)) : null;
                Uri uri = (Uri) bundle.getParcelable(Metadata.KEY_IMAGE_URI);
                // The byte array is cloned, so the built metadata does not share the array held by
                // the bundle.
                builder.imageData = byteArray == null ? null : (byte[]) byteArray.clone();
                builder.imageType = imageType;
                builder.imageUri = uri;
                builder.writer = bundle.getCharSequence(Metadata.KEY_WRITER);
                builder.composer = bundle.getCharSequence(Metadata.KEY_COMPOSER);
                builder.conductor = bundle.getCharSequence(Metadata.KEY_CONDUCTOR);
                builder.genre = bundle.getCharSequence(Metadata.KEY_GENRE);
                builder.compilation = bundle.getCharSequence(Metadata.KEY_COMPILATION);
                builder.station = bundle.getCharSequence(Metadata.KEY_STATION);
                builder.extras = bundle.getBundle(Metadata.KEY_EXTRAS);
                String userScoreKey = Metadata.KEY_USER_SCORE;
                // A nested rating is decoded only when its key exists and holds a non-null bundle;
                // otherwise the builder's field keeps its default.
                if (bundle.containsKey(userScoreKey)) {
                    Bundle userScoreBundle = bundle.getBundle(userScoreKey);
                    if (userScoreBundle != null) {
                        builder.userScore = (Rating) Rating.CREATOR.fromBundle(userScoreBundle);
                    }
                }
                String overallScoreKey = Metadata.KEY_OVERALL_SCORE;
                if (bundle.containsKey(overallScoreKey)) {
                    Bundle overallScoreBundle = bundle.getBundle(overallScoreKey);
                    if (overallScoreBundle != null) {
                        builder.overallScore = (Rating) Rating.CREATOR.fromBundle(overallScoreBundle);
                    }
                }
                // Each numeric or boolean field is copied only when its key exists, because getInt
                // and getBoolean would otherwise return 0 or false and make an absent value look
                // like a real one.
                String positionKey = Metadata.KEY_POSITION;
                if (bundle.containsKey(positionKey)) {
                    builder.position = bundle.getInt(positionKey);
                }
                String positionCountKey = Metadata.KEY_POSITION_COUNT;
                if (bundle.containsKey(positionCountKey)) {
                    builder.positionCount = bundle.getInt(positionCountKey);
                }
                String folderKindKey = Metadata.KEY_FOLDER_KIND;
                if (bundle.containsKey(folderKindKey)) {
                    builder.folderKind = bundle.getInt(folderKindKey);
                }
                String browsableKey = Metadata.KEY_BROWSABLE;
                if (bundle.containsKey(browsableKey)) {
                    builder.browsable = bundle.getBoolean(browsableKey);
                }
                String playableKey = Metadata.KEY_PLAYABLE;
                if (bundle.containsKey(playableKey)) {
                    builder.playable = bundle.getBoolean(playableKey);
                }
                String recordedYearKey = Metadata.KEY_RECORDED_YEAR;
                if (bundle.containsKey(recordedYearKey)) {
                    builder.recordedYear = bundle.getInt(recordedYearKey);
                }
                String recordedMonthKey = Metadata.KEY_RECORDED_MONTH;
                if (bundle.containsKey(recordedMonthKey)) {
                    builder.recordedMonth = bundle.getInt(recordedMonthKey);
                }
                String recordedDayKey = Metadata.KEY_RECORDED_DAY;
                if (bundle.containsKey(recordedDayKey)) {
                    builder.recordedDay = bundle.getInt(recordedDayKey);
                }
                String releasedYearKey = Metadata.KEY_RELEASED_YEAR;
                if (bundle.containsKey(releasedYearKey)) {
                    builder.releasedYear = bundle.getInt(releasedYearKey);
                }
                String releasedMonthKey = Metadata.KEY_RELEASED_MONTH;
                if (bundle.containsKey(releasedMonthKey)) {
                    builder.releasedMonth = bundle.getInt(releasedMonthKey);
                }
                String releasedDayKey = Metadata.KEY_RELEASED_DAY;
                if (bundle.containsKey(releasedDayKey)) {
                    builder.releasedDay = bundle.getInt(releasedDayKey);
                }
                String partNumberKey = Metadata.KEY_PART_NUMBER;
                if (bundle.containsKey(partNumberKey)) {
                    builder.partNumber = bundle.getInt(partNumberKey);
                }
                String partCountKey = Metadata.KEY_PART_COUNT;
                if (bundle.containsKey(partCountKey)) {
                    builder.partCount = bundle.getInt(partCountKey);
                }
                String mediaKindKey = Metadata.KEY_MEDIA_KIND;
                if (bundle.containsKey(mediaKindKey)) {
                    builder.mediaKind = bundle.getInt(mediaKindKey);
                }
                return new Metadata(builder);
            case 14:
                if (bundle.getInt(Rating.KEY_TYPE, -1) != 2) {
                    scaleTypeMatches = false;
                }
                Checks.check(scaleTypeMatches);
                // Max defaults to 5 and a value of -1.0 means unrated; for example type 2, max 10
                // and no value key builds ScaleRating(10), and an explicit -1.0 is treated the
                // same way.
                int max = bundle.getInt(ScaleRating.KEY_MAX, 5);
                float value = bundle.getFloat(ScaleRating.KEY_VALUE, -1.0f);
                if (value == -1.0f) {
                    return new ScaleRating(max);
                }
                return new ScaleRating(max, value);
            case 15:
                int index = bundle.getInt(MediaTimeline.Segment.KEY_INDEX, 0);
                // A missing duration reads as Long.MIN_VALUE + 1, and a missing offset as 0.
                long duration = bundle.getLong(MediaTimeline.Segment.KEY_DURATION, -9223372036854775807L);
                long offset = bundle.getLong(MediaTimeline.Segment.KEY_OFFSET, 0L);
                boolean flag = bundle.getBoolean(MediaTimeline.Segment.KEY_FLAG, false);
                Bundle scheduleBundle = bundle.getBundle(MediaTimeline.Segment.KEY_SCHEDULE);
                // Without a schedule bundle the segment uses ScheduleState.NONE rather than null.
                ScheduleState schedule = scheduleBundle != null ? (ScheduleState) ScheduleState.CREATOR.fromBundle(scheduleBundle) : ScheduleState.NONE;
                MediaTimeline.Segment segment = new MediaTimeline.Segment();
                // The first two fields are set to null; only index, duration, offset, schedule and
                // flag come from the bundle.
                segment.set(null, null, index, duration, offset, schedule, flag);
                return segment;
            default:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(TextGroup.KEY_ITEMS);
                // A missing item list yields the empty sequence, so the text group never holds a
                // null list; a missing time reads as 0.
                ArraySequence items = parcelableArrayList == null ? ArraySequence.EMPTY : BundleLists.fromBundleList(TextItem.CREATOR, parcelableArrayList);
                long time = bundle.getLong(TextGroup.KEY_TIME);
                TextGroup textGroup = new TextGroup(time, items);
                return textGroup;
        }
    }
}
