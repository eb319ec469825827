/*
 * Inserts one Document into document_table. createQuery gives the statement, and bind fills its
 * six placeholders in column order from the entity. Because of INSERT OR IGNORE, a row that would
 * break a constraint is skipped instead of raising an error.
 */
package app.document.dao;

import com.selnomex.docscan.models.Document;

import app.database.AppDatabase;
import app.database.InsertionAdapter;

import sqlite.SQLiteStatement;

public final class DocumentInsertAdapter extends InsertionAdapter {

    public DocumentInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged: id 0 becomes NULL, and
        // id 7 stays 7.
        return "INSERT OR IGNORE INTO `document_table` (`id`,`name`,`thumbnail`,`path`,`pdfPath`,`pageCount`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        // The adapter is not parameterized, so the entity arrives as Object; any argument that is
        // not a Document fails this cast with ClassCastException.
        final Document employee = (Document) entity;
        statement.bindLong(1, employee.getId());
        // Each nullable string column is bound as SQL NULL when its getter returns null, so
        // missing values are stored as NULL.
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
    }
}
