/*
 * Holds three captured objects and serves three unrelated callbacks, so each instance is only
 * usable through the callback its captures were chosen for. apply walks a cursor of stored event
 * rows and rebuilds each row as an EventRecord. When a row's payload is not stored inline, apply
 * reads it from event_payloads. Each rebuilt record is appended as an EventRow to a list the
 * caller owns. then is a Task continuation that starts the TaskExecutor chain only when the new
 * result's key differs from the previous one. onActivityCreated passes its captures and the
 * activity to c_2.c.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.l0_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import encoding.EventName;

import events.EventPayload;
import events.EventRecord;
import events.EventSession;

import java.util.HashMap;
import java.util.List;

import configsync.TaskCallable;
import configsync.TaskController;

import configcache.SuccessTaskFactory;
import configcache.TaskExecutor;
import configcache.TaskResult;

import eventstore.EventDatabase;
import eventstore.EventRow;

import app.callbacks.CallbackDispatcher;

public final class j_2 implements com.applovin.impl.sdk.utils.b_2.a_2, EventDatabase.EventRowListener, Continuation {
    /**
     * Kept as Object and cast inside each callback; invoking a callback the instance was not built
     * for fails with ClassCastException at the cast.
     */
    public final Object a;
    public final Object b;
    public final Object c;

    public j_2(Object first, Object second, Object third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }

    /**
     * Appends to the captured list in cursor order and returns null; an empty cursor leaves the
     * list unchanged. Columns are read by position: 0 id, 1 name, 2 timestamp, 3 completed time, 4
     * encoding name, 5 inline payload, 6 session index, 7 inline flag.
     */
    @Override
    public final Object apply(Object obj) {
        EventDatabase database = (EventDatabase) this.a;
        List<EventRow> list = (List) this.b;
        EventSession session = (EventSession) this.c;
        Cursor cursor = (Cursor) obj;
        EventName defaultEncoding = EventDatabase.DEFAULT_ENCODING;
        database.getClass();

        while (true) {
            while (cursor.moveToNext()) {
                boolean inlinePayload = false;
                long eventId = cursor.getLong(0);
                // A non-zero column 7 means the payload sits in column 5 of this row; zero means
                // it is stored in event_payloads.
                if (cursor.getInt(7) != 0) {
                    inlinePayload = true;
                }

                EventRecord.EventRecordBuilder builder = new EventRecord.EventRecordBuilder();
                builder.metadata = new HashMap();
                builder.setName(cursor.getString(1));
                builder.timestamp = cursor.getLong(2);
                builder.completedTime = cursor.getLong(3);
                String encodingName;
                EventName encoding;
                byte[] bytes;
                if (inlinePayload) {
                    encodingName = cursor.getString(4);
                    // A null encoding name falls back to DEFAULT_ENCODING instead of building an
                    // EventName from null.
                    if (encodingName != null) {
                        encoding = new EventName(encodingName);
                    } else {
                        encoding = EventDatabase.DEFAULT_ENCODING;
                    }

                    builder.setPayload(new EventPayload(encoding, cursor.getBlob(5)));
                } else {
                    encodingName = cursor.getString(4);
                    if (encodingName != null) {
                        encoding = new EventName(encodingName);
                    } else {
                        encoding = EventDatabase.DEFAULT_ENCODING;
                    }

                    // Payload stored in chunks in a separate table
                    SQLiteDatabase db = database.getDatabase();
                    String[] columns = new String[]{"bytes"};
                    String idArgument = String.valueOf(eventId);
                    // Chunks are selected by this row's id and ordered by sequence_num, and the
                    // value readCursor returns with l0_2(6) becomes the payload bytes.
                    bytes = (byte[]) EventDatabase.readCursor(db.query("event_payloads", columns, "event_id = ?", new String[]{idArgument}, null, null, "sequence_num"), new l0_2(6));
                    builder.setPayload(new EventPayload(encoding, bytes));
                }

                // sessionIndex is set only when column 6 is non-null, so a null column leaves the
                // builder's default.
                if (!cursor.isNull(6)) {
                    builder.sessionIndex = cursor.getInt(6);
                }

                EventRecord record = builder.build();
                list.add(new EventRow(eventId, session, record));
            }

            return null;
        }
    }

    /**
     * Resolves to a FALSE task when there is nothing new; otherwise it returns the task produced
     * by the chained steps.
     */
    @Override
    public final Object then(Task task) {
        TaskController controller = (TaskController) this.a;
        Task currentTask = (Task) this.b;
        Task previousTask = (Task) this.c;
        controller.getClass();
        Task result;
        if (currentTask.isSuccessful() && currentTask.getResult() != null) {
            TaskResult current = (TaskResult) currentTask.getResult();
            TaskResult previous = previousTask.isSuccessful() ? (TaskResult) previousTask.getResult() : null;
            // If the previous task failed, previous is null and the chain runs; for example
            // current key k1 against previous key k1 gives FALSE, against k2 starts the chain. A
            // failed current task or a null result also gives FALSE.
            if (previous != null && current.key.equals(previous.key)) {
                result = Tasks.forResult(Boolean.FALSE);
            } else {
                TaskExecutor taskExecutor = controller.taskExecutor;
                // The TaskCallable step runs on the executor first, and SuccessTaskFactory runs
                // only after it succeeds. continueWith then runs CallbackDispatcher on the
                // callback executor whether the earlier steps succeeded or failed.
                result = Tasks.call(taskExecutor.executor, new TaskCallable(taskExecutor, 1, current)).onSuccessTask(taskExecutor.executor, new SuccessTaskFactory(taskExecutor, current)).continueWith(controller.callbackExecutor, new CallbackDispatcher(controller, 13));
            }
        } else {
            result = Tasks.forResult(Boolean.FALSE);
        }

        return result;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.a, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.b, (n_2) this.c, (MaxDebuggerAdUnitDetailActivity) activity);
    }
}
