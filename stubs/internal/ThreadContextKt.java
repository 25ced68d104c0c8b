// Stand-in for kotlinx.coroutines' internal ThreadContextKt (renamed internal.ThreadContextKt).
package internal;

import continuations.CoroutineContext;

public final class ThreadContextKt {
    public static final Object NO_THREAD_ELEMENTS = new Object();

    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        // Always NO_THREAD_ELEMENTS, ignoring the context's thread elements, whereas
        // kotlinx.coroutines installs them and returns their old values.
        return NO_THREAD_ELEMENTS;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
    }
}
