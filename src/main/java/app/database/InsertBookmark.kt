/*
 * Binds the ten bookmark values to positions 1 to 10 of an insert statement, with shareLink at 9
 * ahead of the save time at 10, so the statement's column list must name them in that order.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

class InsertBookmark(
  private val otsKey: String,
  private val title: String,
  private val releaseTimestamp: Int,
  private val eventTimestamp: Int,
  private val originatorId: String,
  private val originatorName: String,
  private val releaseLink: String,
  private val previewImage: String?,
  private val shareLink: String,
  private val bookmarkSaveTimeInMillis: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, otsKey)
    statement.bindString(2, title)
    statement.bindLong(3, releaseTimestamp.toLong())
    statement.bindLong(4, eventTimestamp.toLong())
    statement.bindString(5, originatorId)
    statement.bindString(6, originatorName)
    statement.bindString(7, releaseLink)
    // bindString accepts null, so a missing previewImage is stored as NULL.
    statement.bindString(8, previewImage)
    statement.bindString(9, shareLink)
    statement.bindLong(10, bookmarkSaveTimeInMillis)
  }
}
