/*
 * Single hook the result handlers call once a true purchase result arrives.
 */
package app.premium.ui

interface PurchaseCallback {
    fun onPurchased()
}
