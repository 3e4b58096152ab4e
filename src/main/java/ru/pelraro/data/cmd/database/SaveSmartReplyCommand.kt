/*
 * Inserts each smart reply as a new row, working on copies made at construction so later changes
 * to the caller's objects don't alter what gets saved, and returns the summed create counts.
 */
package ru.pelraro.data.cmd.database

import android.content.Context
import com.j256.ormlite.dao.Dao
import ru.pelraro.data.entities.SmartReply
import java.sql.SQLException

class SaveSmartReplyCommand(context: Context, smartReplies: Iterable<SmartReply>) : DatabaseCommandBase<Iterable<SmartReply>, SmartReply, Int>(context,
  SmartReply::class.java, smartReplies.map { it.copy() }) {

  @Throws(SQLException::class)
  override fun request(dao: Dao<SmartReply, Int>): AsyncDbHandler.CommonResponse<SmartReply, Int> {
    // Sums the per-row results of create, so an empty input gives 0.
    val count = params.map { dao.create(it) }
        .sum()
    return AsyncDbHandler.CommonResponse<SmartReply, Int>(count)
  }
}
