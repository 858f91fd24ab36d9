/*
 * Uploads copies of the app's log files to S3 through the AWS transfer utility. Construction reads
 * the AWS configuration from the context, builds credentials, an S3 client for one fixed region
 * and the transfer utility, then resumes pending uploads. If any step throws, the error is logged
 * and the utility stays uninitialized, so both methods then do nothing. loadFileForUpload walks
 * the log directories, copies each file and passes it to uploadFile, whose listener deletes the
 * copy when the transfer ends.
 */
package cn.pritanor.android.manager

import android.content.Context
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.logger.FileLoggingTree
import com.amazonaws.ClientConfiguration
import com.amazonaws.mobile.auth.core.IdentityManager
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import java.io.File
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class AWSTransferManager(
    private val context: Context,
    private val appTokenRepository: AppTokenRepository,
) {
    companion object {
    }

    private lateinit var transferUtility: TransferUtility

    init {
        Timber.i("AWSTransferManager: init")
        try {
            val awsConfiguration = AWSConfiguration(context)
            val clientConfiguration = ClientConfiguration().apply {
                maxErrorRetry = 3
            }
            val identityManager = IdentityManager(
                context,
                awsConfiguration,
                clientConfiguration
            )
            val credentialsProvider = identityManager.credentialsProvider

            // S3 client
            val s3Client = AmazonS3Client(
                credentialsProvider,
                Region.getRegion(Regions.AP_SOUTHEAST_1),
                clientConfiguration
            )

            // Transfer utility
            transferUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(awsConfiguration)
                .s3Client(s3Client)
                .build()

            // Resume all transfers
            transferUtility.resumeAllWithType(TransferType.UPLOAD)
        } catch (ex: Exception) {
            Timber.e(ex, "AWSTransferManager: AWS transfer utility init failed")
        }
    }

    private fun uploadFile(file: File, fileName: String) {
        if (!::transferUtility.isInitialized) return
        transferUtility.let {
            // runBlocking blocks the calling thread while the token is fetched. The object key is
            // the fixed prefix, the token and the original name, so a copy of app.log is stored
            // under that prefix, then the token, then app.log, not under its copy_ name.
            val uploadObserver = it.upload(
                "hktb_android/${ runBlocking { appTokenRepository.getAppToken() }}/$fileName",
                file)

            uploadObserver.setTransferListener(object : TransferListener {

                override fun onStateChanged(id: Int, state: TransferState) {
                    Timber.d(state.toString())
                    // Only files whose name starts with "copy" are deleted, so an original
                    // uploaded after a failed copy is kept. Both completion and failure remove the
                    // copy.
                    if (TransferState.COMPLETED  == state  || state == TransferState.FAILED) {
                        if (file.name.startsWith("copy")) {
                            file.delete()
                        }
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    val done = ((bytesCurrent.toFloat() / bytesTotal) * 100).toInt()
                    Timber.d("ID:$id , bytesCurrent: $bytesCurrent , bytesTotal: $bytesTotal $done%")
                }

                override fun onError(id: Int, ex: Exception) {
                    Timber.d("ID:$id , error = ${ex.localizedMessage}")
                }
            })
        }
    }

    fun loadFileForUpload() {
        if (::transferUtility.isInitialized) {
            Timber.i("AWSTransferManager: loadFileForUpload")
            // The directory listing is taken before any copies are made, so copies created in this
            // pass are not revisited. Copies left from earlier passes are deleted and skipped;
            // return@forEach moves on to the next file.
            FileLoggingTree.getLogDirectories().forEach { logDir ->
                logDir.listFiles()?.forEach { logFile ->
                    // upload a copy of each log file; leftover copies are deleted
                    val file = if (logFile.name.startsWith("copy")) {
                        logFile.delete() // if already has copy then delete it
                        return@forEach
                    } else {
                        // For example, app.log at millisecond 1234 becomes copy_1234_app.log in
                        // the same directory. If copyTo throws, for instance because that name
                        // already exists, the original file is uploaded instead.
                        val copyName = "copy_" + System.currentTimeMillis().toString() + "_" + logFile.name
                        val newFile = File(logDir, copyName)
                        try {
                            logFile.copyTo(newFile)
                        } catch (ex: Exception) {
                            logFile
                        }
                    }
                    uploadFile(file, logFile.name)
                }
            }
        }
    }
}
