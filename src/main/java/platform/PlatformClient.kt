/*
 * One process-wide holder of the preference store, the coroutine dispatcher and the repository.
 * Until init runs, reading apiClient, dispatcher or prefs throws
 * UninitializedPropertyAccessException, and the two flags stay null. Each call to init builds a
 * fresh AppDatabase and ApiClient on the given driver.
 */
package platform

import app.database.AppDatabase
import app.prefs.PreferenceStore
import at.apa.ots.multiplatform.PlatformLogger
import com.squareup.sqldelight.db.SqlDriver
import encoding.Encoder
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The one platform client: App.onCreate hands it the store, the flags, the dispatcher and the
 * database driver before any presenter runs.
 */
object PlatformClient {
    lateinit var apiClient: ApiClient
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var prefs: PreferenceStore
    val logger = PlatformLogger()
    var useDevServer: Boolean? = null
    var loggingEnabled: Boolean? = null

    fun init(
        encoder: Encoder,
        apiProvider: PreferenceStore,
        useDevServer: Boolean,
        loggingEnabled: Boolean,
        dispatcher: CoroutineDispatcher,
        driver: SqlDriver,
    ) {
        this.useDevServer = useDevServer
        this.loggingEnabled = loggingEnabled
        this.dispatcher = dispatcher
        // The store arrives as apiProvider and becomes prefs, which AppUtils, DateUtil and
        // MainActivity read.
        prefs = apiProvider
        apiClient = ApiClient(AppDatabase(driver))
    }

    /**
     * Copies each field of the stored row, in order, into the model type that ApiClient.saveUser
     * takes.
     */
    fun toUserModel(user: app.profile.User): app.model.User = app.model.User(
        user.uid, user.appVersion, user.pushToken, user.themePushActive, user.operatingSystem,
        user.osVersion, user.deviceType
    )
}
