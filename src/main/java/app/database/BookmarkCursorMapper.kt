/*
 * Turns one bookmark row into the mapper's result by reading columns 0 to 9 by position, in the
 * table's column order.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

class BookmarkCursorMapper(
  private val mapper: kotlin.Function10<kotlin.String, kotlin.String, kotlin.Int, kotlin.Int,
      kotlin.String, kotlin.String, kotlin.String, kotlin.String?, kotlin.Long, kotlin.String,
      kotlin.Any>,
) : Function1<SqlCursor, kotlin.Any> {
  override fun invoke(cursor: SqlCursor): kotlin.Any {
    // Integers arrive as Long and both timestamps are narrowed with toInt, so values beyond Int
    // range wrap; a null in any column but 7 throws from !!.
    return mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!.toInt(),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getString(9)!!
    )
  }
}
