// Stand-in for kotlinx.coroutines' UndeliveredElementException (renamed app.concurrent).
package app.concurrent;

public final class UndeliveredElementException extends RuntimeException {
    public UndeliveredElementException(String message, Throwable cause) {
        super(message, cause);
    }
}
