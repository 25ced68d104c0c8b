// Stand-in for Play services' ApiException with its Status (renamed app.appset.AppSetIdException).
package app.appset;

public class AppSetIdException extends Exception {
    public final Status status;

    public AppSetIdException(Status status) {
        this.status = status;
    }

    public static final class Status {
        public int statusCode;
    }
}
