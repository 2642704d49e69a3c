package kd.bos.algo;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host platform's Row: one row of a DataSet, its values by field name. */
public class Row {

    private final Map<String, Object> values;

    public Row(Map<String, Object> values) {
        this.values = values;
    }

    boolean contains(String field) {
        return values.containsKey(field);
    }

    Object get(String field) {
        if (!values.containsKey(field)) {
            throw new IllegalArgumentException("Field not in row: " + field + " " + values.keySet());
        }
        return values.get(field);
    }

    /** A row of the given fields only, in that order. */
    Row select(String[] fields) {
        Map<String, Object> selected = new LinkedHashMap<>();
        for (String field : fields) {
            selected.put(field, get(field));
        }
        return new Row(selected);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Integer getInteger(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.intValue();
    }

    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : value.toString();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public BigDecimal getBigDecimal(String field) {
        Object value = get(field);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }
}
