/*
 * Defines one row of the transactions table, which has a numeric type and a month string beside
 * date and time; a null id lets Room assign the key.
 */
package com.selnomex.docscan.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transactions")
data class TransactionInfo( @PrimaryKey(autoGenerate = true)
                             var id: Long? = null,
                            var title: String = "",
                            var type: Int = 0,
                            var amount: Int = 1,
                            var month:String = "",
                            var date: String = "",
                            var time: String = "",
                            var description: String = "")
