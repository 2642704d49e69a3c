package kd.bos.algo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's join builder: an inner join on every {@code on} pair, each
 * selected field taken from the left side when it has it, else from the right.
 */
public class JoinDataSet {

    private final DataSet left;
    private final DataSet right;
    private final List<String[]> keys = new ArrayList<>();
    private String[] fields = new String[0];

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet select(String[] fields) {
        this.fields = fields;
        return this;
    }

    public JoinDataSet on(String leftField, String rightField) {
        keys.add(new String[]{leftField, rightField});
        return this;
    }

    public DataSet finish() {
        List<Row> rightRows = right.drain();
        List<Row> joined = new ArrayList<>();
        for (Row leftRow : left.drain()) {
            for (Row rightRow : rightRows) {
                if (matches(leftRow, rightRow)) {
                    Map<String, Object> values = new LinkedHashMap<>();
                    for (String field : fields) {
                        values.put(field, leftRow.contains(field) ? leftRow.get(field) : rightRow.get(field));
                    }
                    joined.add(new Row(values));
                }
            }
        }
        return new DataSet(joined);
    }

    private boolean matches(Row leftRow, Row rightRow) {
        for (String[] key : keys) {
            Object value = leftRow.get(key[0]);
            if (value == null || !value.equals(rightRow.get(key[1]))) {
                return false;
            }
        }
        return true;
    }
}
