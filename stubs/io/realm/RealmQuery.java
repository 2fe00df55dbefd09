/*
 * Stand-in for Realm's RealmQuery (README: stubs). Realm's own library carries native code built
 * for Android devices only; this one filters the stored objects by their fields. Conditions are
 * joined by "and"; not() negates the next condition or group.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    /** The open groups, innermost first; the last one is the whole query. */
    private final Deque<List<Predicate<Object>>> groups = new ArrayDeque<>();
    /** Whether each open group was opened right after not(). */
    private final Deque<Boolean> negatedGroups = new ArrayDeque<>();
    private boolean not;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.push(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(object -> Objects.equals(Realm.fieldValue(object, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(object -> Objects.equals(Realm.fieldValue(object, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(object -> Objects.equals(Realm.fieldValue(object, fieldName), value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(object -> Arrays.asList(values).contains(Realm.fieldValue(object, fieldName)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(object -> Arrays.asList(values).contains(Realm.fieldValue(object, fieldName)));
    }

    public RealmQuery<E> not() {
        not = true;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        negatedGroups.push(not);
        not = false;
        groups.push(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = all(groups.pop());
        not = negatedGroups.pop();
        return add(group);
    }

    public RealmResults<E> findAll() {
        Predicate<Object> query = all(groups.getLast());
        List<E> matches = new ArrayList<>();
        for (E object : Realm.all(clazz)) {
            if (query.test(object)) matches.add(object);
        }
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        RealmResults<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.peek().add(not ? condition.negate() : condition);
        not = false;
        return this;
    }

    private static Predicate<Object> all(List<Predicate<Object>> conditions) {
        return object -> conditions.stream().allMatch(condition -> condition.test(object));
    }
}
