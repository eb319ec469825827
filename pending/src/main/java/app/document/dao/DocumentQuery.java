/*
 * Runs a prepared query against the DAO's database and turns every row of the result cursor into a
 * Document, returning them as a List. Each column's position is looked up once by name before the
 * row loop, and each row is then read by position. The cursor is closed on every exit path. The
 * query statement is released only when this object is finalized.
 */
package app.document.dao;

import utils.BundleUtilsKt;

import android.database.Cursor;

import com.selnomex.docscan.models.Document;

import dbaccess.DatabaseCalls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.SqliteQuery;

public final class DocumentQuery implements Callable {
    public final DocumentDao dao;
    public final SqliteQuery statement;

    public DocumentQuery(DocumentDao dao, SqliteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
       Cursor _cursor = DatabaseCalls.query(dao.database, statement);
        try {
            // The indices are resolved once, outside the loop, so the per-row reads below use
            // positions and never search by name.
            int _cursorIndexOfId = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfThumbnail = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfPath = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfPdfPath = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "pdfPath");
            int _cursorIndexOfPageCount = BundleUtilsKt.getColumnIndexOrThrow(_cursor, "pageCount");
            // The list is sized to the cursor's row count. A query with no rows returns an empty
            // list, not null.
            final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Document _item;
                final int _tmpId;
                // The id and pageCount are read as ints with no null check, unlike the four text
                // columns below.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                // A text column holding SQL NULL becomes a null field on the Document.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpPdfPath;
                if (_cursor.isNull(_cursorIndexOfPdfPath)) {
                    _tmpPdfPath = null;
                } else {
                    _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
                }
                final int _tmpPageCount;
                _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                // The argument order must match Document's constructor: id, name, thumbnail, path,
                // pdfPath, pageCount.
                _item = new Document(_tmpId, _tmpName, _tmpThumbnail, _tmpPath, _tmpPdfPath, _tmpPageCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed here even when mapping a row throws, so an exception cannot
            // leave it open.
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the statement here ties its lifetime to this object, so call() can run more
        // than once before the object is collected.
        statement.release();
    }
}
