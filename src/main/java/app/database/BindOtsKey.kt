/*
 * Binds one string key as parameter 1; BookmarkQueries.deleteById uses it to fill the otsKey
 * placeholder.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindOtsKey(
  private val key: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, key)
  }
}
