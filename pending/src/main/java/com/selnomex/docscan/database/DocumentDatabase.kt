package com.selnomex.docscan.database

import app.document.dao.DocumentRepository
import app.database.r

abstract class DocumentDatabase : r() {

    abstract fun documentDao(): DocumentRepository

    companion object {

        @Volatile
        private var INSTANCE: DocumentDatabase? = null
    }
}
