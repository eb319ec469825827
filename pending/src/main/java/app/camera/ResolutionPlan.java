/*
 * Builds a StreamConfig from a mapped format code and a quality tier set by comparing pixel
 * counts.
 */
package app.camera;

import android.util.Size;

import sizes.SizeUtils;

public abstract class ResolutionPlan {

	public static StreamConfig createPlan(int type, Size selectedSize, ResolutionCandidates candidates) {
		int mappedType = mapFormat(type);
		
		Size baseSize = SizeUtils.BASE_SIZE;
		int targetPixels = selectedSize.getWidth() * selectedSize.getHeight();
		
		// The first of the low, medium and high areas at or above the target pixel count sets the
		// tier, else 4; e.g. 921600 pixels within the low area gives 1.
		int quality = 4;
		if (targetPixels <= SizeUtils.getArea(candidates.getLowSize())) {
			quality = 1;
		} 
		else if (targetPixels <= SizeUtils.getArea(candidates.getMediumSize())) {
			quality = 2;
		} 
		else if (targetPixels <= SizeUtils.getArea(candidates.getHighSize())) {
			quality = 3;
		}
		
		return new StreamConfig(mappedType, quality);
	}

	/**
	 * Formats other than 35, 256 and 32 map to 1.
	 */
	public static int mapFormat(int format) {
		
		if (format == 35) {
			return 2;
		} 
		else if (format == 256) {
			return 3;
		} 
		else if (format == 32) {
			return 4;
		} 
		else {
			return 1;
		}
	}
	
	public abstract int getCount();
	
	public abstract int getLimit();
}
