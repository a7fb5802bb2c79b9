/*
 * Keeps one handler per origin string, each built around the same MeasurementSdk passed in at
 * construction. getOrCreateHandler rejects origins listed in OriginRules.excludedOrigins. For
 * "fiam" it stores a new ReviewService and for "clx" a new ClxListener, both given the sdk and the
 * caller's controller. It records the handler in the concurrent map and returns a new Counter(17).
 * Every other path returns null.
 */
package app.analytics;

import com.google.android.gms.common.internal.H_2;

import measurement.MeasurementSdk;

import registration.Counter;

import review.ReviewService;

import rules.OriginRules;

import work.ClxListener;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsRegistry implements AnalyticsConnector {

    public static volatile AnalyticsRegistry INSTANCE;
    public final MeasurementSdk connector;
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();

    public AnalyticsRegistry(MeasurementSdk appMeasurementSdk) {
        H_2.g(appMeasurementSdk);
        this.connector = appMeasurementSdk;
    }

    /**
     * Returns null in three cases: the origin is excluded, a handler is already stored for it, or
     * it is neither "fiam" nor "clx". An empty origin skips the lookup but matches no name, so it
     * also ends with null.
     */
    public final Counter getOrCreateHandler(String origin, ReviewService controller) {
        if (!OriginRules.excludedOrigins.contains(origin)) {
            boolean empty = origin.isEmpty();
            ConcurrentHashMap concurrentHashMap = this.handlers;
            // An existing handler for a non-empty origin is never replaced
            if (empty || !concurrentHashMap.containsKey(origin) || concurrentHashMap.get(origin) == null) {
                Object handler = null;
                MeasurementSdk connector = this.connector;
                if ("fiam".equals(origin)) {
                    handler = new ReviewService(connector, controller);
                } else if ("clx".equals(origin)) {
                    handler = new ClxListener(connector, controller);
                }

                if (handler != null) {
                    // The handler is stored under the origin, so a later call with the same
                    // non-empty origin finds it and returns null.
                    concurrentHashMap.put(origin, handler);
                    return new Counter(17);
                }
            }
        }
        return null;
    }
}
