/*
 * Holds the list of profiles decoded from a JSON object's "Profile" key.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllSearchProfiles(
    @SerialName("Profile")
    val profiles: List<Profile>,
)
