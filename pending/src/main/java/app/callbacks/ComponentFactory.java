/*
 * Provides two small factory behaviours chosen by the kind fixed at construction. As a Function,
 * kind 0 always yields Boolean.TRUE. As an InstanceFactory, kind 0 returns the value from
 * ExecutorsRegistrar.b, and any other kind asks FirebaseSessionsRegistrar to build its component
 * from the container.
 */
package app.callbacks;

import arch.Function;
import components.ComponentContainer;
import components.InstanceFactory;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.List;

public final class ComponentFactory implements Function, InstanceFactory {

    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0:
                return Boolean.TRUE;
            default:
                List list = (List) obj;
                androidx.camera.core.f.g_2 defaults = androidx.camera.core.f.F;
                return null;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return ExecutorsRegistrar.b.get();
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }
}
