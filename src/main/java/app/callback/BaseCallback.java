/*
 * Abstract base that adds nothing, leaving onComplete to each concrete subclass.
 */
package app.callback;

public abstract class BaseCallback implements Callback {
}
