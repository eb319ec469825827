/*
 * BaseHandler whose every override throws NullPointerException at once, since throw null raises
 * one.
 */
package app.camera;

public final class StubHandler extends BaseHandler {
	
	@Override
	public final void bind(BillingRepository billingRepository) {
		throw null;
	}
	
	@Override
	public final void configure(Request session) {
		throw null;
	}
	
	@Override
	public final void release() {
		throw null;
	}
}
