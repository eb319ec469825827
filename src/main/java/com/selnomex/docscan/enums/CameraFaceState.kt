/*
 * Two-value enum for the camera face; the integer argument is not stored.
 */
package com.selnomex.docscan.enums

enum class CameraFaceState(state: Int) {
    FRONT_FACE(1),
    BACK_FACE(2)
}
