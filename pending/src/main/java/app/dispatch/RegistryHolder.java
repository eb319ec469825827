/*
 * Holds a shared placeholder Component whose types and single Descriptor all use Object, plus
 * per-instance state. That state is a Key-to-Component map and an atomically updated current Key.
 */
package app.dispatch;

import app.key.Key;
import app.load.Component;
import app.load.Descriptor;
import app.util.SharedHelpers;

import collections.iter.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class RegistryHolder {
    // Placeholder component over Object types with a single descriptor.
    public static final Component<?, ?, ?> DEFAULT;
    static {
        DEFAULT = new Component<Object, Object, Object>(Object.class, Object.class, Object.class,
                Collections.singletonList(new Descriptor<Object, Object, Object>(Object.class, Object.class, Object.class,
                        Collections.emptyList(), new SharedHelpers(), null)), null);
    }

    /**
     * Starts empty; each Key maps to at most one Component.
     */
    public final ArrayMap<Key, Component<?, ?, ?>> cache = new ArrayMap<Key, Component<?, ?, ?>>();

    /**
     * Starts null until a Key is set.
     */
    public final AtomicReference<Key> current = new AtomicReference<Key>();
}
