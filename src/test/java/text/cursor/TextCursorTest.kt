/*
 * consumeChar moves on only on a match and fails at the end: in "ab", 'b' fails, 'a' passes,
 * readChar gives 'b', and position ends at 2.
 */
package text.cursor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextCursorTest {
    @Test
    fun consumesOnlyMatchingChars() {
        val cursor = TextCursor("ab")
        assertFalse(cursor.consumeChar('b'))
        assertTrue(cursor.consumeChar('a'))
        assertEquals('b', cursor.readChar())
        assertFalse(cursor.hasRemaining())
        assertFalse(cursor.consumeChar('b'))
        assertEquals(2, cursor.position)
    }
}
