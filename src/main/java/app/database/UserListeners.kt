/*
 * Returns the user query group's own listener list, reached through the owning database rather
 * than copied.
 */
package app.database

import com.squareup.sqldelight.Query

class UserListeners(
  private val userQueries: UserQueries,
) : Function0<kotlin.collections.MutableList<Query<out kotlin.Any>>> {
  override fun invoke(): MutableList<Query<out Any>> {
    return userQueries.database.userQueries.queryListeners
  }
}
