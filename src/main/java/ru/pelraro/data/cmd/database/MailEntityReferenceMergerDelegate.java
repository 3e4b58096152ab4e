package ru.pelraro.data.cmd.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import ru.pelraro.logic.content.ContentMerger;
import ru.pelraro.logic.content.MailEntityReference;

public class MailEntityReferenceMergerDelegate implements ContentMerger.ContentMergerDelegate<String, MailEntityReference> {

    private final Dao<MailEntityReference, ?> dao;
    private final MailEntityReferenceInFolderMergerQuery query;

    public MailEntityReferenceMergerDelegate(Dao<MailEntityReference, ?> dao, MailEntityReferenceInFolderMergerQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public String getKey(MailEntityReference item) {
        return item.getEntityType() + ":" + item.getEntityId();
    }

    @Override
    public List<MailEntityReference> loadExisting() throws SQLException {
        return query.query(dao);
    }

    @Override
    public void insert(MailEntityReference item) throws SQLException {
        dao.create(item);
    }

    @Override
    public void delete(Collection<MailEntityReference> items) throws SQLException {
        dao.delete(items);
    }
}
