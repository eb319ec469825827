// Stand-in for the labters documentscanner library's CropperErrorType: why a crop failed.
package com.labters.documentscanner.base;

public enum CropperErrorType {
    /** The four corners do not make a page that can be cropped. */
    CROP_ERROR
}
