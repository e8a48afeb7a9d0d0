/*
 * Pairs a local profile with its search metadata for display.
 */
package app.model

data class UISearchProfile(
    val localProfile: LocalProfile,
    val searchProfileMetadata: SearchProfileMetadata
)
