// Stand-in for Realm (io.realm): a list field of a model; managed when it belongs to a stored object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    transient RealmStore store;

    public RealmList() {
    }

    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode");
        }
        return new RealmQuery<E>(store, isEmpty() ? null : (Class<E>) get(0).getClass(), this);
    }

    public void deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode");
        }
        store.checkInTransaction();
        store.delete(new ArrayList<RealmModel>(this));
        clear();
    }
}
