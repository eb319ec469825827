/*
 * Builds a fresh list of twelve business categories, each pairing a display label, an icon
 * drawable and a search term. Terms that contain spaces are stored percent-encoded, as in
 * car%20dealer for Car Dealer. Because a new list is returned on every call, callers may change it
 * without affecting later calls.
 */
package com.selnomex.docscan.utils

import com.selnomex.docscan.R
import com.selnomex.docscan.models.BusinessModel

object BusinessPlaces {

    fun getAllBusinessPlaces() : ArrayList<BusinessModel>
    {
        var list = ArrayList<BusinessModel>()
        list.add(BusinessModel("Airport", R.drawable.airport,"airport"))
        list.add(BusinessModel("Bakery", R.drawable.bakery,"bakery"))
        list.add(BusinessModel("Courts", R.drawable.court,"courts"))
        list.add(BusinessModel("Car Dealer", R.drawable.car_dealer,"car%20dealer"))
        list.add(BusinessModel("Delivery", R.drawable.delivery,"delivery"))
        list.add(BusinessModel("Hotels", R.drawable.hotel,"hotels"))
        list.add(BusinessModel("Malls", R.drawable.malls,"malls"))
        list.add(BusinessModel("Money Exchanges", R.drawable.money_exchanges,"money%20exchanges"))
        list.add(BusinessModel("Parking", R.drawable.parking,"parking"))
        list.add(BusinessModel("Pharmacy", R.drawable.pharmacy,"pharmacy"))
        list.add(BusinessModel("Salons", R.drawable.salon,"salons"))
        list.add(BusinessModel("Stores", R.drawable.stores,"stores"))
        return list
    }
}
