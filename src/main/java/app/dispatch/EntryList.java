/*
 * Holds an untyped item list next to Binding, which pairs a class with the Encoder kept for it.
 */
package app.dispatch;

import app.codec.Encoder;

import java.util.ArrayList;

public final class EntryList {
    public final ArrayList items = new ArrayList();

    public static final class Binding<T> {
        public final Class<T> type;
        public final Encoder<T> handler;

        public Binding(Class<T> type, Encoder<T> handler) {
            this.type = type;
            this.handler = handler;
        }
    }
}
