/*
 * Static helpers in three groups: portal requests that build URLs from a Profile, run them through
 * RequestExecutor and turn Gson-parsed JSON into EpgEntry, Channel, ChannelGroup and Episode
 * lists; coroutine plumbing that resumes and creates continuations and channels; and small media,
 * collection and system-property utilities. The fetching methods mostly share one path: build a
 * RequestHeaders, execute it, accept status 1 with a body of the expected JSON shape, parse it,
 * and otherwise pass on the request's status and message, with 14 for JSON parse errors and 2 for
 * other exceptions. JSON keys come from StringLookup by index, and every parse helper drops an
 * element that throws instead of failing the whole list. AppState is the shared state:
 * resolveStreamUrl reads selectedIndex and currentProfile, and login writes the current profile's
 * expiry date. There are no instance fields; instances only satisfy ExtractorOutput and
 * ObjectConstructor.
 */
package app.state;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.util.Base64;

import mediautil.BundleUtils;
import mediautil.ByteReader;

import com.applovin.sdk.R;
import com.jalvodor.playmyiptv.business.models.Profile;

import app.model.ProfileGroupHolder;
import app.model.RequestHeaders;
import app.model.ProfileWrapper;
import app.model.ProfileLinkHolder;
import app.model.ProfileSearchState;
import app.model.NameHolder;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

import app.models.EpisodeList;
import app.models.AlbumList;
import app.models.LinkList;
import app.models.ObjectItem;
import app.models.GridList;
import app.models.UrlItem;

import coroutines.CancellableContinuationImpl;
import coroutines.CompletedFailure;
import coroutines.CompletedWithOnCancellation;
import coroutines.CoroutineContextKt;
import coroutines.CoroutineExceptionHandler;
import coroutines.CoroutineExceptionHandlerImpl;
import coroutines.DispatchedTask;
import coroutines.EventLoop;
import coroutines.Job;
import coroutines.ThreadLocalEventLoop;
import coroutines.UndispatchedCoroutine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;

import channels.AbstractChannel;
import channels.ArrayChannel;
import channels.BufferOverflow;
import channels.ConflatedChannel;
import channels.LinkedListChannel;
import channels.RendezvousChannel;

import app.core.DialogUtils;
import app.core.CategoryUtil;

import internal.DispatchedContinuation;
import internal.Symbol;
import internal.SystemProps;
import internal.ThreadContextKt;
import internal.Waiter;

import com.google.common.base.Predicate;

import lang.Result;
import kotlin.Unit;

import kotlin.collections.EmptyList;

import continuations.Continuation;
import continuations.CoroutineContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.google.gson.internal.ObjectConstructor;

import entities.CategoryGroup;
import entities.Channel;
import entities.ChannelGroup;
import entities.EpgEntry;
import entities.Episode;
import app.models.ListItem;

import urls.PortalUrls;
import network.RequestExecutor;
import charsets.CharsetHolder;
import strings.StringLookup;
import links.LinkResolver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.ExceptionsKt;

/**
 * Instances carry no state: as an ExtractorOutput they hand out DummyTrackOutput tracks and ignore
 * seek maps, and as a Gson ObjectConstructor each construct call returns a new empty TreeMap.
 */
public class ApiHelper implements ExtractorOutput, ObjectConstructor {
    public static final Symbol NO_VALUE = new Symbol("NO_VALUE");
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    /**
     * Returns true only for a content-scheme Uri whose authority is exactly "media"; a null Uri,
     * any other scheme or any other authority gives false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Wraps one element, which may be null, in an immutable single-element list; the not-null
     * check only asserts that the platform call returned a list.
     */
    public static final List listOf(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * Maps an expected entry count to a hash table capacity that holds it under a 0.75 load
     * factor. Counts 0 to 2 get one extra slot, so 2 becomes 3; counts below 2^30 become count /
     * 0.75 + 1, truncated, so 12 becomes 17; larger counts clamp to Integer.MAX_VALUE. Negative
     * input is returned unchanged.
     */
    public static final int growCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) ((expectedSize / 0.75f) + 1.0f);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * Returns the shared EmptyList for an empty list, a new immutable single-element list for size
     * 1, and the same list object for two or more elements, so a copy is made only in the size-1
     * case.
     */
    public static final List compactList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = listOf(list.get(0));
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Grows a value that is null, a single element or an ArrayList, one element at a time. Null
     * becomes data itself; an ArrayList gets data appended in place and is returned; any other
     * value becomes a new list holding it followed by data. Because an ArrayList counts as the
     * accumulated list, a single element that is itself an ArrayList is appended to rather than
     * wrapped.
     */
    public static final Object appendElement(Object obj, Waiter data) {
        if (obj == null) {
            obj = data;
        } else if (obj instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) obj;
            arrayList.add(data);
            obj = arrayList;
        } else {
            // Capacity 4 leaves room for two more additions before the list must grow.
            ArrayList arrayList = new ArrayList(4);

            arrayList.add(obj);
            arrayList.add(data);

            obj = arrayList;
        }
        return obj;
    }

    /**
     * Reads a 33-bit timestamp from the packet at position. Returns -9223372036854775807, one
     * above Long.MIN_VALUE, when fewer than 5 bytes remain, when header bit 0x800000 is set, when
     * the 13 bits under mask 0x1fff00 differ from pid, or when bit 0x20 is clear.
     */
    public static long readPcrTimestamp(int position, int pid, ByteReader byteReader) {
        byteReader.setPosition(position);
        if (byteReader.limit - byteReader.position < 5) {
            return -9223372036854775807L;
        }
        int header = byteReader.readInt();
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        if (((0x1fff00 & header) >> 8) != pid) {
            return -9223372036854775807L;
        }
        if (!((header & 0x20) != 0)) {
            return -9223372036854775807L;
        }
        // The next byte is a length that must be at least 7, with 7 bytes still available after
        // it, and the byte after that needs bit 0x10 set. These reads advance the reader even when
        // the method then returns the sentinel.
        if (byteReader.readUnsignedByte() >= 7 && byteReader.limit - byteReader.position >= 7
                && (byteReader.readUnsignedByte() & 0x10) == 16) {
            byte[] bArr = new byte[6];
            byteReader.readBytes(bArr, 0, 6);
            // Builds the value from the first four bytes and the top bit of the fifth. For bytes
            // 00 00 00 01 80, byte 3 gives 1 << 1 = 2 and byte 4 gives 0x80 >> 7 = 1, so the
            // result is 3.
            return (bArr[0] & 0xffL) << 25 | (bArr[1] & 0xffL) << 17 | (bArr[2] & 0xffL) << 9 | (bArr[3] & 0xffL) << 1
                    | (bArr[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * Takes the task's state once, turns it into a success value or a Result.Failure, and resumes
     * delegate with it. When undispatched is true, delegate must be a DispatchedContinuation: its
     * inner continuation is resumed directly on this thread under that continuation's thread
     * context elements.
     */
    public static void resumeWithResult(DispatchedTask task, Continuation delegate, boolean undispatched) {
        Object state = task.takeState();
        Throwable throwable = task.getExceptionalResult(state);
        Object result;
        if (throwable != null) {
            result = createFailure(throwable);
        } else {
            result = task.getSuccessfulResult(state);
        }
        if (!undispatched) {
            delegate.resumeWith(result);
        } else {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation continuation = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;
            CoroutineContext context = continuation.getContext();
            // Installs the context's thread-local elements before the resume; oldValue is what
            // restoreThreadContext needs to put them back.
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine undispatchedCompletion = oldValue != ThreadContextKt.NO_THREAD_ELEMENTS
                    ? CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue) : null;
            try {
                dispatchedContinuation.continuation.resumeWith(result);
                Unit unit = Unit.INSTANCE;
            } finally {
                // The previous thread context is restored even when the resume throws, unless a
                // completion was registered and its clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        }
    }

    /**
     * Resumes continuation with obj, a plain value or a Result.Failure. A continuation that is not
     * a DispatchedContinuation gets a plain resumeWith. A dispatched one first has obj turned into
     * the state a dispatch would carry, and is then either dispatched, queued on the thread's
     * event loop, or run inline.
     */
    public static void resumeWithCancellation(Continuation continuation, Object obj, Function1 onCancellation) {
        Object completed;
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // A failure becomes CompletedFailure, a success with a cancellation handler is paired
            // with it in CompletedWithOnCancellation, and a plain success is stored as it is.
            Throwable completedFailure = Result.exceptionOrNull(obj);
            boolean cancelled = false;
            if (completedFailure == null) {
                if (onCancellation != null) {
                    completed = new CompletedWithOnCancellation(onCancellation, obj);
                } else {
                    completed = obj;
                }
            } else {
                completed = new CompletedFailure(false, completedFailure);
            }
            // When the dispatcher needs to dispatch, the prepared state and resume mode 1 are
            // stored on the continuation and it is handed to the dispatcher, so nothing runs
            // inline here.
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                dispatchedContinuation._state = completed;
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
            // When the thread's event loop use count has already reached 4294967296, the
            // continuation is queued through dispatchUnconfined with the same stored state instead
            // of being run inline.
            if (eventLoop.useCount >= 4294967296L) {
                dispatchedContinuation._state = completed;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // The use count raised here is lowered once on each exit after this point: at the end
            // of the normal path, after a handled exception, or just before a fatal one is
            // rethrown.
            eventLoop.incrementUseCount(true);
            try {
                // If the context's Job is no longer active, the continuation is resumed with that
                // Job's cancellation exception instead of obj, and cancelCompletedResult receives
                // the prepared state.
                Job job = dispatchedContinuation.getContext().get(Job.Key.KEY);
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    dispatchedContinuation.cancelCompletedResult(completed, cancellationException);
                    dispatchedContinuation.resumeWith(createFailure(cancellationException));
                    cancelled = true;
                }
                if (!cancelled) {
                    Continuation delegate = dispatchedContinuation.continuation;
                    Object countOrElement = dispatchedContinuation.countOrElement;
                    CoroutineContext context = delegate.getContext();
                    Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                    UndispatchedCoroutine undispatchedCompletion = oldValue != ThreadContextKt.NO_THREAD_ELEMENTS
                            ? CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue) : null;
                    try {
                        // Resumes the inner continuation with obj itself, not with the wrapped
                        // state built above.
                        dispatchedContinuation.continuation.resumeWith(obj);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                            ThreadContextKt.restoreThreadContext(context, oldValue);
                        }
                    }
                }
                // Drains unconfined work queued on this event loop during the resume before the
                // use count is lowered.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable th) {
                // Errors from the resume or the draining go to handleFatalException; if that call
                // throws as well, the count is lowered before the throwable escapes.
                try {
                    dispatchedContinuation.handleFatalException(th, null);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount();
                    throw fatal;
                }
            }
            eventLoop.decrementUseCount();
        } else {
            continuation.resumeWith(obj);
        }
    }

    /**
     * First scans backward from the end down to index to + 1 and removes each element the
     * predicate accepts, then removes every element in [from, to). The backward order keeps the
     * indices still to be visited valid after each removal, and the element at index to is never
     * tested or removed. For [a, b, c, d, e] with from 1 and to 3, only e is tested, then c and b
     * are removed, leaving a, d and e if e was kept.
     */
    public static void removeIfRange(List list, Predicate itemPredicate, int from, int to) {
        for (int size = list.size() - 1; size > to; size--) {
            if (itemPredicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int index = to - 1; index >= from; index--) {
            list.remove(index);
        }
    }

    /**
     * Reads propertyName and returns it as a long within [minValue, maxValue], or returns
     * defaultValue when the property is absent or reading it raises SecurityException. A present
     * value that is not a base-10 long, or is outside the range, throws IllegalStateException.
     * defaultValue itself is never range-checked.
     */
    public static final long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String propertyName) {
        int processors = SystemProps.AVAILABLE_PROCESSORS;
        String property = null;
        try {
            property = System.getProperty(propertyName);
        } catch (SecurityException ignored) {
        }
        if (property != null) {
            CharsKt.checkRadix(10);
            int length = property.length();
            Long parsed;
            // Parses the value as a base-10 long, leaving null when it is not a valid number
            parse: {
                // The labelled blocks act as jumps: break invalid and any break out of the digit
                // loop both land on parsed = null, while break parse skips that with a result. An
                // empty string, a lone sign, a first character below '0' other than '+' or '-',
                // and any later non-digit all end as null.
                invalid: {
                    if (length != 0) {
                        char firstChar = property.charAt(0);
                        int firstCompare = Intrinsics.compare(firstChar, 48);
                        long limit = -9223372036854775807L;
                        boolean isNegative;
                        int start;
                        if (firstCompare < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                isNegative = true;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                                isNegative = false;
                            }
                            start = 1;
                        } else {
                            isNegative = false;
                            start = 0;
                        }
                        // Digits accumulate as a negative number, so Long.MIN_VALUE, which has no
                        // positive counterpart, still fits, and the sign is flipped at the end for
                        // input without '-'. "-12" goes 0, -1, -12 and is kept as -12; "12" also
                        // ends at -12 and becomes 12.
                        long result = 0L;
                        // limitBeforeMul starts as a fixed first threshold. The first time result
                        // drops below it, it is replaced once with limit / 10, and falling below
                        // that as well means multiplying by 10 would pass the limit.
                        long limitBeforeMul = -256204778801521550L;
                        while (true) {
                            if (start >= length) {
                                if (isNegative) {
                                    parsed = result;
                                    break parse;
                                }
                                parsed = -result;
                                break parse;
                            }
                            int digit = Character.digit((int) property.charAt(start), 10);
                            if (digit < 0) {
                                break;
                            }
                            if (result < limitBeforeMul) {
                                if (limitBeforeMul != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMul = limit / 10;
                                if (result < limitBeforeMul) {
                                    break;
                                }
                            }
                            long scaled = result * 10;
                            long digitValue = digit;
                            // Stops if subtracting the digit would go below limit. limit is
                            // Long.MIN_VALUE for '-' input and -Long.MAX_VALUE otherwise, so
                            // "9223372036854775808" is rejected while "-9223372036854775808"
                            // parses.
                            if (scaled < limit + digitValue) {
                                break;
                            }
                            result = scaled - digitValue;
                            start++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '"
                        + property + "'").toString());
            }
            defaultValue = parsed;
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue
                        + ".." + maxValue + ", but is '" + defaultValue + "'").toString());
            }
        }
        return defaultValue;
    }

    /**
     * Mask value 4 replaces minValue with 1 and mask value 8 replaces maxValue with
     * Integer.MAX_VALUE; otherwise the passed bounds apply. The narrowing cast keeps the value
     * because a parsed result must already lie within these int bounds.
     */
    public static int getSystemIntProperty(String str, int defaultValue, int minValue, int maxValue, int mask) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) getSystemLongProperty(defaultValue, minValue, maxValue, str);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Does nothing for a success value. A Result.Failure has its stored exception thrown again
     * unchanged through sneakyThrow, whether it is checked or not.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    /**
     * Copies only the first entry in the map's iteration order into an immutable single-entry map,
     * so later entries are dropped. An empty map makes iterator().next() throw
     * NoSuchElementException.
     */
    public static final Map toSingletonMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object entry = map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Chooses the channel type from a capacity code and an overflow policy. -2 gives an
     * ArrayChannel of CHANNEL_DEFAULT_CAPACITY under SUSPEND and of 1 otherwise. -1 gives a
     * ConflatedChannel and accepts only SUSPEND. 0 gives a RendezvousChannel under SUSPEND and
     * otherwise an ArrayChannel of 1. Integer.MAX_VALUE gives a LinkedListChannel under any
     * policy. 1 with DROP_OLDEST gives a ConflatedChannel, and any other capacity gives an
     * ArrayChannel of that size.
     */
    public static AbstractChannel createChannel(int capacity, BufferOverflow onBufferOverflow) {
        int bufferCapacity;

        if (capacity == -2) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                bufferCapacity = channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY;
            } else {
                bufferCapacity = 1;
            }
            return new ArrayChannel(bufferCapacity, onBufferOverflow, null);
        } else if (capacity != -1) {
            if (capacity == 0) {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new RendezvousChannel(null);
                }
                return new ArrayChannel(1, onBufferOverflow, null);
            } else if (capacity == Integer.MAX_VALUE) {
                return new LinkedListChannel(null);
            } else {
                return (capacity != 1 || onBufferOverflow != BufferOverflow.DROP_OLDEST) ? new ArrayChannel(capacity, onBufferOverflow, null) : new ConflatedChannel(null);
            }
        } else {
            if (!(onBufferOverflow == BufferOverflow.SUSPEND)) {
                String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                throw new IllegalArgumentException(message);
            }
            return new ConflatedChannel(null);
        }
    }

    /**
     * Turns each array element into an EpgEntry, reading title, description, start and end under
     * keys fetched from StringLookup. An element that is not an object, lacks a key, holds a value
     * of the wrong type or fails Base64 decoding throws inside the try and is dropped silently, so
     * the output can be shorter than the input but keeps its order.
     */
    public static ArrayList parseEpgEntries(JsonArray listings) {
        ArrayList<EpgEntry> programmes = new ArrayList<>();
        for (int i = 0; i < listings.size(); i++) {
            try {
                EpgEntry item = new EpgEntry();
                item.title = listings.get(i).getAsJsonObject().get(StringLookup.get(58)).getAsString();
                item.description = listings.get(i).getAsJsonObject().get(StringLookup.get(95)).getAsString();
                item.start = listings.get(i).getAsJsonObject().get(StringLookup.get(96)).getAsLong();
                item.end = listings.get(i).getAsJsonObject().get(StringLookup.get(97)).getAsLong();
                // Title and description arrive Base64-encoded and are decoded
                // as UTF-8 after all fields are read.
                item.title = new String(Base64.decode(item.title, Base64.DEFAULT), CharsetHolder.UTF8);
                item.description = new String(Base64.decode(item.description, Base64.DEFAULT), CharsetHolder.UTF8);
                programmes.add(item);
            } catch (Exception ignored) {
            }
        }
        return programmes;
    }

    /**
     * Builds one Channel per element. The first two keys are required: without them the element
     * throws and is skipped. Every later field is applied only when present and not JSON null. In
     * name, description, details, credits and genre, the text from StringLookup entry 73 is
     * replaced with "&".
     */
    public static ArrayList parseLiveStreams(JsonArray streams) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            try {
                Channel channel = new Channel();
                channel.id = streams.get(i).getAsJsonObject().get(StringLookup.get(71)).getAsLong();
                channel.name = streams.get(i).getAsJsonObject().get(StringLookup.get(72)).getAsString().replace(StringLookup.get(73), "&");
                // A non-null value under this key overrides the id read from the first key.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(74)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(74)) instanceof JsonNull)) {
                    channel.id = streams.get(i).getAsJsonObject().get(StringLookup.get(74)).getAsLong();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(75)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(75)) instanceof JsonNull)) {
                    // The same value seeds both fileName and epgId; the next key, when present,
                    // appends "." and its value to fileName only.
                    channel.fileName = streams.get(i).getAsJsonObject().get(StringLookup.get(75)).getAsString();
                    channel.epgId = streams.get(i).getAsJsonObject().get(StringLookup.get(75)).getAsString();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(76)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(76)) instanceof JsonNull)) {
                    channel.fileName += "." + streams.get(i).getAsJsonObject().get(StringLookup.get(76)).getAsString();
                }
                // The logo comes from the first key when it is present and otherwise from the
                // second.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(77)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(77)) instanceof JsonNull)) {
                    channel.logo = streams.get(i).getAsJsonObject().get(StringLookup.get(77)).getAsString();
                } else if (streams.get(i).getAsJsonObject().get(StringLookup.get(78)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(78)) instanceof JsonNull)) {
                    channel.logo = streams.get(i).getAsJsonObject().get(StringLookup.get(78)).getAsString();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(79)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(79)) instanceof JsonNull)) {
                    channel.categoryId = streams.get(i).getAsJsonObject().get(StringLookup.get(79)).getAsString();
                }
                boolean isHidden = false;
                // hidden is true for the value "1" or for a case-insensitive match with the
                // looked-up word, and false when the field is absent or holds any other value.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(80)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(80)) instanceof JsonNull) && (streams.get(i).getAsJsonObject().get(StringLookup.get(80)).getAsString().equals("1") || streams.get(i).getAsJsonObject().get(StringLookup.get(80)).getAsString().equalsIgnoreCase(StringLookup.get(81)))) {
                    isHidden = true;
                }
                channel.hidden = isHidden;
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(82)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(82)) instanceof JsonNull)) {
                    channel.description = streams.get(i).getAsJsonObject().get(StringLookup.get(82)).getAsString().replace(StringLookup.get(73), "&");
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(83)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(83)) instanceof JsonNull)) {
                    channel.details = streams.get(i).getAsJsonObject().get(StringLookup.get(83)).getAsString().replace(StringLookup.get(73), "&");
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(84)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(84)) instanceof JsonNull)) {
                    channel.credits = streams.get(i).getAsJsonObject().get(StringLookup.get(84)).getAsString().replace(StringLookup.get(73), "&");
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(85)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(85)) instanceof JsonNull)) {
                    channel.genre = streams.get(i).getAsJsonObject().get(StringLookup.get(85)).getAsString().replace(StringLookup.get(73), "&");
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(86)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(86)) instanceof JsonNull)) {
                    channel.rating = streams.get(i).getAsJsonObject().get(StringLookup.get(86)).getAsString();
                }
                // Both date keys hold epoch seconds, scaled to milliseconds and formatted as
                // dd/MM/yyyy in the default time zone; a value that does not parse as a long is
                // kept as raw text. When both keys are present, the second overwrites the first.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(87)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(87)) instanceof JsonNull)) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(streams.get(i).getAsJsonObject().get(StringLookup.get(87)).getAsString()) * 1000);
                        String date = DateFormat.format("dd/MM/yyyy", calendar).toString();
                        channel.date = date;
                    } catch (Exception ignored) {
                        channel.date = streams.get(i).getAsJsonObject().get(StringLookup.get(87)).getAsString();
                    }
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(88)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(88)) instanceof JsonNull)) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(streams.get(i).getAsJsonObject().get(StringLookup.get(88)).getAsString()) * 1000);
                        String date = DateFormat.format("dd/MM/yyyy", calendar).toString();
                        channel.date = date;
                    } catch (Exception ignored) {
                        channel.date = streams.get(i).getAsJsonObject().get(StringLookup.get(88)).getAsString();
                    }
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(89)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(89)) instanceof JsonNull)) {
                    channel.duration = streams.get(i).getAsJsonObject().get(StringLookup.get(89)).getAsString();
                }
                // A trailer value of "0" leaves trailer unset.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(90)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(90)) instanceof JsonNull) && !streams.get(i).getAsJsonObject().get(StringLookup.get(90)).getAsString().equals("0")) {
                    channel.trailer = streams.get(i).getAsJsonObject().get(StringLookup.get(90)).getAsString();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(91)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(91)) instanceof JsonNull)) {
                    channel.added = streams.get(i).getAsJsonObject().get(StringLookup.get(91)).getAsString();
                }
                // An array value is joined into one string with ';' between elements and the
                // trailing ';' cut off. A string value is kept only when it starts with the
                // looked-up prefix, and otherwise images stays as it was.
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(92)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(92)) instanceof JsonNull) && (streams.get(i).getAsJsonObject().get(StringLookup.get(92)) instanceof JsonArray)) {
                    final JsonArray jsonArray1 = streams.get(i).getAsJsonObject().get(StringLookup.get(92)).getAsJsonArray();
                    for (int index = 0; index < jsonArray1.size(); index++) {
                        channel.images = channel.images + jsonArray1.get(index).getAsString() + ";";
                    }
                    if (channel.images.endsWith(";")) {
                        channel.images = channel.images.substring(0, channel.images.length() - 1);
                    }
                } else if (streams.get(i).getAsJsonObject().get(StringLookup.get(92)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(92)) instanceof JsonNull) && streams.get(i).getAsJsonObject().get(StringLookup.get(92)).getAsString().startsWith(StringLookup.get(48))) {
                    channel.images = streams.get(i).getAsJsonObject().get(StringLookup.get(92)).getAsString();
                }
                channels.add(channel);
            } catch (Exception ignored) {
            }
        }
        return channels;
    }

    /**
     * Keeps each element with values under both looked-up keys as a ChannelGroup; any element that
     * throws is skipped silently.
     */
    public static ArrayList parseCategories(JsonArray categories) {
        ArrayList<ChannelGroup> categoriesList = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            try {
                ChannelGroup item = new ChannelGroup();
                item.id = categories.get(i).getAsJsonObject().get(StringLookup.get(69)).getAsString();
                item.name = categories.get(i).getAsJsonObject().get(StringLookup.get(70)).getAsString();
                categoriesList.add(item);
            } catch (Exception ignored) {
            }
        }
        return categoriesList;
    }

    /**
     * Builds one Episode per element. Reading the first key once before anything else makes an
     * element without it throw and be skipped. url is that same value, with "." and a second key's
     * value appended when present; id and season are optional integers.
     */
    public static ArrayList parseVodStreams(JsonArray streams) {
        ArrayList<Episode> streamsList = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            try {
                Episode item = new Episode();
                streams.get(i).getAsJsonObject().get(StringLookup.get(57)).getAsString();
                item.title = streams.get(i).getAsJsonObject().get(StringLookup.get(58)).getAsString().replace(StringLookup.get(73), "&");
                item.url = streams.get(i).getAsJsonObject().get(StringLookup.get(57)).getAsString();
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(76)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(76)) instanceof JsonNull)) {
                    item.url += "." + streams.get(i).getAsJsonObject().get(StringLookup.get(76)).getAsString();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(93)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(93)) instanceof JsonNull)) {
                    item.id = streams.get(i).getAsJsonObject().get(StringLookup.get(93)).getAsInt();
                }
                if (streams.get(i).getAsJsonObject().get(StringLookup.get(94)) != null && !(streams.get(i).getAsJsonObject().get(StringLookup.get(94)) instanceof JsonNull)) {
                    item.season = streams.get(i).getAsJsonObject().get(StringLookup.get(94)).getAsInt();
                }
                streamsList.add(item);
            } catch (Exception ignored) {
            }
        }
        return streamsList;
    }

    /**
     * contentType 2 builds a movie URL and 3 a series URL from AppState.currentProfile, which must be set.
     * Any other type builds a live URL only when both the profile and streamId exist, and
     * otherwise falls back to LinkResolver. Status 1 means success and 2 means an exception.
     */
    public static UrlItem resolveStreamUrl(NameHolder request) {
        UrlItem result = new UrlItem();
        try {
            // The content type comes from shared AppState rather than from request, so the same
            // request can resolve differently depending on what was selected before the call.
            int contentType = AppState.selectedIndex;
            if (contentType == 2) {
                Profile profile = AppState.currentProfile;
                result.url = PortalUrls.movieUrl(profile.Url, profile.User, profile.Pass, request.value);
            } else if (contentType == 3) {
                Profile profile = AppState.currentProfile;
                result.url = PortalUrls.seriesUrl(profile.Url, profile.User, profile.Pass, request.value);
            } else {
                Profile profile = AppState.currentProfile;
                if (profile != null) {
                    String streamId = request.value;
                    if (streamId != null) {
                        result.url = PortalUrls.liveUrl(profile.Url, profile.User, profile.Pass, streamId);
                    } else {
                        // Only reached when request.value is null, and that null value is passed
                        // to LinkResolver.resolve.
                        result.url = LinkResolver.resolve(request.value);
                    }
                } else {
                    result.url = LinkResolver.resolve(request.value);
                }
            }
            result.status = 1;
        } catch (Exception e) {
            result.status = 2;
            // The exception text is kept only when the request carried a value; otherwise message
            // is left unset.
            if (request.value != null) {
                result.message = e.toString();
            }
        }
        return result;
    }

    /**
     * Fetches the short EPG for request.channel's epgId with the profile's URL, credentials and
     * HTTP method. Status 1 needs a request status of 1 and a body that parses as a JSON object
     * with a non-null value under the looked-up key. A value there that is not an array makes
     * getAsJsonArray throw, which ends in status 2; other failed checks copy the request's status
     * and message.
     */
    public static AlbumList loadShortEpg(ProfileGroupHolder request) {
        AlbumList result = new AlbumList();
        try {
            RequestHeaders httpRequest = new RequestHeaders();
            Profile profile = request.profile;
            httpRequest.url = PortalUrls.shortEpgUrl(profile.Url, profile.User, profile.Pass, request.channel.epgId);
            httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
            ObjectItem response = RequestExecutor.execute(httpRequest);
            if (response.status == 1) {
                // The body is parsed again for each check and again for reading; malformed JSON
                // throws JsonParseException, which is caught below as status 14.
                if ((String) response.body != null && !((String) response.body).equals("")
                        && !(JsonParser.parseString((String) response.body) instanceof JsonNull)
                        && JsonParser.parseString((String) response.body) instanceof JsonObject
                        && !((Object) JsonParser.parseString((String) response.body).getAsJsonObject() instanceof JsonNull)
                        && JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(68)) != null) {
                    JsonElement listings = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(68));
                    if (!(listings instanceof JsonNull)) {
                        result.albums = parseEpgEntries(JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(68)).getAsJsonArray());
                        result.status = 1;
                        return result;
                    }
                }
            }
            result.status = response.status;
            result.message = response.message;
        } catch (JsonParseException e) {
            result.status = 14;
            result.message = e.toString();
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
        }
        return result;
    }

    /**
     * Lists the streams of category request.name through liveStreamsUrl, vodStreamsUrl or
     * seriesStreamsUrl for request.index 1, 2 or 3. All three parse the reply with
     * parseLiveStreams into Channel objects. Status 1 needs a request status of 1 and a body that
     * is a JSON array. Any other index returns the result without setting status or message.
     */
    public static GridList loadStreams(ProfileSearchState request) {
        GridList result = new GridList();
        try {
            int type = request.index;
            if (type == 1) {
                RequestHeaders httpRequest = new RequestHeaders();
                Profile profile = request.profile;
                httpRequest.url = PortalUrls.liveStreamsUrl(profile.Url, profile.User, profile.Pass, request.name);
                httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
                ObjectItem response = RequestExecutor.execute(httpRequest);
                if (response.status == 1) {
                    if ((String) response.body != null && !((String) response.body).equals("")
                            && JsonParser.parseString((String) response.body) instanceof JsonArray) {
                        result.groups = parseLiveStreams(JsonParser.parseString((String) response.body).getAsJsonArray());
                        result.status = 1;
                        return result;
                    }
                }
                result.status = response.status;
                result.message = response.message;
            } else if (type == 2) {
                RequestHeaders httpRequest = new RequestHeaders();
                Profile profile = request.profile;
                httpRequest.url = PortalUrls.vodStreamsUrl(profile.Url, profile.User, profile.Pass, request.name);
                httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
                ObjectItem response = RequestExecutor.execute(httpRequest);
                if (response.status == 1) {
                    if ((String) response.body != null && !((String) response.body).equals("")
                            && JsonParser.parseString((String) response.body) instanceof JsonArray) {
                        result.groups = parseLiveStreams(JsonParser.parseString((String) response.body).getAsJsonArray());
                        result.status = 1;
                        return result;
                    }
                }
                result.status = response.status;
                result.message = response.message;
            } else if (type == 3) {
                RequestHeaders httpRequest = new RequestHeaders();
                Profile profile = request.profile;
                httpRequest.url = PortalUrls.seriesStreamsUrl(profile.Url, profile.User, profile.Pass, request.name);
                httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
                ObjectItem response = RequestExecutor.execute(httpRequest);
                if (response.status == 1) {
                    if ((String) response.body != null && !((String) response.body).equals("")
                            && JsonParser.parseString((String) response.body) instanceof JsonArray) {
                        result.groups = parseLiveStreams(JsonParser.parseString((String) response.body).getAsJsonArray());
                        result.status = 1;
                        return result;
                    }
                }
                result.status = response.status;
                result.message = response.message;
            }
        } catch (JsonParseException e) {
            result.status = 14;
            result.message = e.toString();
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
        }
        return result;
    }

    /**
     * Checks the profile's account, then loads three category lists. The authorized block asks for
     * user info, and break authorized is the only way past it. Every other path returns status 8
     * when the user object is found but fails the checks. A request status of 7, 10, 11, 12 or 13
     * is passed through. Any other status gives 8, including 5 and a status of 1 whose body lacks
     * the user object.
     */
    public static EpisodeList login(ProfileWrapper request) {
        EpisodeList result = new EpisodeList();
        RequestHeaders httpRequest;
        JsonObject userInfo;
        authorized: {
            try {
                httpRequest = new RequestHeaders();
                Profile profile = request.profile;
                httpRequest.url = PortalUrls.loginUrl(profile.Url, profile.User, profile.Pass);
                httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
                ObjectItem response = RequestExecutor.execute(httpRequest);
                if (response.status == 1) {
                    // The key is searched for as a substring of the raw body before parsing. If
                    // the body is not an object, or the value under the key is not one,
                    // getAsJsonObject throws and the call ends with status 2.
                    if ((String) response.body != null && !(JsonParser.parseString((String) response.body) instanceof JsonNull)
                            && ((String) response.body).contains(StringLookup.get(62))) {
                        userInfo = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(62)).getAsJsonObject();
                        // Access is granted only when the first looked-up field is the integer 1
                        // and the second equals the expected string taken from StringLookup.
                        if (userInfo.get(StringLookup.get(63)) != null && userInfo.get(StringLookup.get(63)).getAsInt() == 1
                                && userInfo.get(StringLookup.get(64)) != null
                                && userInfo.get(StringLookup.get(64)).getAsString().equals(StringLookup.get(65))) {
                            break authorized;
                        }
                        result.status = 8;
                        return result;
                    }
                }
                int status = response.status;
                if (status == 7) {
                    result.status = 7;
                    return result;
                }
                if (status == 10) {
                    result.status = 10;
                    return result;
                }
                if (status == 11) {
                    result.status = 11;
                    return result;
                }
                if (status == 12) {
                    result.status = 12;
                    return result;
                }
                if (status == 13) {
                    result.status = 13;
                    return result;
                }
                if (status == 5) {
                    result.status = 8;
                    return result;
                }
                result.status = 8;
                return result;
            } catch (JsonParseException e) {
                result.status = 14;
                result.message = e.toString();
                return result;
            } catch (Exception e) {
                result.status = 2;
                result.message = e.toString();
                return result;
            }
        }
        // The expiry is read as epoch seconds and written to AppState.currentProfile, not request.profile.
        // Any failure here is ignored and login goes on.
        try {
            Calendar calendar = Calendar.getInstance();
            // The date is formatted in the device's default time zone, so the stored day can
            // differ between zones.
            calendar.setTimeInMillis(Long.parseLong(userInfo.get(StringLookup.get(66)).getAsString()) * 1000L);
            AppState.currentProfile.ExpirationDate = DateFormat.format("dd/MM/yyyy", calendar).toString();
        } catch (Exception ignored) {
        }
        // Four groups are created, but only the first three are filled below. Index 0 holds live,
        // 1 holds VOD and 2 holds series, and the same RequestHeaders is reused for each call.
        try {
            result.episodes = new ArrayList<>();
            result.episodes.add(new CategoryGroup(1));
            result.episodes.add(new CategoryGroup(2));
            result.episodes.add(new CategoryGroup(3));
            result.episodes.add(new CategoryGroup(4));
            Profile profile = request.profile;
            httpRequest.url = PortalUrls.liveCategoriesUrl(profile.Url, profile.User, profile.Pass);
            httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
            ObjectItem liveResponse = RequestExecutor.execute(httpRequest);
            // Each category request is independent: a failure records that request's status and
            // message on result and the next request still runs, so a later failure overwrites an
            // earlier one.
            if (liveResponse.status == 1) {
                if ((String) liveResponse.body != null && !((String) liveResponse.body).equals("")
                        && JsonParser.parseString((String) liveResponse.body) instanceof JsonArray) {
                    JsonArray categories = JsonParser.parseString((String) liveResponse.body).getAsJsonArray();
                    result.episodes.get(0).groups = parseCategories(categories);
                } else {
                    result.status = liveResponse.status;
                    result.message = liveResponse.message;
                }
            } else {
                result.status = liveResponse.status;
                result.message = liveResponse.message;
            }
            Profile vodProfile = request.profile;
            httpRequest.url = PortalUrls.vodCategoriesUrl(vodProfile.Url, vodProfile.User, vodProfile.Pass);
            httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
            ObjectItem vodResponse = RequestExecutor.execute(httpRequest);
            if (vodResponse.status == 1) {
                if ((String) vodResponse.body != null && !((String) vodResponse.body).equals("")
                        && JsonParser.parseString((String) vodResponse.body) instanceof JsonArray) {
                    JsonArray categories = JsonParser.parseString((String) vodResponse.body).getAsJsonArray();
                    result.episodes.get(1).groups = parseCategories(categories);
                } else {
                    result.status = vodResponse.status;
                    result.message = vodResponse.message;
                }
            } else {
                result.status = vodResponse.status;
                result.message = vodResponse.message;
            }
            Profile seriesProfile = request.profile;
            httpRequest.url = PortalUrls.seriesCategoriesUrl(seriesProfile.Url, seriesProfile.User, seriesProfile.Pass);
            httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
            ObjectItem seriesResponse = RequestExecutor.execute(httpRequest);
            if (seriesResponse.status == 1) {
                if ((String) seriesResponse.body != null && !((String) seriesResponse.body).equals("")
                        && JsonParser.parseString((String) seriesResponse.body) instanceof JsonArray) {
                    JsonArray categories = JsonParser.parseString((String) seriesResponse.body).getAsJsonArray();
                    result.episodes.get(2).groups = parseCategories(categories);
                } else {
                    result.status = seriesResponse.status;
                    result.message = seriesResponse.message;
                }
            } else {
                result.status = seriesResponse.status;
                result.message = seriesResponse.message;
            }
            // If any group received categories, status becomes 1 and replaces any failure recorded
            // above. If none did, result keeps the last failure status, or no status at all when
            // all three requests succeeded with empty arrays.
            if (result.episodes.get(0).groups.size() <= 0 && result.episodes.get(1).groups.size() <= 0
                    && result.episodes.get(2).groups.size() <= 0 && result.episodes.get(3).groups.size() <= 0) {
                return result;
            }
            result.status = 1;
            return result;
        } catch (JsonParseException e) {
            result.status = 14;
            result.message = e.toString();
            return result;
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
            return result;
        }
    }

    /**
     * Loads the episodes for request.channel.id. Status 1 needs a request status of 1 and a JSON
     * object body with a non-null value under the looked-up key. Each member of that value that
     * holds an array goes through parseVodStreams, and the episodes are appended in the object's
     * member order. A value that is not an object ends in status 2.
     */
    public static LinkList loadSeriesInfo(ProfileLinkHolder request) {
        LinkList result = new LinkList();
        try {
            RequestHeaders httpRequest = new RequestHeaders();
            Profile profile = request.profile;
            httpRequest.url = PortalUrls.seriesInfoUrl(profile.Url, profile.User, profile.Pass, request.channel.id);
            httpRequest.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
            ObjectItem response = RequestExecutor.execute(httpRequest);
            if (response.status == 1) {
                if ((String) response.body != null && !((String) response.body).equals("")
                        && !(JsonParser.parseString((String) response.body) instanceof JsonNull)
                        && JsonParser.parseString((String) response.body) instanceof JsonObject
                        && !((Object) JsonParser.parseString((String) response.body).getAsJsonObject() instanceof JsonNull)
                        && JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(67)) != null) {
                    JsonElement entries = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(67));
                    if (!(entries instanceof JsonNull)) {
                        JsonObject seasons = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(67)).getAsJsonObject();
                        // Every entry that holds an array contributes its episodes
                        for (String key : seasons.keySet()) {
                            JsonElement element = seasons.get(key);
                            if (!(element instanceof JsonNull)) {
                                JsonElement value = seasons.get(key);
                                if (value instanceof JsonArray) {
                                    ArrayList episodes = parseVodStreams(seasons.get(key).getAsJsonArray());
                                    if (episodes.size() > 0) {
                                        result.links.addAll(episodes);
                                    }
                                }
                            }
                        }
                        result.status = 1;
                        return result;
                    }
                }
            }
            result.status = response.status;
            result.message = response.message;
        } catch (JsonParseException e) {
            result.status = 14;
            result.message = e.toString();
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
        }
        return result;
    }

    /**
     * Builds one ListItem per profile, in list order, with the colour resolved against context.
     */
    public static ArrayList toProfileItems(Context context, ArrayList list) {
        // The unchecked cast means an element that is not a Profile throws ClassCastException when
        // reached, after the earlier items have already been built.
        ArrayList items = new ArrayList<>();
        for (Profile profile : (ArrayList<Profile>) list) {
            ListItem item = new ListItem();
            item.id = profile.Id;
            item.name = profile.Name;
            item.color = DialogUtils.resolveProfileColor(context, profile.Color);
            item.locked = profile.IsEnabledParentalControl;
            items.add(item);
        }
        return items;
    }

    /**
     * Returns three entries: the header itself, the pre-skip in nanoseconds, and a fixed 80000000,
     * each long written as 8 bytes in native byte order. Pre-skip is the little-endian 16-bit
     * count in bytes 10 and 11 at 48000 per second. Bytes 0x38 and 0x01 give 312, and 312 *
     * 1000000000 / 48000 = 6500000 ns. header must have at least 12 bytes.
     */
    public static ArrayList buildOpusInitializationData(byte[] header) {
        long preSkipNanos = ((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L;
        ArrayList list = new ArrayList<>(3);
        list.add(header);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    /**
     * Throws NullPointerException that names the other half of the entry when the key or the value
     * is null; the key is checked first. Each builder capacity is the text length plus the fixed
     * characters: 24 for "null key in entry: null=" and 26 for the two literals of the value
     * message together.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            String valueText = String.valueOf(value);
            int capacity = valueText.length() + 24;
            String message = new StringBuilder(capacity).append("null key in entry: null=").append(valueText).toString();
            throw new NullPointerException(message);
        }
        if (value == null) {
            String keyText = String.valueOf(key);
            int capacity = keyText.length() + 26;
            String message = new StringBuilder(capacity).append("null value in entry: ").append(keyText).append("=null").toString();
            throw new NullPointerException(message);
        }
    }

    /**
     * The 40 extra characters cover the 29-character literal plus up to 11 for the int, which is
     * enough for -2147483648.
     */
    public static void checkNonnegative(int value, String name) {
        if (value < 0) {
            int capacity = name.length() + 40;
            String message = new StringBuilder(capacity).append(name).append(" cannot be negative but was: ").append(value).toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Wraps exception as the failure form of a Result, the form that throwOnFailure detects and
     * that resumeWithResult passes on to continuations.
     */
    public static final Result.Failure createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * Converts list to Bundles, stores them under key "c" in a single Bundle and returns the
     * marshalled Parcel bytes. The Parcel is recycled only after marshall has produced the byte
     * array.
     */
    public static byte[] toParcelBytes(List list) {
        ArrayList bundles = BundleUtils.toBundleArrayList(list);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Returns the first element in iteration order, even if it is null, or defaultValue when the
     * collection is empty.
     */
    public static Object getFirst(AbstractCollection collection, String defaultValue) {
        Iterator iterator = collection.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    /**
     * A List is read by index and throws NoSuchElementException when empty. Any other iterable is
     * walked to its end, and an empty one throws from its first next() under the Iterator
     * contract.
     */
    public static Object last(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator iterator = iterable.iterator();
        Object element;
        do {
            element = iterator.next();
        } while (iterator.hasNext());
        return element;
    }

    /**
     * Returns -1 for an empty list.
     */
    public static final int getLastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * A delegate that is not a DispatchedContinuation always gets a new continuation in mode 1. A
     * DispatchedContinuation may offer a reusable instance, which is used only if
     * resetStateReusable succeeds; otherwise a new one in mode 2 is created.
     */
    public static final CancellableContinuationImpl getOrCreateCancellableContinuation(Continuation delegate) {
        if (!(delegate instanceof DispatchedContinuation)) {
            return new CancellableContinuationImpl<>(1, delegate);
        }
        CancellableContinuationImpl reusable = ((DispatchedContinuation) delegate).claimReusableCancellableContinuation();
        if (reusable == null || !reusable.resetStateReusable()) {
            reusable = null;
        }
        return reusable == null ? new CancellableContinuationImpl<>(2, delegate) : reusable;
    }

    /**
     * Computes a packet's duration in microseconds from its first byte and, when needed, its
     * second. The low two bits of the first byte set the frame count: 0 means 1 frame, 1 or 2 mean
     * 2 frames, and 3 takes the count from the low six bits of the second byte.
     */
    public static long getPacketDurationUs(byte firstByte, byte secondByte) {
        int toc = firstByte & 0xff;
        int frameCountCode = toc & 3;
        int frames = 2;
        if (frameCountCode != 0) {
            if (frameCountCode != 1 && frameCountCode != 2) {
                frames = secondByte & 0x3f;
            }
        } else {
            frames = 1;
        }
        // The top five bits give config, and its low two bits give the size code. Config 16 and up
        // gives 2500 << code; 12 to 15 gives 10000 << (code & 1); lower configs give 60000 for
        // code 3 and 10000 << code otherwise. First byte 0xFC has count code 0, so 1 frame, and
        // config 31 with code 3 gives 20000 us. First byte 0x03 with second byte 0x05 gives 5
        // frames of 10000, so 50000 us.
        int config = toc >> 3;
        int frameSize = config & 3;
        return (long) frames * (config >= 16 ? 2500 << frameSize : config >= 12 ? 10000 << (frameSize & 1) : frameSize == 3 ? 60000 : 10000 << frameSize);
    }

    /**
     * Passes exception to the context's CoroutineExceptionHandler when one is present. Without a
     * handler, or when looking it up or calling it throws, the exception goes to
     * handleCoroutineExceptionImpl instead.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // When the handler throws the same exception it was given, that exception is passed on
            // unchanged. A different one is reported in its place, wrapped in a RuntimeException
            // with the first exception attached as suppressed.
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                ExceptionsKt.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            CoroutineExceptionHandlerImpl.handleCoroutineExceptionImpl(context, exception);
            return;
        }
        CoroutineExceptionHandlerImpl.handleCoroutineExceptionImpl(context, exception);
    }

    /**
     * Nothing is kept per track, so ending track setup needs no work.
     */
    @Override
    public void endTracks() {}

    /**
     * Each call returns a new, empty, key-sorted TreeMap, so maps built through this constructor
     * never share state.
     */
    @Override
    public Object construct() {
        return new TreeMap<>();
    }

    /**
     * Every id and type gets a fresh DummyTrackOutput, so any sample data written to it is
     * discarded.
     */
    @Override
    public TrackOutput track(int id, int type) {
        return new DummyTrackOutput();
    }

    /**
     * The seek map is ignored.
     */
    @Override
    public void seekMap(SeekMap seekMap) {}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no type check happens at runtime and the throwable
        // propagates unchanged. The method never returns normally, which lets callers write throw
        // sneakyThrow(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
