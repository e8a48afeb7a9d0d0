package app.database

import app.profile.User
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class UserQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  internal val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  // The app keeps one user, the device's.
  fun selectAll(): Query<User> = Query(1877325513, queryListeners, driver, "User.sq", "selectAll",
      "SELECT * FROM user LIMIT 1") {
    User(it.getString(0)!!, it.getString(1)!!, it.getString(2), it.getLong(3)!! == 1L,
        it.getString(4)!!, it.getString(5)!!, it.getString(6)!!)
  }

  fun insert(
    uid: String,
    appVersion: String,
    pushToken: String?,
    themePushActive: Boolean,
    operatingSystem: String,
    osVersion: String,
    deviceType: String,
  ) {
    driver.execute(1877325514, """
    |INSERT OR REPLACE INTO user(uid, appVersion, pushToken, themePushActive, operatingSystem,
    |osVersion, deviceType) VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      bindString(1, uid)
      bindString(2, appVersion)
      bindString(3, pushToken)
      bindLong(4, if (themePushActive) 1L else 0L)
      bindString(5, operatingSystem)
      bindString(6, osVersion)
      bindString(7, deviceType)
    }
    notifyQueries(1877325514, UserListeners(this))
  }
}
