// Stand-in for the imageprovider library's ImageSource (no registry serves it): where a picture comes from.
package com.ablanco.imageprovider

enum class ImageSource {
    CAMERA
}
