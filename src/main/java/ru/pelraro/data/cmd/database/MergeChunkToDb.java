package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.logic.content.ContentMerger;

public abstract class MergeChunkToDb<P extends MergeChunkToDb.Params<T>, T, ID> extends DatabaseCommandBase<P, T, ID> {

    public MergeChunkToDb(Context context, Class<T> entityClass, P params) {
        super(context, entityClass, params);
    }

    protected abstract ContentMerger.ContentMergerDelegate<ID, T> createMergerDelegate(Dao<T, ID> dao);

    @Override
    protected AsyncDbHandler.CommonResponse<T, ID> request(Dao<T, ID> dao) throws SQLException {
        Params<T> params = getParams();
        return new AsyncDbHandler.CommonResponse<>(ContentMerger.merge(createMergerDelegate(dao), params.items, params.clearUnexists));
    }

    public static class Params<T> {

        private final List<T> items;
        private final String accountName;
        private final boolean clearUnexists;

        // Stored items are never overwritten, so ignoreRemoteChanges changes nothing
        public Params(List<T> items, String accountName, boolean clearUnexists, boolean ignoreRemoteChanges,
                      Object from, Object to) {
            this.items = items;
            this.accountName = accountName;
            this.clearUnexists = clearUnexists;
        }

        public String getAccount() {
            return accountName;
        }
    }
}
