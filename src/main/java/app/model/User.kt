/*
 * A device user record stored as JSON, where pushToken and themePushActive can change and
 * themePushActive defaults to false when absent.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("at.apa.ots.multiplatform.data.model.User")
data class User(
    val uid: String,
    val appVersion: String,
    var pushToken: String?,
    var themePushActive: Boolean = false,
    val operatingSystem: String,
    val osVersion: String,
    val deviceType: String,
) {
    companion object
}
