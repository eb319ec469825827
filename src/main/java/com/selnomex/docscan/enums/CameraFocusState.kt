/*
 * Two flash settings; constructor numbers are not readable from constants.
 */
package com.selnomex.docscan.enums

enum class CameraFocusState(focus: Int) {
    FLASH_ON(1),
    FLASH_OFF(2)
}
