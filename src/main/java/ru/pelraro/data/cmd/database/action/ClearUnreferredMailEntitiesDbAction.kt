package ru.pelraro.data.cmd.database.action

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import ru.pelraro.data.cmd.database.DatabaseDaoProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.MailEntityContainerType
import ru.pelraro.logic.content.MailEntityType

// Deletes the account's entities that no reference points to (in search, no SEARCH reference);
// outside search a message also stays while its thread is referred to
class ClearUnreferredMailEntitiesDbAction(daoProvider: DatabaseDaoProvider) : DatabaseAction(daoProvider) {

  fun clear(account: String, inSearch: Boolean): Int =
    delete(MailMessage::class.java, "id", account, MailEntityType.MESSAGE, inSearch) +
        delete(MailThreadRepresentation::class.java, "mail_thread", account, MailEntityType.THREAD, inSearch)

  private fun <T> delete(table: Class<T>, idColumn: String, account: String, type: MailEntityType, inSearch: Boolean): Int {
    val dao = daoProvider.getDao<Dao<T, *>, T>(table)
    val delete = dao.deleteBuilder()
    val where = delete.where().eq("account", SelectArg(account)).and().notIn(idColumn, referred(account, type, inSearch))
    if (type == MailEntityType.MESSAGE && !inSearch) {
      val inReferredThreads = dao.queryBuilder().selectColumns("id")
      inReferredThreads.where().`in`("thread_id", referred(account, MailEntityType.THREAD, false))
      where.and().notIn("id", inReferredThreads)
    }
    return delete.delete()
  }

  private fun referred(account: String, type: MailEntityType, inSearch: Boolean) =
    referencesDao.queryBuilder().selectColumns("entity_id").apply {
      val where = where().eq("account", SelectArg(account)).and().eq("entity_type", type)
      if (inSearch) where.and().eq("container_type", MailEntityContainerType.SEARCH)
    }
}
