/*
 * For one login, finds the stored new-mail pushes whose message ids are in the given set, stamps
 * each with the new request time, increments its executed-request counter and writes it back. The
 * result is the total of the update counts.
 */
package ru.pelraro.data.cmd.database

import android.content.Context
import com.j256.ormlite.dao.Dao
import ru.pelraro.util.push.NewMailPush
import java.sql.SQLException

class UpdateNewMailPushCounterAndTimeCommand(context: Context, params: Params)
  : DatabaseCommandBase<UpdateNewMailPushCounterAndTimeCommand.Params, NewMailPush, Int>
    (context,
    NewMailPush::class.java,
    params) {

  @Throws(SQLException::class)
  override fun request(dao: Dao<NewMailPush, Int>): AsyncDbHandler.CommonResponse<NewMailPush, Int> {
    val pushes = dao.queryBuilder().where()
        .eq("profile_id", params.login)
        .and()
        .`in`("message_id", params.msgIds)
        .query()
    // The first map changes the queried objects in place and the second writes each one, so the
    // result counts updated rows, 0 when none matched.
    val result: Int = pushes.map { push ->
      push.apply {
        lastRequestedTime = params.newTime
        requestExecutedCount++
      }
    }.map { push ->
      dao.update(push)
    }.sum()
    return AsyncDbHandler.CommonResponse<NewMailPush, Int>(result)
  }

  data class Params(val login: String, val msgIds: Iterable<String>, val newTime: Long)
}
