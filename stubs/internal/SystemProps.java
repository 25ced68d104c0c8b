// Stand-in for kotlinx.coroutines' internal SystemProps (renamed internal.SystemProps).
package internal;

public final class SystemProps {
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
}
