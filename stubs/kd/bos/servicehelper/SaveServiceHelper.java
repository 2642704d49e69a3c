package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the host platform's persistence: one in-memory store of saved objects by entity name,
 * which {@link QueryServiceHelper} reads.
 */
public class SaveServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    public static void save(String entityName, DynamicObject... objects) {
        STORE.computeIfAbsent(entityName, key -> new ArrayList<>()).addAll(Arrays.asList(objects));
    }

    public static void clear() {
        STORE.clear();
    }

    static List<DynamicObject> load(String entityName) {
        return STORE.getOrDefault(entityName, Collections.emptyList());
    }
}
