/*
 * Pairs a root File with its segment Files and their count.
 */
package file.paths

import java.io.File

data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {
    val segmentCount: Int
        get() = segments.size
}
