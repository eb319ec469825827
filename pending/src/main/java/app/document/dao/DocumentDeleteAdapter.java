/*
 * Deletes the document_table row whose id matches the given Document: createQuery supplies the SQL
 * and bind fills its single placeholder from the entity.
 */
package app.document.dao;

import com.selnomex.docscan.models.Document;

import app.database.AppDatabase;
import app.database.DeleteOrUpdateAdapter;

import sqlite.SQLiteStatement;

public final class DocumentDeleteAdapter extends DeleteOrUpdateAdapter<Document> {

    public DocumentDeleteAdapter(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `document_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Document entity) {
        // Only the id is bound, so a Document carrying just the right id is enough to delete that
        // row.
        statement.bindLong(1, entity.getId());
    }
}
