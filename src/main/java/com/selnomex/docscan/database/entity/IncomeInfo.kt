/*
 * Defines one row of the income table, with date and time kept as strings; a null id lets Room
 * assign the key on insert.
 */
package com.selnomex.docscan.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "income")
data class IncomeInfo(@PrimaryKey(autoGenerate = true) var id: Long? = null,
                      var title: String = "",
                      var amount: Int = 0,
                      var date: String = "",
                      var time: String = "",
                      var description: String = "")
