package text.cursor

/**
 * A position tracking parser cursor over a String source.
 * Provides simple reading / consuming capabilities.
 */
class TextCursor(
    /** The input string the cursor operates on */
    val source: String
) {
    /** The current cursor position */
    var position: Int = 0

    /** Return true if any chars remain to be read. **/
    fun hasRemaining(): Boolean{
        return position < source.length
    }

    /** Return the char at the current position and advance past it. **/
    fun readChar(): Char {
        // There is no bounds check, so calling this with nothing remaining throws
        // StringIndexOutOfBoundsException; check hasRemaining first.
        return source[position++]
    }

    /** If the current char matches, consume it and return true, otherwise leave it and return false. **/
    fun consumeChar(c: Char): Boolean{
        // At end of input this returns false without moving position.
        if(!hasRemaining()){
            return false
        }
        val currentChar = source[position]
        val ret = currentChar == c
        if(ret){
            readChar()
            return true
        }
        else {
            return false
        }
    }
}
