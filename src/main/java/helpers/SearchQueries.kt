/*
 * String extensions: one URL-encodes a search term through Encoder, the other wraps a query in a
 * one-item list.
 */
package helpers

import encoding.Encoder

fun String.encodeSearchQuery(): String = Encoder.encode(this)

/** The server keeps a profile's query as a list; the app reads back its first entry. */
fun String.toProfileQuery(): List<String> = listOf(this)
