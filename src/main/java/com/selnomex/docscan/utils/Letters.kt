/*
 * Defines forty template type ids, 1 through 40, and a property that builds the matching list of
 * templates. Each read of letterTemplates runs the getter again and creates a new mutable list of
 * forty Template objects. As a result, changes made to one returned list never reach another list
 * or any later read. Entry n carries the id typen, the label Template n and the drawable _n, so
 * each id equals its list index plus one.
 */
package com.selnomex.docscan.utils

import com.selnomex.docscan.R
import com.selnomex.docscan.models.Template

object Letters {

    /**
     * Each id equals its numeric suffix. Adding a template needs a new id here and a matching
     * entry in the getter below.
     */
    val type1 = 1
    val type2 = 2
    val type3 = 3
    val type4 = 4
    val type5 = 5
    val type6 = 6
    val type7 = 7
    val type8 = 8
    val type9 = 9
    val type10 = 10
    val type11 = 11
    val type12 = 12
    val type13 = 13
    val type14 = 14
    val type15 = 15
    val type16 = 16
    val type17 = 17
    val type18 = 18
    val type19 = 19
    val type20 = 20
    val type21 = 21
    val type22 = 22
    val type23 = 23
    val type24 = 24
    val type25 = 25
    val type26 = 26
    val type27 = 27
    val type28 = 28
    val type29 = 29
    val type30 = 30
    val type31 = 31
    val type32 = 32
    val type33 = 33
    val type34 = 34
    val type35 = 35
    val type36 = 36
    val type37 = 37
    val type38 = 38
    val type39 = 39
    val type40 = 40

    /**
     * This computed property has no backing field, so the whole list is rebuilt on every access; a
     * caller that reads it repeatedly should keep a local copy.
     */
    val letterTemplates : MutableList<Template> get()
    {
        var list = ArrayList<Template>()
        // Insertion order sets the list order. For example, letterTemplates[4] is Template 5, with
        // id 5 and drawable _5.
        list.add(Template(type1,"Template 1",R.drawable._1))
        list.add(Template(type2,"Template 2",R.drawable._2))
        list.add(Template(type3,"Template 3",R.drawable._3))
        list.add(Template(type4,"Template 4",R.drawable._4))
        list.add(Template(type5,"Template 5",R.drawable._5))
        list.add(Template(type6,"Template 6",R.drawable._6))
        list.add(Template(type7,"Template 7",R.drawable._7))
        list.add(Template(type8,"Template 8",R.drawable._8))
        list.add(Template(type9,"Template 9",R.drawable._9))
        list.add(Template(type10,"Template 10",R.drawable._10))
        list.add(Template(type11,"Template 11",R.drawable._11))
        list.add(Template(type12,"Template 12",R.drawable._12))
        list.add(Template(type13,"Template 13",R.drawable._13))
        list.add(Template(type14,"Template 14",R.drawable._14))
        list.add(Template(type15,"Template 15",R.drawable._15))
        list.add(Template(type16,"Template 16",R.drawable._16))
        list.add(Template(type17,"Template 17",R.drawable._17))
        list.add(Template(type18,"Template 18",R.drawable._18))
        list.add(Template(type19,"Template 19",R.drawable._19))
        list.add(Template(type20,"Template 20",R.drawable._20))
        list.add(Template(type21,"Template 21",R.drawable._21))
        list.add(Template(type22,"Template 22",R.drawable._22))
        list.add(Template(type23,"Template 23",R.drawable._23))
        list.add(Template(type24,"Template 24",R.drawable._24))
        list.add(Template(type25,"Template 25",R.drawable._25))
        list.add(Template(type26,"Template 26",R.drawable._26))
        list.add(Template(type27,"Template 27",R.drawable._27))
        list.add(Template(type28,"Template 28",R.drawable._28))
        list.add(Template(type29,"Template 29",R.drawable._29))
        list.add(Template(type30,"Template 30",R.drawable._30))
        list.add(Template(type31,"Template 31",R.drawable._31))
        list.add(Template(type32,"Template 32",R.drawable._32))
        list.add(Template(type33,"Template 33",R.drawable._33))
        list.add(Template(type34,"Template 34",R.drawable._34))
        list.add(Template(type35,"Template 35",R.drawable._35))
        list.add(Template(type36,"Template 36",R.drawable._36))
        list.add(Template(type37,"Template 37",R.drawable._37))
        list.add(Template(type38,"Template 38",R.drawable._38))
        list.add(Template(type39,"Template 39",R.drawable._39))
        list.add(Template(type40,"Template 40",R.drawable._40))

        return list
    }
}
