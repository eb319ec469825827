/*
 * Keeps an ordered list of class-to-ResourceEncoder entries and returns the encoder of the first
 * entry whose class accepts a requested type.
 */
package app.dispatch;

import app.codec.ResourceEncoder;

import java.util.ArrayList;

public final class ProcessorRegistry {

    public final ArrayList bindings = new ArrayList();

    /** Class-based lookup of the registered ResourceEncoder for the request type. */
    public synchronized <Z> ResourceEncoder<Z> findProcessor(Class<Z> requestType) {
        int bSize = this.bindings.size();
        for (int i = 0; i < bSize; ++i) {
            Entry<?> binding = (Entry) this.bindings.get(i);
            // Supertypes match too, so an earlier Object.class entry matches any request and hides
            // later, more specific entries.
            if (!binding.type.isAssignableFrom(requestType)) continue;
            // Unchecked cast to the requested type.
            return (ResourceEncoder<Z>) binding.processor;
        }
        // No matching entry, including an empty list, gives null.
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> processor;

        public Entry(Class<T> type, ResourceEncoder<T> processor) {
            this.type = type;
            this.processor = processor;
        }
    }
}
