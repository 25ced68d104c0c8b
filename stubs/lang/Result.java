// Stand-in for Kotlin's Result (renamed lang.Result).
package lang;

public final class Result {
    /**
     * Kotlin's exceptionOrNull is an instance method; this stub instead takes the raw result
     * value.
     */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
