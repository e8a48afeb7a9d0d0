/*
 * Binds the seven localProfile values to positions 1 to 7 of the insert and leaves ID to the
 * table's autoincrement.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

class InsertLocalProfile(
  private val searchQuery: String,
  private val channelName: String,
  private val channelKey: String,
  private val isSubscribed: Boolean,
  private val subscriptionId: String,
  private val originatorName: String,
  private val originatorDescription: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, searchQuery)
    statement.bindString(2, channelName)
    statement.bindString(3, channelKey)
    // Stores the flag as 1 or 0; LocalProfileMapper reads it back as true only for 1.
    statement.bindLong(4, if (isSubscribed) 1L else 0L)
    statement.bindString(5, subscriptionId)
    statement.bindString(6, originatorName)
    statement.bindString(7, originatorDescription)
  }
}
