/*
 * Declares Room access to the income table in the same shape as the expense DAO: Single-wrapped
 * reads, a directly read amount total, an insert that replaces a row with the same id, and delete
 * by id.
 */
package com.selnomex.docscan.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selnomex.docscan.database.entity.IncomeInfo
import io.reactivex.Single

@Dao
interface IncomeDao {
    @Query("select * from income")
    fun getAllIncome(): Single<List<IncomeInfo>>

    /**
     * Since id is the primary key, the list holds one row or is empty.
     */
    @Query("select * from income where id=:sID")
    fun getSingleIncome(sID: Long): Single<List<IncomeInfo>>

    /**
     * Read as soon as the property is accessed, on the caller's thread.
     */
    @get:Query("select sum(amount) from income")
    val sumofIncome: Int

    @Query("select count(*) from income")
    fun getIncomeCount(): Single<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIncome(instance: IncomeInfo)

    @Query("DELETE FROM income where id = :sID")
    fun deleteIncome(sID: Long)
}
