/*
 * Opens two billing connections on activity, each with its own callable tagged 0.
 */
package app.billing3

fun SubscriptionState.initSubscription() {
    BillingHelper.connectBilling(activity, DispatchCallable(this, 0))
    BillingHelper.connectBilling(activity, PriceWeeklyCallable(this, 0))
}
