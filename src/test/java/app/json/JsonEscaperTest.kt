/*
 * Checks that JsonEscaper.appendQuoted writes strings in the same quoted form as
 * kotlinx.serialization's Json encoder.
 */
package app.json

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonEscaperTest {
    private fun quote(s: String) = StringBuilder().also { JsonEscaper.appendQuoted(it, s) }.toString()

    @Test
    fun quotesLikeKotlinxJson() {
        assertEquals("\"a\\\"b\\\\c\\n\\u0001é\"", quote("a\"b\\c\n\u0001é"))
        assertEquals("\"plain\"", quote("plain"))
        // Covers all 128 ASCII code points, every control character included, plus non-ASCII
        // letters and a surrogate pair. Each escape rule and the pass-through of everything else
        // is compared in one go.
        val all = (0..0x7F).map { it.toChar() }.joinToString("") + "äß€\uD83D\uDE00"
        assertEquals(Json.encodeToString(all), quote(all))
    }
}
