/*
 * Declares Room access to the expense table: all rows and rows by id come back as RxJava Singles,
 * the price total is read directly, an insert overwrites any row with the same id, and delete
 * removes by id.
 */
package com.selnomex.docscan.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selnomex.docscan.database.entity.ExpenseInfo
import io.reactivex.Single

@Dao
interface ExpenseDao {
    @Query("select * from expense")
    fun getAllExpense(): Single<List<ExpenseInfo>>

    /**
     * Gives a list holding at most one row, since id is the primary key, and it is empty when
     * nothing matches.
     */
    @Query("select * from expense where id=:sID")
    fun getSingleExpense(sID: Long): Single<List<ExpenseInfo>>

    /**
     * Read on the calling thread when the property is accessed, not through a Single.
     */
    @get:Query("select sum(price) from expense")
    val sumofExpense: Int

    @Query("select count(*) from expense ")
    fun getExpenseCount(): Single<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExpense(instance: ExpenseInfo)

    @Query("DELETE FROM expense where id = :sID")
    fun deleteExpense(sID: Long)
}
