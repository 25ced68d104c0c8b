/*
 * Holds process-wide mutable state in static fields, such as the current profile, channel lists,
 * navigation positions and the parental-lock flags read by the list adapters. It also carries
 * static helpers for spans, string building, exception handling and time arithmetic. The static
 * block creates the decision tokens before wrapping LOCKED and UNLOCKED in holders. Its instance
 * methods implement FileCache and ValueSupplier without caching: getCacheFile returns null,
 * onDecision does nothing and createMap returns a fresh ConcurrentHashMap on each call.
 */
package app.state;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.concurrent.Token;
import app.concurrent.UndeliveredElementException;
import app.diskcache.FileCache;
import kotlin.ExceptionsKt;
import kotlin.jvm.functions.Function1;
import app.keys.CacheKey;
import app.locks.TokenHolder;
import app.math.MathUtils;
import entities.LastItemPlayed;
import entities.CategoryGroup;
import app.suppliers.ValueSupplier;
import app.util.Checks;
import app.values.CacheValue;

import com.jalvodor.playmyiptv.business.models.Profile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class AppState implements FileCache, ValueSupplier {

    static {
        NO_DECISION = new Token("NO_DECISION");
        UNLOCK_FAIL = new Token("UNLOCK_FAIL");
        LOCKED = new Token("LOCKED");
        UNLOCKED = new Token("UNLOCKED");
        // The holders must be built after the tokens they wrap; moving these lines above the token
        // creation would pass null.
        LOCKED_DECISION = new TokenHolder(AppState.LOCKED);
        UNLOCKED_DECISION = new TokenHolder(AppState.UNLOCKED);
    }

    public static Profile currentProfile;
    public static ArrayList favoriteChannels;
    public static ArrayList lockedChannels;
    public static String portalToken;
    public static ArrayList<CategoryGroup> recentChannels;
    public static int selectedIndex;
    public static LastItemPlayed lastItemPlayed;
    public static String subGroupId;
    public static String categoryId;
    /**
     * Read with unlocked and locked by the channel and sub-group adapters to decide whether lock
     * icons show.
     */
    public static boolean parentalLockEnabled;
    public static boolean autoPlay;
    public static boolean unlocked;
    public static boolean locked;
    public static String parentalPassword;
    public static boolean loadLastChannel;
    public static boolean firstRun;
    public static String lastError;
    public static int pageIndex;
    /**
     * Epoch milliseconds written by extendUnlockExpiry.
     */
    public static long unlockExpiry;

    public static final Token NO_DECISION;
    public static final Token UNLOCK_FAIL;
    public static final Token LOCKED;
    public static final Token UNLOCKED;
    public static final TokenHolder LOCKED_DECISION;
    public static final TokenHolder UNLOCKED_DECISION;

    /**
     * Stores the current time plus ten minutes in epoch milliseconds, i.e. now plus 600000 ms;
     * each call restarts the window from now rather than adding to the old expiry.
     */
    public static void extendUnlockExpiry() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 10);
        unlockExpiry = c.getTime().getTime();
    }

    // Removes an equal-typed span with the same range and flags before setting the new one
    public static void setUniqueSpan(SpannableStringBuilder spannableStringBuilder, Object span, final int start, final int end) {
        Class<?> aClass = span.getClass();
        Object[] spans = spannableStringBuilder.getSpans(start, end, aClass);
        for (Object aSpan : spans) {
            // Only spans of the same class with exactly this start, this end and the
            // EXCLUSIVE_EXCLUSIVE flag are removed; overlapping spans or spans with other flags
            // stay.
            if (spannableStringBuilder.getSpanStart(aSpan) == start &&
                    spannableStringBuilder.getSpanEnd(aSpan) == end &&
                    spannableStringBuilder.getSpanFlags(aSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                spannableStringBuilder.removeSpan(aSpan);
            }
        }
        spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A non-null transform decides the text; otherwise null and CharSequence values are appended
     * as they are, a Character is appended as a char, and anything else goes through
     * String.valueOf, so 42 appends "42".
     */
    public final static void appendElement(StringBuilder builder, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            builder.append((CharSequence) transform.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            builder.append((CharSequence) element);
        } else if (element instanceof Character) {
            char aChar = (Character) element;
            builder.append(aChar);
        } else {
            builder.append((CharSequence) String.valueOf(element));
        }
    }

    /**
     * Runs the handler and, if it throws, wraps the failure in a new exception when none exists
     * yet or when the existing one's cause is that same throwable; otherwise it adds the failure
     * as suppressed to the existing one. If the handler succeeds, undelivered is returned
     * unchanged.
     */
    public final static UndeliveredElementException handleUndelivered(Function1 handler, Object element, UndeliveredElementException undelivered) {
        try {
            handler.invoke(element);
        } catch (Throwable e) {
            if (undelivered == null || undelivered.getCause() == e) {
                return new UndeliveredElementException(Checks.concat(element, "Exception in undelivered element handler for "), e);
            } else {
                ExceptionsKt.addSuppressed(undelivered, e);
            }
        }
        return undelivered;
    }

    /**
     * A null closeable is ignored. With no cause, a failure from close propagates. With a cause,
     * that failure is added to the cause as suppressed and swallowed, so the caller's original
     * exception stays primary.
     */
    public final static void closeWithCause(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable th) {
                    ExceptionsKt.addSuppressed(cause, th);
                }
            }
        }
    }

    /**
     * toIndex is an exclusive end, so toIndex equal to size passes: with size 5, toIndex 5 is
     * accepted and 6 throws.
     */
    public final static void checkRange(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static long addScaled(long nanos, long duration, long unit, int mode) {
        return nanos + MathUtils.scale(duration - unit, 1000000L, mode);
    }

    @Override
    public void onDecision(CacheKey key, CacheValue value) {

    }

    @Override
    public File getCacheFile(CacheKey t) {
        return null;
    }

    @Override
    public Object createMap() {
        return new ConcurrentHashMap();
    }
}
