/*
 * Checks the SQLDelight schema and the generated queries against a real in-memory SQLite database.
 * A database created at the current version must have the same columns as one migrated up from
 * version 1. Each query group must store, replace and delete rows the way ApiClient relies on.
 */
package app.database

import org.robolectric.RuntimeEnvironment
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * A null name opens an in-memory database, so every call starts empty and no files are shared
     * between tests.
     */
    private fun driver(schema: SqlDriver.Schema) =
        AndroidSqliteDriver(schema, RuntimeEnvironment.getApplication(), null)

    private fun columns(driver: SqlDriver) =
        listOf("bookmark", "recentSearchQuery", "user", "localProfile", "searchProfileMetadata").map { table ->
            val cursor = driver.executeQuery(null, "PRAGMA table_info($table)", 0)
            buildList { while (cursor.next()) add("$table.${cursor.getString(1)}:${cursor.getString(2)}") }
        }

    @Test
    fun freshAndMigratedDatabasesHaveTheSameColumns() {
        val fresh = driver(AppDatabase.Schema)
        // A version 1 schema that creates nothing, so the migrations alone must build every table.
        val empty = object : SqlDriver.Schema {
            override val version = 1
            override fun create(driver: SqlDriver) {}
            override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {}
        }
        val migrated = driver(empty)
        // Runs every migration step from 1 up to the current version. A column missing or typed
        // differently after migration makes the lists below differ.
        AppDatabase.Schema.migrate(migrated, 1, AppDatabase.Schema.version)
        assertEquals(columns(fresh), columns(migrated))
        // Pins shareLink as bookmark's tenth column, the order the generated Bookmark row follows.
        assertEquals("bookmark.shareLink:TEXT", columns(fresh)[0][9])
    }

    @Test
    fun queriesStoreAndReturnRows() {
        val db = AppDatabase(driver(AppDatabase.Schema))
        with(db.bookmarkQueries) {
            insert("OTS_1", "Titel", 10, 20, "100", "Stadt Wien", "http://r", "http://s", null, 99L)
            val row = selectAll().executeAsOne()
            assertEquals(app.profile.Bookmark("OTS_1", "Titel", 10, 20, "100", "Stadt Wien", "http://r", null, 99L, "http://s"), row)
            // Selecting by id through the cursor mapper must yield the same row as selectAll.
            assertEquals(row, SelectBookmarkById("OTS_1", BookmarkCursorMapper(BookmarkCreator)).executeAsOne())
            deleteById("OTS_1")
            assertEquals(0, selectAll().executeAsList().size)
        }
        with(db.localProfileQueries) {
            // Insert, delete, insert again: the same steps ApiClient.saveLocalProfile takes for
            // one query and channel key.
            insert("steuer", "Wirtschaft", "wirtschaft", false, "", "", "")
            deleteBySearchQueryAndChannelKey("steuer", "wirtschaft")
            insert("steuer", "Wirtschaft", "wirtschaft", true, "7", "Stadt Wien", "Gemeinde")
            insert("steuer", "Politik", "politik", false, "", "", "")
            // Rows with the same query but different channel keys coexist; only the re-saved pair
            // was replaced.
            assertEquals(
                listOf(
                    app.model.LocalProfile("steuer", "Wirtschaft", "wirtschaft", true, "7", "Stadt Wien", "Gemeinde"),
                    app.model.LocalProfile("steuer", "Politik", "politik", false, "", "", ""),
                ),
                selectAll().executeAsList()
            )
        }
        with(db.recentSearchQueries) {
            insert("wien")
            insert("strom")
            // Inserting wien again moves it behind strom instead of adding a second row.
            insert("wien")
            assertEquals(listOf("strom", "wien"), selectAll().executeAsList())
            delete("strom")
            assertEquals(listOf("wien"), selectAll().executeAsList())
        }
        with(db.searchProfileMetadataQueries) {
            val select = { SelectBySearchQueryAndChannelKeyQuery("steuer", "index", SearchProfileMetadataMapper(SearchProfileMetadataCreator)) }
            assertNull(select().executeAsOneOrNull())
            insert("steuer", "index", 100L, 3)
            // The second insert for the same pair replaces the first, which
            // setTimestampForSearchProfileMetadata relies on to reset the count.
            insert("steuer", "index", 200L, 0)
            assertEquals(app.profile.SearchProfileMetadata("steuer", "index", 200L, 0), select().executeAsOne())
        }
        with(db.userQueries) {
            insert("u1", "1.0", null, true, "Android", "15", "Phone")
            // The second row for u1 replaces the first, so selectAll still yields exactly one row,
            // as getLocalUser's executeAsOneOrNull needs.
            insert("u1", "1.1", "tok", false, "Android", "15", "Phone")
            assertEquals(app.profile.User("u1", "1.1", "tok", false, "Android", "15", "Phone"), selectAll().executeAsOne())
        }
    }
}
