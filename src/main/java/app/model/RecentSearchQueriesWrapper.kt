/*
 * Wraps recent search query strings; the no-argument constructor gives an empty list.
 */
package app.model

data class RecentSearchQueriesWrapper(val recentSearchQueries: List<String>) {
    @Suppress("unused")
    constructor() : this(emptyList())
}
