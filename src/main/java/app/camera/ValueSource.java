/*
 * Abstract source that hands out a single untyped value on request.
 */
package app.camera;

public abstract class ValueSource {
	
	public abstract Object getValue();
}
