// Stand-in for the labters documentscanner library's ScannerConstants (no registry serves it):
// the images handed from screen to screen.
package com.labters.documentscanner.helpers;

import android.graphics.Bitmap;

public class ScannerConstants {
    /** The image the crop screen works on; after a crop, the cropped page. */
    public static Bitmap selectedImageBitmap;
    /** The image as it came from the camera. */
    public static Bitmap originalImageBitmap;
}
