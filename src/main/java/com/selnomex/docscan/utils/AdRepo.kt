/*
 * Declares an empty singleton object with no members or state.
 */
package com.selnomex.docscan.utils

object AdRepo
