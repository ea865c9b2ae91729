// Stand-in for Realm (io.realm): the live result of a query. It is run again when the store has
// committed since it was last read; iterators walk a snapshot, so changing rows while looping is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String distinctField;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query, String distinctField, String sortField, Sort sortOrder) {
        this.query = query;
        this.distinctField = distinctField;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        rows();
    }

    RealmStore store() {
        return query.store;
    }

    private List<E> rows() {
        RealmStore store = query.store;
        synchronized (store) {
            // The query is run again on any thread once the store version has moved; Realm
            // refreshes live results only on threads with a Looper, or on an explicit refresh.
            if (rows == null || version != store.version) {
                version = store.version;
                rows = query.run(distinctField, sortField, sortOrder);
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<E>(rows()).iterator();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(0);
    }

    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(r.size() - 1);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (!rows().isEmpty()) {
            RealmStore.field(rows().get(0).getClass(), fieldName);
        }
        return new RealmResults<E>(query, distinctField, fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        RealmStore store = query.store;
        store.checkInTransaction();
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<E>(r));
        rows = new ArrayList<E>();
        return true;
    }
}
