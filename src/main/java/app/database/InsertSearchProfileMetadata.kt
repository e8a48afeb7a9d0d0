/*
 * Binds one metadata row's four values to positions 1 to 4 in table column order, widening the
 * unread count from Int to Long for bindLong.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

class InsertSearchProfileMetadata(
  private val searchQuery: String,
  private val channelKey: String,
  private val lastClickedTimestampInSeconds: Long,
  private val unreadMessagesCount: Int,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, searchQuery)
    statement.bindString(2, channelKey)
    statement.bindLong(3, lastClickedTimestampInSeconds)
    statement.bindLong(4, unreadMessagesCount.toLong())
  }
}
