// Stand-in for io.realm.RealmQuery (Realm Java database): filters over the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Conditions on the stored objects of one class; field names are the model's field names.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Predicate<E>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(mClass, fieldName);
        mConditions.add(o -> Objects.equals(Realm.getField(field, o), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        Field field = Realm.field(mClass, fieldName);
        Set<Object> wanted = new HashSet<>(Arrays.asList(values));
        mConditions.add(o -> {
            Object value = Realm.getField(field, o);
            return wanted.contains(value instanceof Number ? (Object) ((Number) value).longValue() : value);
        });
        return this;
    }

    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    /** The matches with the first object of each distinct value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        Field field = Realm.field(mClass, fieldName);
        Set<Object> seen = new HashSet<>();
        List<E> result = new ArrayList<>();
        for (E object : matches()) {
            if (seen.add(Realm.getField(field, object))) {
                result.add(object);
            }
        }
        return new RealmResults<>(result);
    }

    /** The largest value of a numeric field among the matches, or null when nothing matches. */
    public Number max(String fieldName) {
        Field field = Realm.field(mClass, fieldName);
        Number max = null;
        for (E object : matches()) {
            // A non-numeric field fails here with ClassCastException, whereas real Realm rejects
            // it with IllegalArgumentException.
            Number value = (Number) Realm.getField(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    private List<E> matches() {
        // Only a closed Realm is refused here; real Realm also throws IllegalStateException when
        // an instance is used from a thread other than the one that opened it, which this stub
        // never checks.
        mRealm.checkOpen();
        List<E> result = new ArrayList<>();
        for (E object : mRealm.store().snapshot(mClass)) {
            boolean match = true;
            for (Predicate<E> condition : mConditions) {
                match &= condition.test(object);
            }
            if (match) {
                result.add(object);
            }
        }
        return result;
    }
}
