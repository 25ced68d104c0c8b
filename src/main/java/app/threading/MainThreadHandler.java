/*
 * Lazily created shared instance wrapping a Handler on the main looper, plus a lock used by its
 * callback. The callback claims only messages whose what is 0, casting obj to Payload and checking
 * it inside the lock.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class MainThreadHandler {

    public final static class Payload {
    }

    public static MainThreadHandler instance;
    public final @NonNull Object lock = new Object();
    public final @NonNull Handler handler;

    public MainThreadHandler() {
        // The Handler is bound to the main looper, so callbacks run on the main thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // Returning false lets the Handler fall back to its own handleMessage for other
                // codes.
                if (message.what != 0)
                    return false;
                Payload payload = (Payload) message.obj;
                synchronized (lock) {
                    if (payload == null) {
                        throw null;
                    }
                }
                return true;
            }
        });
    }

    public static MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

}
