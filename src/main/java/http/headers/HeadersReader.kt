/*
 * Reads header lines from a source until a blank line and collects them into okhttp Headers, with
 * one byte budget limiting all lines read.
 */
package http.headers

import java.io.IOException
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeadersReader(private val source: BufferedSource) {
    // Remaining byte budget for all header lines read from the source.
    var byteLimit: Long = 262144

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val nextLine = source.readUtf8LineStrict(byteLimit)
            byteLimit -= nextLine.length.toLong()
            if (nextLine.isEmpty()) break
            // Searching from index 1 skips a leading colon, so ':x' gives -1 and takes the
            // empty-name branch below.
            val index = nextLine.indexOf(':', startIndex = 1)
            when {
                index != -1 -> {
                    addHeaderLenient(headers, nextLine.substring(0, index), nextLine.substring(index + 1))
                }
                nextLine[0] == ':' -> {
                    addHeaderLenient(headers, "", nextLine.substring(1)) // Empty header name.
                }
                else -> {
                    // A line with no colon after position 0 becomes a value with an empty name.
                    addHeaderLenient(headers, "", nextLine)
                }
            }
        }
        return headers.build()
    }
}
