package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.logic.content.ContentMerger;

/**
 * Merges one chunk of items into a table through the delegate a subclass gives; the result counts
 * the inserted and deleted rows.
 */
public abstract class MergeChunkToDb<P extends MergeChunkToDb.Params<T>, T, ID> extends DatabaseCommandBase<P, T, ID> {

    public MergeChunkToDb(Context context, Class<T> entityClass, P params) {
        super(context, entityClass, params);
    }

    protected abstract ContentMerger.ContentMergerDelegate<ID, T> createMergerDelegate(Dao<T, ID> dao);

    @Override
    protected AsyncDbHandler.CommonResponse<T, ID> request(Dao<T, ID> dao) throws SQLException {
        P params = getParams();
        int count = new ContentMerger<>(createMergerDelegate(dao)).merge(params.getItems(), params.isClearUnexists());
        return new AsyncDbHandler.CommonResponse<>(count);
    }

    public static class Params<T> {

        private final List<T> items;
        private final String accountName;
        private final boolean clearUnexists;

        /**
         * Stored items are never overwritten by a merge, so ignoreRemoteChanges changes nothing;
         * no caller gives the last two (range bounds of the chunk), and they are not used.
         */
        public Params(List<T> items, String accountName, boolean clearUnexists, boolean ignoreRemoteChanges,
                      Object from, Object to) {
            this.items = items;
            this.accountName = accountName;
            this.clearUnexists = clearUnexists;
        }

        public List<T> getItems() {
            return items;
        }

        public String getAccount() {
            return accountName;
        }

        public boolean isClearUnexists() {
            return clearUnexists;
        }
    }
}
