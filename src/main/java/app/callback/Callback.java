/*
 * Deprecated callback contract with one method, onComplete, which takes no arguments and returns
 * nothing.
 */
package app.callback;

@Deprecated
public interface Callback {

    void onComplete();
}
