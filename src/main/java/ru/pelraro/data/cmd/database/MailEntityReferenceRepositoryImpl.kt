/*
 * Persists mail entity references through an ORMLite DAO, turning messages and thread
 * representations into references with MailEntityReferenceMapper before matching them. Lookups,
 * saves and single deletes all go through buildReferenceQuery, which matches account, entity type,
 * entity id, container type and container id together. Every save calls deleteAccounts, and so
 * does any delete or update that reports changed rows. It removes the SEARCH-container references
 * of the affected accounts, so their search results are dropped whenever their stored references
 * change.
 */
package ru.pelraro.data.cmd.database

import com.j256.ormlite.stmt.Where
import ru.pelraro.data.cmd.database.action.DatabaseAction
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.cmd.MailEntityReferenceMapper
import ru.pelraro.logic.content.MailEntityContainerType
import ru.pelraro.logic.content.MailEntityReference
import ru.pelraro.logic.content.MailEntityType
import java.sql.SQLException

class MailEntityReferenceRepositoryImpl(daoProvider: DatabaseDaoProvider)
  : DatabaseAction(daoProvider), MailEntityReferenceRepository {

  /**
   * A message already stored under the same five key columns is not inserted again; see
   * saveReference.
   */
  @Throws(SQLException::class)
  override fun saveMessage(message: MailMessage) {
    saveReference(MailEntityReferenceMapper().fromMessage(message))
  }

  @Throws(SQLException::class)
  override fun deleteMessage(message: MailMessage) {
    deleteReference(MailEntityReferenceMapper().fromMessage(message))
  }

  /**
   * Returns the first row whose key columns all equal the mapped reference, or null when none
   * match.
   */
  @Throws(SQLException::class)
  override fun findMessage(message: MailMessage): MailEntityReference? {
    return buildReferenceQuery(MailEntityReferenceMapper().fromMessage(message)).queryForFirst()
  }

  @Throws(SQLException::class)
  override fun saveThread(representation: MailThreadRepresentation) {
    saveReference(MailEntityReferenceMapper().fromThreadRepresentation(representation))
  }

  @Throws(SQLException::class)
  override fun findThread(representation: MailThreadRepresentation): MailEntityReference? {
    return buildReferenceQuery(MailEntityReferenceMapper().fromThreadRepresentation(representation)).queryForFirst()
  }

  /**
   * Removes every reference of one entity type in the account, across all containers; search
   * references are cleared only if at least one row was deleted.
   */
  @Throws(SQLException::class)
  override fun deleteByAccountAndType(type: MailEntityType, account: String) {
    val deleteBuilder = referencesDao.deleteBuilder()
    deleteBuilder.where()
        .accountEq(account)
        .and()
        .entityTypeEq(type)
    if (deleteBuilder.delete() > 0) {
      deleteAccounts(setOf(account))
    }
  }

  /**
   * Narrows the delete to one container of the account, but not to an entity id, so every
   * reference of that type in the container goes.
   */
  @Throws(SQLException::class)
  override fun deleteByContainer(type: MailEntityType, account: String,
                                 containerType: MailEntityContainerType, containerId: String) {
    val deleteBuilder = referencesDao.deleteBuilder()
    deleteBuilder.where()
        .accountEq(account)
        .and()
        .entityTypeEq(type)
        .and()
        .containerTypeEq(containerType)
        .and()
        .containerIdEq(containerId)
    if (deleteBuilder.delete() > 0) {
      deleteAccounts(setOf(account))
    }
  }

  /**
   * Sets the given columns on each reference by its id. Accounts are collected into a set, so each
   * account's search references are cleared once even when several references share it.
   */
  @Throws(SQLException::class)
  fun updateFields(references: List<MailEntityReference>, updatableFields: Map<String, Any>) {
    val referenceIds = references.map { it.id } as ArrayList
    val accounts = references.map { it.accountName  }.toHashSet()
    updateByIds(accounts, referenceIds, updatableFields)
  }


  @Throws(SQLException::class)
  override fun updateContainerId(references: List<MailEntityReference>, newContainerId: String) {
    // The key is a column name, which updateByIds passes straight to updateColumnValue.
    val fields = mapOf<String, Any>("container_id" to newContainerId)
    updateFields(references, fields)
  }

  @Throws(SQLException::class)
  override fun updateEntityId(references: List<MailEntityReference>, newEntityId: String) {
    val fields = mapOf<String, Any>("entity_id" to newEntityId)
    updateFields(references, fields)
  }

  @Throws(SQLException::class)
  private fun updateByIds(accounts: HashSet<String>, referenceIds: ArrayList<Int>, updatableFields: Map<String, Any>) {
    // With an empty list no update is built and no search references are removed.
    if (referenceIds.isNotEmpty()) {
      val updateBuilder = referencesDao.updateBuilder()
      // Each map entry sets one column, keyed by its column name.
      updatableFields
          .forEach { updateBuilder.updateColumnValue(it.key, it.value) }
      updateBuilder.where().`in`("id", referenceIds)
      // Search references are dropped only when some row actually changed.
      if (updateBuilder.update() > 0) {
        deleteAccounts(accounts)
      }
    }
  }

  /**
   * Inserts the reference only when no row matches all its key columns. Otherwise only the stored
   * id is copied onto the argument and nothing is written. Search references of the account are
   * cleared in both cases.
   */
  @Throws(SQLException::class)
  private fun saveReference(reference: MailEntityReference) {
    val dbRef = buildReferenceQuery(reference).queryForFirst()
    if (dbRef != null) {
      reference.id = dbRef.id
    } else {
      referencesDao.create(reference)
    }
    deleteAccounts(setOf(reference.accountName))
  }

  @Throws(SQLException::class)
  private fun deleteReference(reference: MailEntityReference) {
    // Fetches all rows matching the key columns, then deletes that collection; a result of 0 means
    // nothing matched.
    val result = referencesDao.delete(buildReferenceQuery(reference).query())
    if (result > 0) {
      deleteAccounts(setOf(reference.accountName))
    }
  }

  // Matches a stored reference by all of its key columns
  @Throws(SQLException::class)
  private fun buildReferenceQuery(reference: MailEntityReference) : Where<MailEntityReference, *> {
    return referencesDao.queryBuilder()
        .where()
        .accountEq(reference.accountName)
        .and()
        .entityTypeEq(reference.entityType)
        .and()
        .entityIdEq(reference.entityId)
        .and()
        .containerTypeEq(reference.containerType)
        .and()
        .containerIdEq(reference.containerId)
  }
  
  /**
   * Each helper adds one equality test on a column of the references table; callers chain them
   * with and().
   */
  @Throws(SQLException::class)
  private fun Where<MailEntityReference, *>.accountEq(account: String) = eq("account", account)
  @Throws(SQLException::class)
  private fun Where<MailEntityReference, *>.entityTypeEq(entityType: MailEntityType) = eq("entity_type", entityType)
  @Throws(SQLException::class)
  private fun Where<MailEntityReference, *>.entityIdEq(entityId: String) = eq("entity_id", entityId)
  @Throws(SQLException::class)
  private fun Where<MailEntityReference, *>.containerTypeEq(containerType: MailEntityContainerType) = eq("container_type", containerType)
  @Throws(SQLException::class)
  private fun Where<MailEntityReference, *>.containerIdEq(containerId: String) = eq("container_id", containerId)

  // Removes the search-container references of the given accounts
  @Throws(SQLException::class)
  fun deleteAccounts(accounts: Set<String>) {
    // Only SEARCH rows are touched; the count returned by delete() is discarded, so this runs the
    // same whether or not anything matched.
    val searchedReferencesBuilder = referencesDao.deleteBuilder()
    searchedReferencesBuilder.where()
        .containerTypeEq(MailEntityContainerType.SEARCH)
        .and()
        .`in`("account", accounts)
    searchedReferencesBuilder.delete()
  }
}
