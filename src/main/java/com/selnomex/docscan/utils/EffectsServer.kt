/*
 * Returns a new list of eleven image effects, each with an id, a label and a preview drawable.
 */
package com.selnomex.docscan.utils

import com.selnomex.docscan.R
import com.selnomex.docscan.models.Effects

object EffectsServer {

    fun getEffects() : List<Effects>
    {
        var list = ArrayList<Effects>()
        // Ids run from 0 to 10 in list order, so the effect with id n sits at index n.
        list.add(Effects(0, "Normal",R.drawable.normal))
        list.add(Effects(1, "Dark",R.drawable.dark))
        list.add(Effects(2, "Underwater",R.drawable.underwater))
        list.add(Effects(3, "cool",R.drawable.cool))
        list.add(Effects(4, "Low Saturated",R.drawable.low_saturated))
        list.add(Effects(5, "Warm",R.drawable.warm))
        list.add(Effects(6, "Saturated",R.drawable.saturated))
        list.add(Effects(7, "High Pass",R.drawable.high_pass))
        list.add(Effects(8, "Invert",R.drawable.invert))
        list.add(Effects(9, "Magenta",R.drawable.magenta))
        list.add(Effects(10, "B&W",R.drawable.bandw))

        return list
    }

}
