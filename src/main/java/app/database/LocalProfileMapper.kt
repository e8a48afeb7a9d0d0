/*
 * Reads seven columns by position into the mapper: column 3 is true only when it equals 1, so 0 or
 * 2 give false; column 2 alone may be null, and other nulls throw.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

class LocalProfileMapper(
  private val mapper: kotlin.Function7<kotlin.String, kotlin.String, kotlin.String?, kotlin.Boolean,
      kotlin.String, kotlin.String, kotlin.String, kotlin.Any>,
) : Function1<SqlCursor, kotlin.Any> {
  override fun invoke(cursor: SqlCursor): kotlin.Any {
    return mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!
    )
  }
}
