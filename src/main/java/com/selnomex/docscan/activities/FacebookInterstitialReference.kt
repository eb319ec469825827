/*
 * Exposes the facebookInterstitial property of one AccountsDashboardActivity instance as a mutable
 * Kotlin property reference: it reports the owner class, name and JVM getter signature, and reads
 * or writes the field on the receiver.
 */
package com.selnomex.docscan.activities

import com.selnomex.docscan.adPackage.FacebookInterstitial

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/* synthetic */ internal class FacebookInterstitialReference(receiver: AccountsDashboardActivity) :
    MutablePropertyReference0(receiver) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AccountsDashboardActivity::class.java)
    }

    override val name: String get() {
        return "facebookInterstitial"
    }

    override fun getSignature(): String {
        return "getFacebookInterstitial()Lcom/selnomex/docscan/adPackage/FacebookInterstitial;"
    }

    override fun get(): Any? {
        return (receiver as AccountsDashboardActivity).facebookInterstitial
    }

    /**
     * Any value that is not a FacebookInterstitial, null included, fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as AccountsDashboardActivity).facebookInterstitial = value as FacebookInterstitial
    }
}
