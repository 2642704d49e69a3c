package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host platform's operate option: named variables that the caller of an operation sets. */
public class OperateOption {

    private final Map<String, String> variables = new HashMap<>();

    public static OperateOption create() {
        return new OperateOption();
    }

    public void setVariableValue(String name, String value) {
        variables.put(name, value);
    }

    public boolean containsVariable(String name) {
        return variables.containsKey(name);
    }
}
