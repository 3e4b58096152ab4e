/*
 * Merges a chunk of references for one folder into the database, then inserts the mail list
 * entities and removes entities that are no longer referenced. The merge itself runs in the
 * superclass request, using the delegate built here, which limits matching to the account and
 * folder in Params. The entity insert and the cleanup run only after it, and a failure in either
 * replaces the merge response with an error response.
 */
package ru.pelraro.data.cmd.database

import android.content.Context
import com.j256.ormlite.dao.Dao
import ru.pelraro.data.cmd.database.action.ClearUnreferredMailEntitiesDbAction
import ru.pelraro.data.cmd.database.action.InsertMailEntitiesDbAction
import ru.pelraro.logic.content.ContentMerger
import ru.pelraro.logic.content.MailEntityReference
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.util.log.Log
import java.sql.SQLException

class MergeMailEntityReference(context: Context, private val params: Params) : MergeChunkToDb<MergeMailEntityReference.Params, MailEntityReference, String>
  (context, MailEntityReference::class.java, params) {

  override fun createMergerDelegate(dao: Dao<MailEntityReference, String>): ContentMerger.ContentMergerDelegate<String, MailEntityReference> {
    return MailEntityReferenceMergerDelegate(dao, MailEntityReferenceInFolderMergerQuery(params.account, params.folderId, false))
  }

  override fun request(dao: Dao<MailEntityReference, String>): AsyncDbHandler.CommonResponse<MailEntityReference, String> {
    // The merge response is kept and returned only if both later steps succeed; an SQLException in
    // either returns a response carrying that exception instead.
    val response = super.request(dao)
    try {
      val entitiesCount = InsertMailEntitiesDbAction(daoProvider).insert(params.entities)
      log.d("Inserted " + entitiesCount + " entities")
    } catch (e: SQLException) {
      log.d("Unable to insert entities", e)
      return AsyncDbHandler.CommonResponse(e)
    }

    try {
      // Passes inSearch = false, matching the false given to the merger query built above.
      val count = ClearUnreferredMailEntitiesDbAction(daoProvider).clear(params.account, inSearch = false)
      log.d("Cleaned " + count + " unreferred entities")
    } catch (e: SQLException) {
      log.e("Unable to clean up unreferred mail entities", e)
      return AsyncDbHandler.CommonResponse(e)
    }
    return response
  }

  class Params(items: List<MailEntityReference>, val entities: List<MailListItem<*>>,
               accountName: String, val folderId: Long,
               clearUnexists: Boolean, ignoreRemoteChanges: Boolean)
    : MergeChunkToDb.Params<MailEntityReference>(items, accountName, clearUnexists, ignoreRemoteChanges, null, null)

  private companion object {
    private val log = Log.getLog(MergeMailEntityReference::class.java)
  }
}
