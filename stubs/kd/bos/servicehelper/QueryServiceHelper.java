package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the host platform's query service, over the objects saved by {@link SaveServiceHelper}.
 * A selected field is a dotted path, named by its alias or else by the path itself. A path that
 * starts with an entry collection gives one row per entry; a referenced object resolves to its pk.
 */
public class QueryServiceHelper {

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields,
                                       QFilter[] filters, String orderBy) {
        Map<String, String> paths = new LinkedHashMap<>();
        for (String field : selectFields.split(",")) {
            String[] parts = field.trim().split("(?i)\\s+as\\s+");
            paths.put(parts[parts.length - 1], parts[0]);
        }
        List<Row> rows = new ArrayList<>();
        for (DynamicObject object : SaveServiceHelper.load(entityName)) {
            String entryName = entryName(object, paths.values());
            List<DynamicObject> entries = entryName == null
                    ? Collections.singletonList(object) : object.getDynamicObjectCollection(entryName);
            for (DynamicObject entry : entries) {
                Function<String, Object> valueOf = path -> path.split("\\.")[0].equals(entryName)
                        ? resolve(entry, path.substring(entryName.length() + 1)) : resolve(object, path);
                boolean passes = true;
                for (QFilter filter : filters) {
                    passes = passes && filter.test(valueOf);
                }
                if (passes) {
                    Map<String, Object> values = new LinkedHashMap<>();
                    paths.forEach((name, path) -> values.put(name, valueOf.apply(path)));
                    rows.add(new Row(values));
                }
            }
        }
        return new DataSet(rows);
    }

    /** The entry collection that the selected paths start with, if any. */
    private static String entryName(DynamicObject object, Iterable<String> paths) {
        for (String path : paths) {
            String first = path.split("\\.")[0];
            if (object.get(first) instanceof DynamicObjectCollection) {
                return first;
            }
        }
        return null;
    }

    private static Object resolve(DynamicObject object, String path) {
        Object value = object;
        for (String property : path.split("\\.")) {
            if (!(value instanceof DynamicObject)) {
                return null;
            }
            value = ((DynamicObject) value).get(property);
        }
        return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
    }
}
