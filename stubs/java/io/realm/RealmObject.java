// Stand-in for Realm (io.realm): base class of the app's models; managed instances live in the store.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    // Set when the instance is kept by a store (managed); transient so Gson and the store skip them.
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.checkInTransaction();
        realmStore.delete(Collections.singletonList(this));
    }

    public final boolean isValid() {
        return !realmDeleted;
    }
}
