/*
 * Subclasses FileProvider with no changes, adding only a distinct class name.
 */
package com.selnomex.docscan.utils

import androidx.core.content.FileProvider

class MyCustomFileProvider : FileProvider()
