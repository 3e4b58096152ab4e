package ru.pelraro.data.cmd.database.action

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import ru.pelraro.data.cmd.database.DatabaseDaoProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.MailEntityContainerType
import ru.pelraro.logic.content.MailEntityType

// Deletes the account's entities that no reference of the container type points to
class ClearUnreferredMailEntitiesDbAction(daoProvider: DatabaseDaoProvider) : DatabaseAction(daoProvider) {

  fun clear(account: String, inSearch: Boolean): Int =
    delete(MailMessage::class.java, "id", account, MailEntityType.MESSAGE, inSearch) +
        delete(MailThreadRepresentation::class.java, "mail_thread", account, MailEntityType.THREAD, inSearch)

  private fun <T> delete(table: Class<T>, idColumn: String, account: String, type: MailEntityType, inSearch: Boolean): Int {
    val referred = referencesDao.queryBuilder().selectColumns("entity_id")
    referred.where().eq("account", SelectArg(account))
        .and().eq("entity_type", type)
        .and().eq("container_type", if (inSearch) MailEntityContainerType.SEARCH else MailEntityContainerType.FOLDER)
    val delete = daoProvider.getDao<Dao<T, *>, T>(table).deleteBuilder()
    delete.where().eq("account", SelectArg(account)).and().notIn(idColumn, referred)
    return delete.delete()
  }
}
