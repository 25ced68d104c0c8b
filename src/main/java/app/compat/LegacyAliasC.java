/*
 * Deprecated final alias that adds no members to its superclass.
 */
package app.compat;

@Deprecated
public final class LegacyAliasC extends p3.c_2 {
}
