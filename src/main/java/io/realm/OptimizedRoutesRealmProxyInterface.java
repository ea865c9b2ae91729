/*
 * Accessor pair for a record that holds an ordered RealmList of OptimizedRouteObject legs.
 */
package io.realm;

import com.calvovio.sync.models.OptimizedRouteObject;

public interface OptimizedRoutesRealmProxyInterface {
    public RealmList<OptimizedRouteObject> realmGet$optimizedRoutes();
    public void realmSet$optimizedRoutes(RealmList<OptimizedRouteObject> value);
}
