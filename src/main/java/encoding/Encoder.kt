/*
 * URL-encodes a string as UTF-8, then turns URLEncoder's plus signs for spaces into %20.
 */
package encoding

import java.net.URLEncoder

/** Makes a search term safe for a URL path segment. */
class Encoder {
    companion object {
        /**
         * Example: "a b" becomes "a%20b". A literal plus was already encoded as %2B, so only
         * spaces are changed.
         */
        fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}
