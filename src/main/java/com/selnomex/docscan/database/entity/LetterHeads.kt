/*
 * Defines a row of the letterheads table that is also a multi-type list item, reporting the layout
 * to use through itemType.
 */
package com.selnomex.docscan.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selnomex.docscan.utils.LetterConstants
import com.chad.library.adapter.base.entity.MultiItemEntity

@Entity(tableName = "letterheads")
data class LetterHeads(@PrimaryKey(autoGenerate = true) var id: Long,
                       var name: String,
                       var type: Int,
                       var image: Int,
                       var date: String) : MultiItemEntity {

    override val itemType: Int get() {
        // Every letterhead type currently uses the first layout
        return when (type) {
            1 -> LetterConstants.TYPE1
            else -> LetterConstants.TYPE1
        }
    }
}
