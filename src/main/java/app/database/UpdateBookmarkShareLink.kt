/*
 * Binds the timestamp, otsKey and shareLink to positions 1, 2 and 3 in that order, so any
 * statement using it must put its placeholders in the same sequence.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

class UpdateBookmarkShareLink(
  private val timestamp: Long,
  private val otsKey: String,
  private val shareLink: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, timestamp)
    statement.bindString(2, otsKey)
    statement.bindString(3, shareLink)
  }
}
