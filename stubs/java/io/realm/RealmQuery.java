// Stand-in for Realm (io.realm): a query over one table of the in-memory store or over a RealmList.
// Conditions are ANDed; or() starts a new alternative; beginGroup/endGroup nest.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E extends RealmModel> {

    interface Condition {
        boolean test(Object o);
    }

    final RealmStore store;
    private final Class<E> clazz;
    private final List<E> source;
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<List<List<Condition>>>();

    /** clazz may be null for an empty list; source null means the whole table of clazz. */
    RealmQuery(RealmStore store, Class<E> clazz, List<E> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        groups.push(newGroup());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> g = new ArrayList<List<Condition>>();
        g.add(new ArrayList<Condition>());
        return g;
    }

    private static boolean matches(List<List<Condition>> group, Object o) {
        for (List<Condition> term : group) {
            boolean all = true;
            for (Condition c : term) {
                if (!c.test(o)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(Condition c) {
        List<List<Condition>> g = groups.peek();
        g.get(g.size() - 1).add(c);
        return this;
    }

    /** Realm refuses a value whose type is not the field's. */
    private void check(String fieldName, String kind) {
        // With a null clazz (a query on an empty RealmList), neither the field's existence nor its
        // type is checked, whereas Realm knows the list's model class and rejects a wrong field
        // name or value type even then.
        if (clazz != null) {
            String actual = RealmStore.kind(RealmStore.field(clazz, fieldName).getType());
            if (!actual.equals(kind)) {
                throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                        fieldName, kind, actual));
            }
        }
    }

    private RealmQuery<E> compare(final String fieldName, Object value, String kind, final boolean equal) {
        check(fieldName, kind);
        final Object v = RealmStore.norm(value);
        return add(o -> {
            Object f = RealmStore.norm(RealmStore.read(o, fieldName));
            return (f == null ? v == null : f.equals(v)) == equal;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, "STRING", true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, "INTEGER", true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value, "INTEGER", true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, "BOOLEAN", true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, "INTEGER", false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, "STRING", false);
    }

    public RealmQuery<E> in(final String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        check(fieldName, "STRING");
        final Set<Object> set = new HashSet<Object>();
        Collections.addAll(set, values);
        return add(o -> set.contains(RealmStore.read(o, fieldName)));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subgroups are not properly closed.");
        }
        final List<List<Condition>> g = groups.pop();
        return add(o -> matches(g, o));
    }

    /** The matching objects in table (or list) order, then made distinct and sorted if asked. */
    List<E> run(String distinctField, String sortField, Sort order) {
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Subgroups are not properly closed.");
        }
        List<E> out = new ArrayList<E>();
        synchronized (store) {
            List<?> rows = source != null ? source : store.table(clazz);
            for (Object o : rows) {
                if (store.manages(o) && matches(groups.peek(), o)) {
                    out.add((E) o);
                }
            }
        }
        if (distinctField != null) {
            Set<Object> seen = new HashSet<Object>();
            List<E> kept = new ArrayList<E>();
            for (E o : out) {
                if (seen.add(RealmStore.norm(RealmStore.read(o, distinctField)))) {
                    kept.add(o);
                }
            }
            out = kept;
        }
        if (sortField != null) {
            final String name = sortField;
            Comparator<E> byField = (a, b) -> compareValues(RealmStore.read(a, name), RealmStore.read(b, name));
            Collections.sort(out, order == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        }
        return out;
    }

    /** Nulls first; strings ignoring case first, then by case. */
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    public E findFirst() {
        List<E> all = run(null, null, null);
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this, null, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        if (clazz != null) {
            RealmStore.field(clazz, fieldName);
        }
        return new RealmResults<E>(this, null, fieldName, sortOrder);
    }

    public RealmResults<E> distinct(String fieldName) {
        if (clazz != null) {
            RealmStore.field(clazz, fieldName);
        }
        return new RealmResults<E>(this, fieldName, null, null);
    }

    public long count() {
        return run(null, null, null).size();
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    /** Long for integer fields, Double for float and double ones; null when nothing matches. */
    private Number extreme(String fieldName, int sign) {
        Number best = null;
        for (E o : run(null, null, null)) {
            Field f = RealmStore.field(o.getClass(), fieldName);
            String kind = RealmStore.kind(f.getType());
            if (!kind.equals("INTEGER") && !kind.equals("FLOAT") && !kind.equals("DOUBLE")) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
            }
            Number v = (Number) RealmStore.get(f, o);
            if (v != null) {
                v = kind.equals("INTEGER") ? (Number) v.longValue() : (Number) v.doubleValue();
                if (best == null || compareValues(v, best) * sign > 0) {
                    best = v;
                }
            }
        }
        return best;
    }
}
