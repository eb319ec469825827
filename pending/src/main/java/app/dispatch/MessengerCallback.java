/*
 * Continuation that, given a finished task, can replace it with a follow-up send through a
 * MessengerClient using the stored extras Bundle. The owner and extras fields are typed Object, so
 * then() casts them back to the types it needs.
 */
package app.dispatch;

import app.camera.BillingRepository;
import app.messaging.MessengerClient;
import app.tasks.TaskSource;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import collections.iter.ArrayMap;

import java.util.concurrent.atomic.AtomicReference;

public final class MessengerCallback implements Continuation {
    public final Object owner;
    /**
     * Left null by the TaskSource constructor.
     */
    public Object extras;

    public MessengerCallback() {
        this.owner = new AtomicReference();
        this.extras = new ArrayMap();
    }

    // A successful reply holding "google.messenger" triggers a second send.
    @Override
    public final Object then(Task task) {
        MessengerClient client = (MessengerClient) this.owner;
        Bundle extras = (Bundle) this.extras;
        // Calling getClass() throws NullPointerException when the owner is null, before the task
        // is inspected.
        client.getClass();
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            // A null result counts as not carrying the key, so no second send happens.
            boolean isMessenger = result != null && result.containsKey("google.messenger");
            if (isMessenger) {
                // The follow-up continues through BillingRepository.INSTANCE, and Runnable::run
                // runs that step on the thread that completes the send.
                task = client.send(extras)
                        .onSuccessTask(Runnable::run, BillingRepository.INSTANCE);
            }
        }
        // A failed task, or a result without the key, is returned unchanged.
        return task;
    }

    public MessengerCallback(MessengerClient owner, Bundle extras) {
        this.owner = owner;
        this.extras = extras;
    }

    public MessengerCallback(TaskSource source) {
        this.owner = source;
    }
}
