/*
 * Defines the app's SQLDelight database: an interface exposing five query groups, an
 * implementation that builds them all on one driver, and the schema object that creates or
 * upgrades the tables. Callers get an instance through the companion's invoke and run
 * Schema.create or Schema.migrate on the driver before querying. Each query group receives the
 * database itself and the shared driver, so listener helpers can reach sibling groups through it.
 * The create and migrate methods hold the same SQL in the same order and must change together.
 */
package app.database

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Extending Transacter lets callers wrap writes from several query groups in one transaction on
 * the shared driver.
 */
interface AppDatabase : Transacter {
  val bookmarkQueries: BookmarkQueries

  val localProfileQueries: LocalProfileQueries

  val recentSearchQueries: RecentSearchQueries

  val searchProfileMetadataQueries: SearchProfileMetadataQueries

  val userQueries: UserQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = AppDatabaseImpl.AppDatabaseSchema

    /**
     * Lets callers write AppDatabase(driver); each call builds a new AppDatabaseImpl with its own
     * query objects.
     */
    operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
  }
}

/**
 * Transactions are tracked on the driver, and TransacterImpl gets the same driver as every query
 * group, so a transaction opened here covers their statements too.
 */
class AppDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), AppDatabase {
  /**
   * Passing this while the constructor still runs works because the listener helpers read database
   * fields only when a write notifies, after construction has finished.
   */
  override val bookmarkQueries: BookmarkQueries = BookmarkQueries(this, driver)

  override val localProfileQueries: LocalProfileQueries = LocalProfileQueries(this, driver)

  override val recentSearchQueries: RecentSearchQueries = RecentSearchQueries(this, driver)

  override val searchProfileMetadataQueries: SearchProfileMetadataQueries =
      SearchProfileMetadataQueries(this, driver)

  override val userQueries: UserQueries = UserQueries(this, driver)

  object AppDatabaseSchema : SqlDriver.Schema {
    // Bumped together with a new branch in migrate and the matching statements appended to create.
    override val version: Int
      get() = 5

    // Runs every migration step's statements in order, so a fresh install ends with the same
    // layout as an upgraded one; for example, bookmark is created with nine columns and then gains
    // shareLink as its tenth.
    override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE bookmark(
          |    otsKey TEXT PRIMARY KEY,
          |    title TEXT NOT NULL,
          |    releaseTimestamp INTEGER NOT NULL,
          |    eventTimestamp INTEGER NOT NULL,
          |    originatorId TEXT NOT NULL,
          |    originatorName TEXT NOT NULL,
          |    releaseLink TEXT NOT NULL,
          |    previewImage TEXT,
          |    bookmarkSaveTimeInMillis INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE recentSearchQuery(
          |query TEXT NOT NULL PRIMARY KEY
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS user(
          |uid TEXT NOT NULL PRIMARY KEY,
          |appVersion TEXT NOT NULL,
          |pushToken TEXT DEFAULT "",
          |themePushActive INTEGER NOT NULL,
          |operatingSystem TEXT NOT NULL,
          |osVersion TEXT NOT NULL,
          |deviceType TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS localProfile(
          |ID INTEGER PRIMARY KEY AUTOINCREMENT,
          |searchQuery TEXT NOT NULL,
          |channelName TEXT NOT NULL,
          |channelKey TEXT NOT NULL,
          |isSubscribed INTEGER DEFAULT 0 NOT NULL,
          |subscriptionId TEXT DEFAULT ""
          |)
          """.trimMargin(), 0)
      // Added after the table exists, so shareLink is the last column and SELECT * returns it at
      // position 9, where BookmarkCursorMapper reads it.
      driver.execute(null, "ALTER TABLE bookmark ADD COLUMN shareLink TEXT NOT NULL DEFAULT \"\"",
          0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS searchProfileMetadata(
          |searchQuery TEXT NOT NULL,
          |channelKey TEXT NOT NULL,
          |lastClickedTimestampInSeconds INTEGER NOT NULL,
          |unreadMessagesCount INTEGER NOT NULL,
          |PRIMARY KEY (searchQuery, channelKey)
          |)
          """.trimMargin(), 0)
      // SQLite needs a default when adding a NOT NULL column, and rows already present take that
      // default.
      driver.execute(null,
          "ALTER TABLE localProfile ADD COLUMN originatorName TEXT NOT NULL DEFAULT \"\"", 0)
      driver.execute(null,
          "ALTER TABLE localProfile ADD COLUMN originatorDescription TEXT NOT NULL DEFAULT \"\"", 0)
    }

    // Applies, step by step, every schema change between the two versions.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // Branch k runs when oldVersion <= k < newVersion, taking the schema from k to k + 1; going
      // from 3 to 5 skips the first two branches and runs the searchProfileMetadata and
      // localProfile steps.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE bookmark(
            |    otsKey TEXT PRIMARY KEY,
            |    title TEXT NOT NULL,
            |    releaseTimestamp INTEGER NOT NULL,
            |    eventTimestamp INTEGER NOT NULL,
            |    originatorId TEXT NOT NULL,
            |    originatorName TEXT NOT NULL,
            |    releaseLink TEXT NOT NULL,
            |    previewImage TEXT,
            |    bookmarkSaveTimeInMillis INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE recentSearchQuery(
            |query TEXT NOT NULL PRIMARY KEY
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS user(
            |uid TEXT NOT NULL PRIMARY KEY,
            |appVersion TEXT NOT NULL,
            |pushToken TEXT DEFAULT "",
            |themePushActive INTEGER NOT NULL,
            |operatingSystem TEXT NOT NULL,
            |osVersion TEXT NOT NULL,
            |deviceType TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS localProfile(
            |ID INTEGER PRIMARY KEY AUTOINCREMENT,
            |searchQuery TEXT NOT NULL,
            |channelName TEXT NOT NULL,
            |channelKey TEXT NOT NULL,
            |isSubscribed INTEGER DEFAULT 0 NOT NULL,
            |subscriptionId TEXT DEFAULT ""
            |)
            """.trimMargin(), 0)
      }
      // Branches run in ascending order, so an upgrade from version 1 reaches this ALTER after the
      // first branch has created bookmark.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "ALTER TABLE bookmark ADD COLUMN shareLink TEXT NOT NULL DEFAULT \"\"",
            0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS searchProfileMetadata(
            |searchQuery TEXT NOT NULL,
            |channelKey TEXT NOT NULL,
            |lastClickedTimestampInSeconds INTEGER NOT NULL,
            |unreadMessagesCount INTEGER NOT NULL,
            |PRIMARY KEY (searchQuery, channelKey)
            |)
            """.trimMargin(), 0)
      }
      // Both columns land after subscriptionId, at positions 6 and 7 of SELECT * with ID at 0.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null,
            "ALTER TABLE localProfile ADD COLUMN originatorName TEXT NOT NULL DEFAULT \"\"", 0)
        driver.execute(null,
            "ALTER TABLE localProfile ADD COLUMN originatorDescription TEXT NOT NULL DEFAULT \"\"", 0)
      }
    }
  }
}
