/*
 * Reads headers up to the blank line, leaving the body unread, and checks the byte budget.
 */
package http.headers

import java.io.EOFException
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class HeadersReaderTest {
    @Test
    fun readsHeaderBlockUpToBlankLine() {
        val source = Buffer().writeUtf8("Content-Type: text/html\r\n:status: 200\r\n:odd\r\nbare\r\n\r\nbody")
        val reader = HeadersReader(source)
        val headers = reader.readHeaders()
        assertEquals(listOf("Content-Type" to "text/html", ":status" to "200", "" to "odd", "" to "bare"), headers.toList())
        assertEquals("body", source.readUtf8())
        // Example: each line costs its length without CRLF, which is 23 for the content type, 12
        // for the status, and 4 each for ":odd" and "bare", while the blank line costs nothing.
        assertEquals(262144L - 23 - 12 - 4 - 4, reader.byteLimit)
    }

    @Test(expected = EOFException::class)
    fun failsPastByteLimit() {
        HeadersReader(Buffer().writeUtf8("X-Long: 0123456789\r\n\r\n")).apply { byteLimit = 10 }.readHeaders()
    }
}
