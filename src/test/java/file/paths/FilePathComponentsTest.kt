/*
 * segmentCount counts only the listed segments, not the root: "/" alone gives 0, and "/" with a
 * and b gives 2.
 */
package file.paths

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class FilePathComponentsTest {
    @Test
    fun countsSegmentsWithoutRoot() {
        assertEquals(0, FilePathComponents(File("/"), emptyList()).segmentCount)
        assertEquals(2, FilePathComponents(File("/"), listOf(File("a"), File("b"))).segmentCount)
    }
}
