/*
 * Wraps deletes, updates and inserts of a Document in one transaction each, and builds an
 * observable query over document_table. The three adapters and the database are created once in
 * the constructor and shared by every call. Each write follows the same order: begin a
 * transaction, acquire and bind a statement, execute it, release it, mark success, end the
 * transaction. The read side does not run SQL itself; it checks the table names and then hands a
 * DocumentQuery to a LiveQuery.
 */
package app.document.dao;

import app.database.AppDatabase;
import app.database.InvalidationTracker;
import app.database.LiveQuery;
import app.database.LiveQueryFactory;
import app.database.SqliteQuery;

import com.selnomex.docscan.models.Document;

import kotlin.coroutines.Continuation;

import dbaccess.DatabaseCalls;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

import sqlite.SQLiteStatement;

/**
 * Access to document_table. Every write runs in its own transaction through DatabaseCalls.execute
 * and resolves to Unit.INSTANCE.
 */
public final class DocumentDao implements DocumentRepository {
    /**
     * The same database backs all three adapters, the transactions in each write, and the
     * invalidation tracker read in getScope.
     */
    public final AppDatabase database;
    public final DocumentInsertAdapter insertAdapter;
    public final DocumentDeleteAdapter deleteAdapter;
    public final DocumentUpdateAdapter updateAdapter;

    /**
     * Each adapter is built once here and reused by every later call, so statements come from
     * acquire and go back through release instead of being created per call.
     */
    public DocumentDao(AppDatabase database) {
        this.database = database;

        insertAdapter = new DocumentInsertAdapter(database);

        deleteAdapter = new DocumentDeleteAdapter(database);

        updateAdapter = new DocumentUpdateAdapter(database);
    }

    /**
     * Binds the entity into the delete adapter's statement and runs it. The affected-row count
     * returned by executeUpdateDelete is not used, so deleting a row that does not exist still
     * resolves to Unit.INSTANCE.
     */
    @Override
    public final Object deleteDocument(final Document entity, Continuation<? super Unit> continuation) {
        return DatabaseCalls.execute(database, new Callable() {

            @Override
            public Object call() throws Exception {
                database.beginTransaction();
                try {
                    SQLiteStatement statement = deleteAdapter.acquire();
                    try {
                        deleteAdapter.bind(statement, entity);
                        statement.executeUpdateDelete();
                    } finally {
                        // Released in finally so the statement returns to the adapter even when
                        // execution throws.
                        deleteAdapter.release(statement);
                    }
                    // This line is reached only when the statement did not throw. Otherwise
                    // endTransaction ends the transaction without this success mark.
                    database.setTransactionSuccessful();
                } finally {
                    // Runs on both success and failure. A transaction without the success mark is
                    // ended without being committed.
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Same sequence as deleteDocument, but it binds the entity into the update adapter's
     * statement. The row count is discarded here too.
     */
    @Override
    public final Object saveDocument(final Document entity, Continuation<? super Unit> continuation) {
        return DatabaseCalls.execute(database, new Callable() {
            @Override
            public Object call() throws Exception {
                database.beginTransaction();
                try {
                    SQLiteStatement statement = updateAdapter.acquire();
                    try {
                        updateAdapter.bind(statement, entity);
                        statement.executeUpdateDelete();
                    } finally {
                        updateAdapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public final Object insertDocument(final Document entity, Continuation<? super Unit> continuation) {
        return DatabaseCalls.execute(database, new Callable() {
            @Override
            public Object call() throws Exception {
                database.beginTransaction();
                try {
                    // The insert adapter handles its own statement inside insert, so there is no
                    // acquire or release step in this method.
                    insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Builds a new SqliteQuery and LiveQuery on every call. If a table name is unknown, it throws
     * IllegalArgumentException before any LiveQuery exists.
     */
    @Override
    public final LiveQuery getScope() {
        final SqliteQuery statement =
                SqliteQuery.obtain(0, "SELECT * FROM document_table");

        InvalidationTracker tracker = database.invalidationTracker;

        String[] tableNames = {"document_table"};

        DocumentQuery documentQuery = new DocumentQuery(this, statement);

        LiveQueryFactory liveQueryFactory = tracker.queryFactory;
        // Names are checked after the tracker resolves them, so the loop and the LiveQuery both
        // use the resolved array, not tableNames.
        String[] resolvedTableNames = tracker.resolveTableNames(tableNames);

        // Every observed table has to be known to the tracker
        for (String tableName : resolvedTableNames) {
            Map map = tracker.tableMap;
            Locale locale = Locale.US;
            // Locale.US keeps the lowercasing the same on every device locale.
            String lowerCaseName = tableName.toLowerCase(locale);
            // Table names are looked up in lowercase, so a resolved name of "Document_Table"
            // matches the key "document_table". The error message still shows the name as it was
            // resolved.
            if (!map.containsKey(lowerCaseName)) {
                String message = "There is no table with name " + tableName;
                throw new IllegalArgumentException(message.toString());
            }
        }

        LiveQuery liveData = new LiveQuery(
                (AppDatabase) liveQueryFactory.database, liveQueryFactory, documentQuery, resolvedTableNames);

        return liveData;
    }
}
