// Stand-in for Kotlin's Unit (renamed lang.Unit).
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
