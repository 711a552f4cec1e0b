/*
 * Listener contract: onResult takes an untyped Object, and onComplete takes no argument.
 */
package app.callback;

public interface Callback2 {
    void onResult(Object result);
    void onComplete();
}
