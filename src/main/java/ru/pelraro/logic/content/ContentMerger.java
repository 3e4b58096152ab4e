package ru.pelraro.logic.content;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Merges a chunk of items into the stored ones of the same scope: items with a new key are
 * inserted, stored ones are kept, and with clearUnexists the stored ones missing from the chunk
 * are deleted.
 */
public class ContentMerger<ID, T> {

    /** The storage side of a merge. */
    public interface ContentMergerDelegate<ID, T> {

        ID getKey(T item);

        /** The stored items of the scope being merged. */
        List<T> loadExisting() throws SQLException;

        void insert(T item) throws SQLException;

        void delete(Collection<T> items) throws SQLException;
    }

    private final ContentMergerDelegate<ID, T> delegate;

    public ContentMerger(ContentMergerDelegate<ID, T> delegate) {
        this.delegate = delegate;
    }

    /** Returns the number of inserted plus deleted items. */
    public int merge(List<T> chunk, boolean clearUnexists) throws SQLException {
        Map<ID, T> existing = new HashMap<>();
        for (T item : delegate.loadExisting()) {
            existing.put(delegate.getKey(item), item);
        }
        int changed = 0;
        Set<ID> chunkKeys = new HashSet<>();
        for (T item : chunk) {
            ID key = delegate.getKey(item);
            chunkKeys.add(key);
            if (!existing.containsKey(key)) {
                delegate.insert(item);
                existing.put(key, item);
                changed++;
            }
        }
        if (clearUnexists) {
            List<T> gone = new ArrayList<>();
            for (Map.Entry<ID, T> entry : existing.entrySet()) {
                if (!chunkKeys.contains(entry.getKey())) {
                    gone.add(entry.getValue());
                }
            }
            if (!gone.isEmpty()) {
                delegate.delete(gone);
                changed += gone.size();
            }
        }
        return changed;
    }
}
