/*
 * Implements MailEntityReferenceRepository with methods that do nothing: saves, updates and
 * deletes return without touching storage, and both find methods always return null.
 */
package ru.pelraro.data.cmd.database

import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.MailEntityContainerType
import ru.pelraro.logic.content.MailEntityReference
import ru.pelraro.logic.content.MailEntityType

class MailEntityReferenceRepositoryStub : MailEntityReferenceRepository {
  override fun updateContainerId(references: List<MailEntityReference>, newContainerId: String) {

  }

  override fun saveMessage(message: MailMessage) {

  }

  override fun saveThread(representation: MailThreadRepresentation) {

  }

  override fun deleteByAccountAndType(type: MailEntityType, account: String) {
  }

  override fun deleteByContainer(type: MailEntityType, account: String, containerType: MailEntityContainerType, containerId: String) {

  }

  /**
   * Always null, so a caller checking for a stored thread reference always sees none and takes its
   * not-found path.
   */
  override fun findThread(representation: MailThreadRepresentation): MailEntityReference? {
    return null
  }

  override fun updateEntityId(references: List<MailEntityReference>, newEntityId: String) {

  }

  override fun deleteMessage(message: MailMessage) {

  }

  /**
   * Always null, as for threads, so no message ever counts as already referenced.
   */
  override fun findMessage(message: MailMessage): MailEntityReference? {
    return null
  }
}
