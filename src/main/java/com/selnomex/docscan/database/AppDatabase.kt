/*
 * Builds one Room database holding the expense, income and transaction tables and hands out a DAO
 * for each. Callers call AppDatabase(context), which builds the database on first use and then
 * returns the same stored object; the builder lets queries run on the main thread.
 */
package com.selnomex.docscan.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnomex.docscan.database.dao.ExpenseDao
import com.selnomex.docscan.database.dao.IncomeDao
import com.selnomex.docscan.database.dao.TransactionsDao
import com.selnomex.docscan.database.entity.ExpenseInfo
import com.selnomex.docscan.database.entity.IncomeInfo
import com.selnomex.docscan.database.entity.TransactionInfo

@Database(entities = [ExpenseInfo::class, IncomeInfo::class,TransactionInfo::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun expenseDao(): ExpenseDao
    abstract fun incomeDao(): IncomeDao
    abstract fun transactionsDao(): TransactionsDao
    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()
        /**
         * The second null check inside synchronized stops two threads that both saw null from each
         * building a database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context,
                AppDatabase::class.java, "camScanner.db")
                .allowMainThreadQueries().build()
    }
}
