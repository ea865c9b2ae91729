/*
 * Wraps a Realm list of route legs in one stored object; the setter replaces the whole list rather
 * than adding to it.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OptimizedRoutes extends RealmObject {
    RealmList<OptimizedRouteObject> optimizedRoutes;

    public RealmList<OptimizedRouteObject> getOptimizedRoutes() {
        return optimizedRoutes;
    }

    public void setOptimizedRoutes (RealmList<OptimizedRouteObject> allrows) {
        this.optimizedRoutes = allrows;
    }
}
