// Stand-in for Kotlin's Function1 (renamed app.functions.OnCancellation).
package app.functions;

public interface OnCancellation {
    Object invoke(Object value);
}
