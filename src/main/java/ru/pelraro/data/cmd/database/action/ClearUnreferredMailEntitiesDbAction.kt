package ru.pelraro.data.cmd.database.action

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import ru.pelraro.data.cmd.database.DatabaseDaoProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.MailEntityContainerType
import ru.pelraro.logic.content.MailEntityReference
import ru.pelraro.logic.content.MailEntityType
import java.sql.SQLException

/**
 * Deletes the account's messages and thread representations that no reference of the container
 * type (SEARCH when inSearch, else FOLDER) points to.
 */
class ClearUnreferredMailEntitiesDbAction(daoProvider: DatabaseDaoProvider) : DatabaseAction(daoProvider) {

  @Throws(SQLException::class)
  fun clear(account: String, inSearch: Boolean): Int {
    val containerType = if (inSearch) MailEntityContainerType.SEARCH else MailEntityContainerType.FOLDER

    val messages: Dao<MailMessage, String> = daoProvider.getDao(MailMessage::class.java)
    val messagesDelete = messages.deleteBuilder()
    messagesDelete.where()
        .eq("account", account)
        .and()
        .notIn("id", referredIds(account, MailEntityType.MESSAGE, containerType))

    val representations: Dao<MailThreadRepresentation, Int> = daoProvider.getDao(MailThreadRepresentation::class.java)
    val representationsDelete = representations.deleteBuilder()
    representationsDelete.where()
        .eq("account", account)
        .and()
        .notIn("mail_thread", referredIds(account, MailEntityType.THREAD, containerType))

    return messagesDelete.delete() + representationsDelete.delete()
  }

  // The entity ids the account's references of that type and container type point to
  @Throws(SQLException::class)
  private fun referredIds(account: String, type: MailEntityType,
                          containerType: MailEntityContainerType): QueryBuilder<MailEntityReference, Int> {
    val query = referencesDao.queryBuilder()
    query.selectColumns("entity_id")
        .where()
        .eq("account", account)
        .and()
        .eq("entity_type", type)
        .and()
        .eq("container_type", containerType)
    return query
  }
}
