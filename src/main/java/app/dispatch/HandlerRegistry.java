/*
 * Groups decoder routes under string names and answers which output classes can be reached from an
 * input class. Both methods lock on the registry, and names keeps first-use order, so findRoutes
 * scans groups in the order they were first requested.
 */
package app.dispatch;

import app.codec.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HandlerRegistry {
    public final ArrayList names = new ArrayList();
    public final HashMap routes = new HashMap();

    public static final class Route<T, R> {
        public final Class<T> input;
        public final Class<R> output;
        public final ResourceDecoder<T, R> converter;

        public Route(Class<T> input, Class<R> output, ResourceDecoder<T, R> converter) {
            this.input = input;
            this.output = output;
            this.converter = converter;
        }
    }

    // Returns the route list for a name, creating it on first use.
    public synchronized List<Route<?, ?>> routesFor(String app) {
        // The contains check keeps each name in the list once.
        if (!this.names.contains(app)) {
            this.names.add(app);
        }
        List routes = (List) this.routes.get(app);
        if (routes == null) {
            routes = new ArrayList();
            this.routes.put(app, routes);
        }
        // The live list stored in the map is returned, so callers add routes to it directly.
        return routes;
    }

    // Collects the distinct output classes of routes that accept fromClass and produce a toClass.
    public synchronized ArrayList findRoutes(Class fromClass, Class toClass) {
        ArrayList result = new ArrayList();
        for (String app : (ArrayList<String>) this.names) {
            List typeRegistrations = (List) this.routes.get(app);
            // A name without a stored list is skipped.
            if (typeRegistrations == null) {
                continue;
            }
            for (Route route : (List<Route>) typeRegistrations) {
                // Input is matched widely and output narrowly, so a route from Object to String
                // fits fromClass Integer with toClass CharSequence.
                boolean matches = route.input.isAssignableFrom(fromClass) && toClass.isAssignableFrom(route.output);
                // When several routes produce the same output class, only the first is kept, so
                // the list order follows the scan order.
                if (matches && !result.contains(route.output)) {
                    result.add(route.output);
                }
            }
        }
        return result;
    }
}
