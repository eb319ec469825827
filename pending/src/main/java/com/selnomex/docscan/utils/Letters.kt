package com.selnomex.docscan.utils

import com.selnomex.docscan.R
import com.selnomex.docscan.models.Template

object Letters {

    val Type1 = 1
    val Type2 = 2
    val Type3 = 3
    val Type4 = 4
    val Type5 = 5
    val Type6 = 6
    val Type7 = 7
    val Type8 = 8
    val Type9 = 9
    val Type10 = 10
    val Type11 = 11
    val Type12 = 12
    val Type13 = 13
    val Type14 = 14
    val Type15 = 15
    val Type16 = 16
    val Type17 = 17
    val Type18 = 18
    val Type19 = 19
    val Type20 = 20
    val Type21 = 21
    val Type22 = 22
    val Type23 = 23
    val Type24 = 24
    val Type25 = 25
    val Type26 = 26
    val Type27 = 27
    val Type28 = 28
    val Type29 = 29
    val Type30 = 30
    val Type31 = 31
    val Type32 = 32
    val Type33 = 33
    val Type34 = 34
    val Type35 = 35
    val Type36 = 36
    val Type37 = 37
    val Type38 = 38
    val Type39 = 39
    val Type40 = 40

    fun getLetterTemplates() : MutableList<Template>
    {
        var list = ArrayList<Template>()
        list.add(Template(Type1,"Template 1",R.drawable._1))
        list.add(Template(Type2,"Template 2",R.drawable._2))
        list.add(Template(Type3,"Template 3",R.drawable._3))
        list.add(Template(Type4,"Template 4",R.drawable._4))
        list.add(Template(Type5,"Template 5",R.drawable._5))
        list.add(Template(Type6,"Template 6",R.drawable._6))
        list.add(Template(Type7,"Template 7",R.drawable._7))
        list.add(Template(Type8,"Template 8",R.drawable._8))
        list.add(Template(Type9,"Template 9",R.drawable._9))
        list.add(Template(Type10,"Template 10",R.drawable._10))
        list.add(Template(Type11,"Template 11",R.drawable._11))
        list.add(Template(Type12,"Template 12",R.drawable._12))
        list.add(Template(Type13,"Template 13",R.drawable._13))
        list.add(Template(Type14,"Template 14",R.drawable._14))
        list.add(Template(Type15,"Template 15",R.drawable._15))
        list.add(Template(Type16,"Template 16",R.drawable._16))
        list.add(Template(Type17,"Template 17",R.drawable._17))
        list.add(Template(Type18,"Template 18",R.drawable._18))
        list.add(Template(Type19,"Template 19",R.drawable._19))
        list.add(Template(Type20,"Template 20",R.drawable._20))
        list.add(Template(Type21,"Template 21",R.drawable._21))
        list.add(Template(Type22,"Template 22",R.drawable._22))
        list.add(Template(Type23,"Template 23",R.drawable._23))
        list.add(Template(Type24,"Template 24",R.drawable._24))
        list.add(Template(Type25,"Template 25",R.drawable._25))
        list.add(Template(Type26,"Template 26",R.drawable._26))
        list.add(Template(Type27,"Template 27",R.drawable._27))
        list.add(Template(Type28,"Template 28",R.drawable._28))
        list.add(Template(Type29,"Template 29",R.drawable._29))
        list.add(Template(Type30,"Template 30",R.drawable._30))
        list.add(Template(Type31,"Template 31",R.drawable._31))
        list.add(Template(Type32,"Template 32",R.drawable._32))
        list.add(Template(Type33,"Template 33",R.drawable._33))
        list.add(Template(Type34,"Template 34",R.drawable._34))
        list.add(Template(Type35,"Template 35",R.drawable._35))
        list.add(Template(Type36,"Template 36",R.drawable._36))
        list.add(Template(Type37,"Template 37",R.drawable._37))
        list.add(Template(Type38,"Template 38",R.drawable._38))
        list.add(Template(Type39,"Template 39",R.drawable._39))
        list.add(Template(Type40,"Template 40",R.drawable._40))

        return list
    }
}
