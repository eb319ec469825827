/*
 * Holds three captured objects for two callbacks, cast according to which one is invoked. execute
 * saves the captured session and settings through the SessionTask's store, then calls its
 * scheduler for that session with the argument 1, and returns null. onClick forwards its captures
 * plus the clicked item and cell to c_2.d.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.impl.mediation.debugger.ui.d.d_2;
import events.SessionSettings;
import events.EventSession;
import scheduling.SessionTask;
import handlers.ClickHandler;

public final class k_2 implements d_2.a_2, ClickHandler.ClickListener {
    public final Object a;
    public final Object b;
    public final Object c;

    public k_2(Object first, Object second, Object third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }

    @Override
    public final Object execute() {
        SessionTask task = (SessionTask) this.a;
        EventSession session = (EventSession) this.b;
        SessionSettings settings = (SessionSettings) this.c;
        task.store.save(session, settings);
        task.scheduler.schedule(session, 1);
        return null;
    }

    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        c_2.d((c_2) this.a, (com.applovin.impl.sdk.n_2) this.b, (com.applovin.impl.mediation.debugger.b.a.a_2) this.c, item, cell);
    }
}
