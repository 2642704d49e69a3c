package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Stand-in for the host platform's DataSet: an in-memory cursor over rows. Reading consumes it, and
 * so do select, where and join; copy gives a fresh cursor over the rows not yet read.
 */
public class DataSet implements Iterable<Row>, Iterator<Row> {

    private final List<Row> rows;
    private int position;

    public DataSet(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public boolean hasNext() {
        return position < rows.size();
    }

    @Override
    public Row next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return rows.get(position++);
    }

    @Override
    public Iterator<Row> iterator() {
        return this;
    }

    /** Reads all rows not yet read. */
    List<Row> drain() {
        List<Row> rest = copy().rows;
        close();
        return rest;
    }

    public DataSet copy() {
        return new DataSet(new ArrayList<>(rows.subList(position, rows.size())));
    }

    public void close() {
        position = rows.size();
    }

    public DataSet select(String[] fields) {
        List<Row> selected = new ArrayList<>();
        for (Row row : drain()) {
            selected.add(row.select(fields));
        }
        return new DataSet(selected);
    }

    /** Keeps the rows where a condition of the form {@code field=value} holds. */
    public DataSet where(String condition) {
        String[] parts = condition.split("=", 2);
        List<Row> kept = new ArrayList<>();
        for (Row row : drain()) {
            if (parts[1].trim().equals(String.valueOf(row.get(parts[0].trim())))) {
                kept.add(row);
            }
        }
        return new DataSet(kept);
    }

    public JoinDataSet join(DataSet right) {
        return new JoinDataSet(this, right);
    }
}
