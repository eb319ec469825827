/*
 * Declares Room access to the transactions table: all rows and rows by id come back as Singles,
 * while the amount total and the row count are both read directly, and rows are inserted with
 * replace-on-conflict and deleted by id.
 */
package com.selnomex.docscan.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selnomex.docscan.database.entity.TransactionInfo
import io.reactivex.Single

@Dao
interface TransactionsDao {
    @Query("select * from transactions")
    fun getAllTransactions(): Single<List<TransactionInfo>>

    /**
     * Since id is the primary key, the list holds one row or is empty.
     */
    @Query("select * from transactions where id=:sID")
    fun getSingleTransaction(sID: Long): Single<List<TransactionInfo>>

    @get:Query("select sum(amount) from transactions")
    val sumofTransactions: Int

    /**
     * Unlike the expense and income counts, this count is a plain property, so it runs on the
     * calling thread.
     */
    @get:Query("select count(*) from transactions")
    val transactionCount: Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTransaction(instance: TransactionInfo)

    @Query("DELETE FROM transactions where id = :sID")
    fun deleteTransaction(sID: Long)
}
