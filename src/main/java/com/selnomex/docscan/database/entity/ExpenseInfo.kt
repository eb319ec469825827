/*
 * Defines one row of the expense table, with date and time kept as strings; a null id lets Room
 * assign the key on insert.
 */
package com.selnomex.docscan.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "expense")
data class ExpenseInfo(@PrimaryKey(autoGenerate = true) var id: Long? = null,
                       var title: String = "",
                       var price: Int = 0,
                       var date: String = "",
                       var time: String = "",
                       var description: String = "")
