// Stands in for Gson's JsonParseException under its obfuscated name.
package v4;

public final class u_2 extends RuntimeException {
    public u_2(Throwable cause) {
        super(cause);
    }
}
