package http.headers

import h8.q_2
import java.io.IOException
import u8.g_2

class HeadersReader(private val source: g_2) {
    // Remaining byte budget for all header lines read from the source.
    var byteLimit: Long = 262144

    @Throws(IOException::class)
    fun readHeaders(): q_2 {
        val headers = q_2.a_2()
        while (true) {
            val nextLine = source.K(byteLimit)
            // Each line's length comes off the shared budget, so all header lines together stay
            // within 262144.
            byteLimit -= nextLine.length.toLong()
            if (nextLine.isEmpty()) break
            // Starting at 1 keeps a leading colon from splitting; such lines get an empty name
            // below.
            val index = nextLine.indexOf(':', startIndex = 1)
            when {
                index != -1 -> {
                    headers.b(nextLine.substring(0, index), nextLine.substring(index + 1))
                }
                nextLine[0] == ':' -> {
                    headers.b("", nextLine.substring(1)) // Empty header name.
                }
                else -> {
                    headers.b("", nextLine)
                }
            }
        }
        return headers.c()
    }
}
