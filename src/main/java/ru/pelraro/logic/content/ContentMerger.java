package ru.pelraro.logic.content;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentMerger {

    public interface ContentMergerDelegate<ID, T> {

        ID getKey(T item);

        List<T> loadExisting() throws SQLException;

        void insert(T item) throws SQLException;

        void delete(Collection<T> items) throws SQLException;
    }

    /** Gives the number of items inserted plus deleted. */
    public static <ID, T> int merge(ContentMergerDelegate<ID, T> delegate, List<T> chunk, boolean clearUnexists)
            throws SQLException {
        Map<ID, T> missing = new HashMap<>();
        for (T item : delegate.loadExisting()) {
            missing.put(delegate.getKey(item), item);
        }
        Set<ID> stored = new HashSet<>(missing.keySet());
        int changed = 0;
        for (T item : chunk) {
            ID key = delegate.getKey(item);
            missing.remove(key);
            if (stored.add(key)) {
                delegate.insert(item);
                changed++;
            }
        }
        if (clearUnexists) {
            delegate.delete(missing.values());
            changed += missing.size();
        }
        return changed;
    }
}
