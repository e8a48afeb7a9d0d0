/*
 * Writes a string into a StringBuilder as a quoted JSON string literal, using a table of
 * replacement strings indexed by character code. Control characters get six-character unicode
 * escapes. Quote, backslash and the common whitespace controls get their short forms, and
 * characters past the table pass through unchanged.
 */
package app.json

internal object JsonEscaper {
  val escapes: Array<String?>
  val needsEscape: ByteArray

  init {
    escapes = arrayOfNulls<String>(0x5D)
    needsEscape = ByteArray(escapes.size)

    for (i in 0..0x1F) {
      escapes[i] = String.format("\\u%c%c%c%c", hexDigit(i shr 12), hexDigit(i shr 8), hexDigit(i shr 4), hexDigit(i))
      needsEscape[i] = 1
    }
    escapes['"'.toByte().toInt()] = "\\\""
    escapes[0x5C] = "\\\\"
    escapes['\t'.toByte().toInt()] = "\\t"
    escapes[0x08] = "\\b"
    escapes['\n'.toByte().toInt()] = "\\n"
    escapes['\r'.toByte().toInt()] = "\\r"
    escapes[0x0C] = "\\f"

    needsEscape['"'.toByte().toInt()] = '"'.toByte()
    needsEscape[0x5C] = 0x5C
    needsEscape['\t'.toByte().toInt()] = 't'.toByte()
    needsEscape[0x08] = 'b'.toByte()
    needsEscape['\n'.toByte().toInt()] = 'n'.toByte()
    needsEscape['\r'.toByte().toInt()] = 'r'.toByte()
    needsEscape[0x0C] = 'f'.toByte()
  }

  fun appendQuoted(builder: StringBuilder, value: String) {
    builder.append('"')

    var start = 0
    run {
      var i = 0
      val last = value.length - 1
      // Each unescaped run is copied with one append. For a"b, "a" is appended, then the quote's
      // escape, and start moves to 2.
      while (i <= last) {
        val c = value[i++].toInt()
        if (c < escapes.size &&
          escapes[c] != null
        ) {
          builder.append(value, start, i - 1)
          builder.append(escapes[c])
          start = i
        }
      }
    }
    // Start stays 0 only when nothing was escaped, so the whole value is appended at once.
    if (start != 0) {
      builder.append(value, start, value.length)
    } else {
      builder.append(value)
    }

    builder.append('"')
  }

  fun hexDigit(value: Int): Char {
    val i = value and 0x0F
    return (if (i < 10) i + 0x30 else i - 10 + 'a'.toInt()).toChar()
  }
}
