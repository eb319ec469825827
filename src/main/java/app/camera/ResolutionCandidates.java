/*
 * Low, medium and high reference sizes whose areas set ResolutionPlan's quality tiers.
 */
package app.camera;

import android.util.Size;

public abstract class ResolutionCandidates {
	
	public abstract Size getHighSize();
	
	public abstract Size getLowSize();
	
	public abstract Size getMediumSize();
}
