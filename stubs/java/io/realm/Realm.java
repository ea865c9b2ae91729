// Stand-in for Realm (io.realm): a handle on the in-memory store. As in Realm, one instance per
// thread is reference counted (getDefaultInstance/close), and one write transaction runs at a time.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<Realm>();

    private final RealmStore store;
    private int refCount = 1;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Once per application (a new application, as in a new process, starts again with its own files). */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != app) {
            applicationContext = app;
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // The path only picks which in-memory store is used; nothing is read from or written to
        // the default.realm file, whereas Realm keeps its data in that file across processes.
        RealmStore store = RealmStore.forPath(configuration.path);
        Realm realm = INSTANCES.get();
        if (realm != null && realm.refCount > 0 && realm.store == store) {
            realm.refCount++;
            return realm;
        }
        realm = new Realm(store);
        INSTANCES.set(realm);
        return realm;
    }

    /**
     * Only the reference count is checked here; Realm also throws when an instance is used from a
     * thread other than the one that opened it, and this stub makes no such check.
     */
    private void checkIfValid() {
        if (refCount <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The last close of this thread's instance ends it; an open transaction is then cancelled. */
    @Override
    public void close() {
        if (refCount <= 0) {
            return;
        }
        if (--refCount == 0) {
            if (store.writeLock.isHeldByCurrentThread()) {
                store.cancel();
            }
            if (INSTANCES.get() == this) {
                INSTANCES.remove();
            }
        }
    }

    public boolean isClosed() {
        return refCount <= 0;
    }

    public boolean isInTransaction() {
        return refCount > 0 && store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkIfValid();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.path);
        }
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                store.cancel();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(store, clazz, null);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copyIn(object, true);
    }

    private <E extends RealmModel> E copyIn(E object, boolean update) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        return (E) store.copy((RealmObject) object, true, update, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyOut(realmObject, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<RealmObject, RealmObject> done = new IdentityHashMap<RealmObject, RealmObject>();
        List<E> copies = new ArrayList<E>();
        for (E o : realmObjects) {
            copies.add(copyOut(o, done));
        }
        return copies;
    }

    private <E extends RealmModel> E copyOut(E realmObject, Map<RealmObject, RealmObject> done) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.manages(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) store.copy((RealmObject) realmObject, false, false, done);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        store.checkInTransaction();
        Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        synchronized (store) {
            if (store.findByPrimaryKey(clazz, primaryKeyValue) != null) {
                throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Value already exists: " + primaryKeyValue);
            }
            E object = RealmStore.newInstance(clazz);
            Object key = primaryKeyValue;
            Class<?> t = pk.getType();
            if (key instanceof Number && (t == int.class || t == Integer.class)) {
                key = ((Number) key).intValue();
            } else if (key instanceof Number && (t == long.class || t == Long.class)) {
                key = ((Number) key).longValue();
            }
            RealmStore.set(pk, object, key);
            RealmObject managed = (RealmObject) object;
            managed.realmStore = store;
            store.adopt(managed, new IdentityHashMap<RealmObject, RealmObject>());
            store.table(clazz).add(managed);
            return object;
        }
    }

    public void deleteAll() {
        checkIfValid();
        store.checkInTransaction();
        store.deleteAll();
    }
}
