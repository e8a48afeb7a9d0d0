/*
 * Carries one push notification's text, type, search fields, notification id and sent time as a
 * serializable value.
 */
package push

import java.io.Serializable

/**
 * type, notificationManagerId and sentTime have no defaults, so callers must pass them.
 */
data class Push(var message: String = "",
                var title: String = "",
                var messageKey: String = "",
                var type: Int,
                var searchKey: String = "",
                var searchTerm: String = "",
                var searchParam: String = "",
                var notificationManagerId: Int,
                var sentTime: Long) : Serializable
