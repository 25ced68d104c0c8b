/*
 * The constructor ignores its int argument; name is the only state and starts null.
 */
package queries;

/**
 * Looks a profile up by name. Every caller passes 1, which nothing reads.
 */
public final class ProfileQuery {
    public String name;

    public ProfileQuery(int i) {
    }
}
