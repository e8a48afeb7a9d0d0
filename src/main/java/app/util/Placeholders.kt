package app.util

/** Replaces every occurrence of each key with its value, in argument order. */
fun fillPlaceholders(template: String, vararg values: Pair<String, String>): String =
    values.fold(template) { text, (key, value) -> text.replace(key, value) }
