/*
 * Reads four columns by position; the unread count arrives as Long and is narrowed with toInt, and
 * a null in any column throws from !!.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

class SearchProfileMetadataMapper(
  private val mapper: kotlin.Function4<kotlin.String, kotlin.String, kotlin.Long, kotlin.Int, kotlin.Any>,
) : Function1<SqlCursor, kotlin.Any> {
  override fun invoke(cursor: SqlCursor): kotlin.Any {
    return mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!.toInt()
    )
  }
}
