package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Stand-in for the host platform's query filter: a field path compared by "=" or "in", with the
 * filters added by {@link #and(QFilter)} required as well.
 */
public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    /** Adds the filter to this one and returns this one. */
    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether a row, given as the value of each field path, passes this filter. */
    public boolean test(Function<String, Object> valueOf) {
        Object actual = valueOf.apply(property);
        boolean passes;
        switch (compare) {
            case "=":
                passes = Objects.equals(actual, value);
                break;
            case "in":
                passes = ((Collection<?>) value).contains(actual);
                break;
            default:
                throw new IllegalArgumentException("Unsupported compare: " + compare);
        }
        for (QFilter filter : ands) {
            passes = passes && filter.test(valueOf);
        }
        return passes;
    }
}
