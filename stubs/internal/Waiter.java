// Stand-in for kotlinx.coroutines' internal Waiter (renamed internal.Waiter).
package internal;

public interface Waiter {
}
