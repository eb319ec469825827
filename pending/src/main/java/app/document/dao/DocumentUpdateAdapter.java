/*
 * Overwrites all six columns of the document_table row whose id matches the entity. bind fills
 * placeholders 1–6 with the new values and placeholder 7 with the id used in the WHERE clause.
 */
package app.document.dao;

import com.selnomex.docscan.models.Document;

import app.database.AppDatabase;
import app.database.DeleteOrUpdateAdapter;

import sqlite.SQLiteStatement;

public final class DocumentUpdateAdapter extends DeleteOrUpdateAdapter<Document> {

    public DocumentUpdateAdapter(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Under OR ABORT, a constraint violation stops this statement and undoes its changes. The
        // id is both set and matched, and both values come from getId, so the id column is
        // rewritten with the same value.
        return "UPDATE OR ABORT `document_table` SET `id` = ?,`name` = ?,`thumbnail` = ?,`path` = ?,`pdfPath` = ?,`pageCount` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Document entity) {
        final Document employee = (Document) entity;
        statement.bindLong(1, employee.getId());
        if (employee.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, employee.getName());
        }
        if (employee.getThumbnail() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, employee.getThumbnail());
        }
        if (employee.getPath() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, employee.getPath());
        }
        if (employee.getPdfPath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, employee.getPdfPath());
        }
        statement.bindLong(6, employee.getPageCount());
        // Placeholder 7 is the key. A Document with id 5 binds 5 at positions 1 and 7, so only row
        // 5 changes, and nothing changes if no row 5 exists.
        statement.bindLong(7, employee.getId());
    }
}
