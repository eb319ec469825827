/*
 * Opens a stream that writes to a given file.
 */
package app.pdf

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream

internal class OpenFileOutputAction(
    private val file: File,
) : suspend (CoroutineScope) -> FileOutputStream {
    /**
     * FileOutputStream creates or truncates the file and throws FileNotFoundException if it cannot
     * open it; the caller must close the stream.
     */
    override suspend fun invoke(scope: CoroutineScope): FileOutputStream {
        return FileOutputStream(file)
    }
}
