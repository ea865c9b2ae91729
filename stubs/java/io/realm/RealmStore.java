// Stand-in for Realm (io.realm): the in-memory store behind every Realm instance of one file path.
// Tables map a model class to its managed instances; fields are read and written by reflection.
package io.realm;

import android.util.Log;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static RealmStore current;

    static synchronized RealmStore forPath(String path) {
        // Only one store is kept: asking for another path replaces it and drops the old store's
        // data, while Realm keeps each file's data separately.
        if (current == null || !current.path.equals(path)) {
            current = new RealmStore(path);
        }
        return current;
    }

    final String path;
    final ReentrantLock writeLock = new ReentrantLock();
    final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
    long version;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<Class<?>, List<RealmObject>>();
    // State at beginTransaction, restored when a transaction is cancelled.
    private Map<Class<?>, List<RealmObject>> undoTables;
    private Map<RealmObject, Object[]> undoFields;
    private Map<RealmList<?>, Object[]> undoLists;

    private RealmStore(String path) {
        this.path = path;
    }

    // ---- model metadata ----

    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<Class<?>, Field[]>();
    private static final Map<Class<?>, Map<String, Field>> BY_NAME = new ConcurrentHashMap<Class<?>, Map<String, Field>>();

    static Field[] fields(Class<?> c) {
        Field[] fs = FIELDS.get(c);
        if (fs == null) {
            List<Field> list = new ArrayList<Field>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            fs = list.toArray(new Field[0]);
            FIELDS.put(c, fs);
        }
        return fs;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** The field named exactly so, else the one whose name differs only in case. */
    static Field field(Class<?> c, String name) {
        Map<String, Field> names = BY_NAME.get(c);
        if (names == null) {
            names = new ConcurrentHashMap<String, Field>();
            BY_NAME.put(c, names);
        }
        Field f = names.get(name);
        // A name differing only in case still finds a field here; Realm's field names are
        // case-sensitive, so it rejects such a name.
        if (f == null) {
            for (Field g : fields(c)) {
                if (g.getName().equals(name) || (f == null && g.getName().equalsIgnoreCase(name))) {
                    f = g;
                }
            }
            if (f == null) {
                throw new IllegalArgumentException("Field '" + name + "' does not exist in " + c.getSimpleName() + ".");
            }
            names.put(name, f);
        }
        return f;
    }

    static boolean isLink(Field f) {
        return RealmObject.class.isAssignableFrom(f.getType()) || RealmList.class.isAssignableFrom(f.getType());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Object o, String name) {
        return get(field(o.getClass(), name), o);
    }

    /** Integral values compare by their long value, whatever their boxed type. */
    static Object norm(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        return v;
    }

    /** Realm's name for the kind of value a field holds. */
    static String kind(Class<?> t) {
        if (t == String.class) return "STRING";
        if (t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class) return "INTEGER";
        if (t == boolean.class || t == Boolean.class) return "BOOLEAN";
        if (t == float.class || t == Float.class) return "FLOAT";
        if (t == double.class || t == Double.class) return "DOUBLE";
        if (t == Date.class) return "DATE";
        if (t == byte[].class) return "BINARY";
        if (RealmList.class.isAssignableFrom(t)) return "LIST";
        return "OBJECT";
    }

    static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            T o = k.newInstance();
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (RealmList.class.isAssignableFrom(f.getType()) && get(f, o) == null) {
                    set(f, o, new RealmList<RealmModel>()); // Realm's list fields are never null
                }
            }
            return o;
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create an instance of " + c.getName(), e);
        }
    }

    // ---- transactions ----

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            undoTables = new HashMap<Class<?>, List<RealmObject>>();
            undoFields = new IdentityHashMap<RealmObject, Object[]>();
            undoLists = new IdentityHashMap<RealmList<?>, Object[]>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                undoTables.put(e.getKey(), new ArrayList<RealmObject>(e.getValue()));
                Field[] fs = fields(e.getKey());
                for (RealmObject o : e.getValue()) {
                    Object[] values = new Object[fs.length];
                    for (int i = 0; i < fs.length; i++) {
                        values[i] = get(fs[i], o);
                        if (values[i] instanceof RealmList) {
                            undoLists.put((RealmList<?>) values[i], ((RealmList<?>) values[i]).toArray());
                        }
                    }
                    undoFields.put(o, values);
                }
            }
        }
    }

    void commit() {
        synchronized (this) {
            Map<RealmObject, RealmObject> done = new IdentityHashMap<RealmObject, RealmObject>();
            for (Class<?> c : new ArrayList<Class<?>>(tables.keySet())) {
                for (RealmObject o : new ArrayList<RealmObject>(tables.get(c))) {
                    adopt(o, done);
                }
            }
            undoTables = null;
            undoFields = null;
            undoLists = null;
            version++;
        }
        writeLock.unlock();
        // Listeners run right away on the committing thread; Realm instead delivers change
        // notifications later through the Looper of each listening thread.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    void cancel() {
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    if (!undoFields.containsKey(o)) {
                        o.realmDeleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(undoTables);
            for (Map.Entry<RealmObject, Object[]> e : undoFields.entrySet()) {
                RealmObject o = e.getKey();
                Field[] fs = fields(o.getClass());
                for (int i = 0; i < fs.length; i++) {
                    set(fs[i], o, e.getValue()[i]);
                }
                o.realmStore = this;
                o.realmDeleted = false;
            }
            for (Map.Entry<RealmList<?>, Object[]> e : undoLists.entrySet()) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) e.getKey();
                list.clear();
                for (Object item : e.getValue()) {
                    list.add((RealmModel) item);
                }
            }
            undoTables = null;
            undoFields = null;
            undoLists = null;
            version++;
        }
        writeLock.unlock();
    }

    // ---- objects ----

    synchronized List<RealmObject> table(Class<?> c) {
        List<RealmObject> t = tables.get(c);
        if (t == null) {
            t = new ArrayList<RealmObject>();
            tables.put(c, t);
        }
        return t;
    }

    boolean manages(Object o) {
        return o instanceof RealmObject && ((RealmObject) o).realmStore == this && !((RealmObject) o).realmDeleted;
    }

    synchronized RealmObject findByPrimaryKey(Class<?> c, Object key) {
        Field pk = primaryKey(c);
        Object k = norm(key);
        for (RealmObject o : table(c)) {
            Object v = norm(get(pk, o));
            if (v == null ? k == null : v.equals(k)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A deep copy of src: into this store (managed; objects already managed here are kept as they
     * are, a stored primary key is replaced when update is set, else refused) or, when intoStore is
     * false, detached from it.
     */
    synchronized RealmObject copy(RealmObject src, boolean intoStore, boolean update, Map<RealmObject, RealmObject> done) {
        if (intoStore && manages(src)) {
            return src;
        }
        RealmObject target = done.get(src);
        if (target != null) {
            return target;
        }
        Class<? extends RealmObject> c = src.getClass();
        Field pk = intoStore ? primaryKey(c) : null;
        if (pk != null) {
            target = findByPrimaryKey(c, get(pk, src));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + get(pk, src));
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(c);
        }
        done.put(src, target);
        for (Field f : fields(c)) {
            Object v = get(f, src);
            if (v == null && RealmList.class.isAssignableFrom(f.getType())) {
                v = new RealmList<RealmModel>(); // Realm's list fields are never null
            }
            if (v instanceof RealmObject) {
                v = copy((RealmObject) v, intoStore, update, done);
            } else if (v instanceof RealmList) {
                RealmList<RealmModel> list = new RealmList<RealmModel>();
                for (Object item : (RealmList<?>) v) {
                    list.add(item == null ? null : copy((RealmObject) item, intoStore, update, done));
                }
                list.store = intoStore ? this : null;
                v = list;
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            } else if (v instanceof byte[]) {
                v = ((byte[]) v).clone();
            }
            set(f, target, v);
        }
        if (intoStore && fresh) {
            target.realmStore = this;
            target.realmDeleted = false;
            table(c).add(target);
        }
        return target;
    }

    /**
     * Brings what the app linked to a managed object into the store, as a list's add does in Realm
     * (objects with a primary key replace the stored one). Realm itself refuses an unmanaged object
     * given to a link setter; that is logged.
     */
    synchronized void adopt(RealmObject o, Map<RealmObject, RealmObject> done) {
        for (Field f : fields(o.getClass())) {
            if (!isLink(f)) {
                continue;
            }
            Object v = get(f, o);
            if (v instanceof RealmObject && !manages(v)) {
                Log.w("Realm", "unmanaged " + v.getClass().getSimpleName() + " set on managed "
                        + o.getClass().getSimpleName() + "." + f.getName() + " (Realm refuses this)");
                set(f, o, copy((RealmObject) v, true, true, done));
            } else if (v instanceof RealmList) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) v;
                for (int i = 0; i < list.size(); i++) {
                    RealmModel item = list.get(i);
                    if (item != null && !manages(item)) {
                        if (list.store == null) {
                            Log.w("Realm", "unmanaged " + item.getClass().getSimpleName() + " in a list set on managed "
                                    + o.getClass().getSimpleName() + "." + f.getName() + " (Realm refuses this)");
                        }
                        list.set(i, copy((RealmObject) item, true, true, done));
                    }
                }
                list.store = this;
            }
        }
    }

    /** Removes objects as Realm does: the last row of a table moves into the freed slot, links to them are cleared. */
    synchronized void delete(Collection<? extends RealmModel> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        for (RealmModel m : objects) {
            if (manages(m)) {
                gone.add((RealmObject) m);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (RealmObject o : gone) {
            List<RealmObject> t = table(o.getClass());
            for (int i = 0; i < t.size(); i++) {
                if (t.get(i) == o) {
                    RealmObject last = t.remove(t.size() - 1);
                    if (i < t.size()) {
                        t.set(i, last);
                    }
                    break;
                }
            }
            o.realmDeleted = true;
        }
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                for (Field f : fields(o.getClass())) {
                    if (!isLink(f)) {
                        continue;
                    }
                    Object v = get(f, o);
                    if (v instanceof RealmObject && gone.contains(v)) {
                        set(f, o, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIf(gone::contains);
                    }
                }
            }
        }
    }

    synchronized void deleteAll() {
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                o.realmDeleted = true;
            }
        }
        tables.clear();
    }
}
