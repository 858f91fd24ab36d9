package cn.pritanor.android.domain.usecase

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Copies a Glide-downloaded image into the app cache and exposes it through the app's
 * FileProvider, so other apps can read it by content Uri.
 */
class DownloadImageForShareUseCase(
    private val ioDispatcher: CoroutineDispatcher,
    private val context: Context,
) {
    /**
     * Download a remote image for sharing in a background thread.
     *
     * @param imageUrl of the remote image to be shared
     * @return [Uri] of the downloaded image, null if has any issue during preparation
     */
    suspend operator fun invoke(imageUrl: String) = withContext(ioDispatcher) {
        suspendCancellableCoroutine<Uri?> { continuation ->
            val fileName = Uri.parse(imageUrl).lastPathSegment
                ?.let { File(it).name }
                ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            // Check file name
            if (fileName == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }

            // Create submit download request
            val downloadRequest = Glide.with(context)
                .download(imageUrl)
                .submit()

            // Cancel request
            continuation.invokeOnCancellation {
                // Cancelling the Future makes the blocking get() below throw, so the coroutine is
                // not left waiting for the download.
                downloadRequest.cancel(true)
                Glide.with(context).clear(downloadRequest)
            }

            // get() blocks the current thread on the IO dispatcher until Glide has the file or
            // fails.
            try {
                // Get downloaded file
                val originalFile = downloadRequest.get()
                // Prepare shared image file path and name
                val outputDirectory = File(context.cacheDir, "glide_image_cache")
                // URLs ending in the same segment map to the same file, and the overwrite flag
                // replaces it.
                val outputFile = File(outputDirectory, fileName)
                // Save file to cache dir
                originalFile.copyTo(outputFile, true)
                // Return processed image file path
                continuation.resume(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        outputFile,
                    ),
                )
            } catch (e: CancellationException) {
                // Rethrown so a cancelled request is not reported as a failure resumed with null.
                Timber.d("image download is cancelled.")
                throw e
            } catch (e: Exception) {
                // Every other failure, including the FileProvider rejecting the path, resolves to
                // null.
                Timber.w("failed to prepare image for share, error = $e")
                continuation.resume(null)
            }
        }
    }

    companion object
}
