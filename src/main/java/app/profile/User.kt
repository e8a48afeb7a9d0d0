package app.profile

/**
 * Represents user-specific information and application details.
 *
 * This data class encapsulates details about the user, such as their
 * identifier, the application version they are using, and
 * device-specific information.
 */
data class User(
    /** The identifier for the user. */
    val uid: String,
    /** The version of the application being used. */
    val appVersion: String,
    /** The push notification token for the user's device. */
    val pushToken: String?,
    val themePushActive: Boolean,
    /** The operating system of the user's device. */
    val operatingSystem: String,
    /** The version of the operating system. */
    val osVersion: String,
    /** The type of device the user is using. */
    val deviceType: String
) {
    /**
     * Fields print in constructor order. trimMargin removes the raw string's blank first and last
     * lines, so the result starts at "User [" and ends at "]".
     */
    override fun toString(): String = """
        |User [
        |  uid: $uid
        |  appVersion: $appVersion
        |  pushToken: $pushToken
        |  themePushActive: $themePushActive
        |  operatingSystem: $operatingSystem
        |  osVersion: $osVersion
        |  deviceType: $deviceType
        |]
        """.trimMargin()
}
