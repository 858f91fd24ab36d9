/*
 * Sends Timber messages at INFO and above to an SLF4J logger, which must be backed by logback at
 * runtime, and prefixes each line with the calling source file and the tag. Subclasses supply only
 * a logger name and may narrow isLoggable. The logger is created lazily from that name on first
 * use, and first use happens during construction, when a header with app and device details is
 * written. The companion scans logback's file appenders to find the log directories.
 */
package cn.pritanor.android.logger

import android.os.Build
import android.util.Log
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.core.FileAppender
import cn.pritanor.android.common.CommonData
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

/** A tree which writes log messages to a named logback logger.  */
abstract class FileLoggingTree : Timber.Tree() {
    companion object {
        /**
         * Casts the SLF4J factory to a logback LoggerContext, so this fails if another binding is
         * active. Only appenders attached directly to each logger are checked, and a file path
         * with no parent directory adds nothing.
         */
        fun getLogDirectories(): List<File> {
            // 使用 LinkedHashSet 去重并保持添加顺序
            val logDirs = LinkedHashSet<File>()

            // 通过 LoggerFactory 获取 LoggerContext
            val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext

            // 遍历所有 Logger 的 Appender 并提取日志目录
            loggerContext.loggerList.forEach { logger ->
                logger.iteratorForAppenders().forEach { appender ->
                    if (appender is FileAppender<*>) {
                        val logFile = File(appender.file)
                        logFile.parentFile?.let { logDirs.add(it) }
                    }
                }
            }

            return logDirs.toList()
        }
    }

    private val logger: Logger by lazy {
        LoggerFactory.getLogger(loggerName)
    }

    /**
     * This is read while the superclass is being constructed, through logAppDetails. Overrides
     * must not depend on fields the subclass sets, but a constant getter works.
     */
    protected abstract val loggerName: String;

    init {
        logAppDetails()
    }

    /** List of all fully qualified class names that should be ignored from reported call stack. */
    private val fqcnIgnore = listOf(
            Timber::class.java.name,
            Timber.Forest::class.java.name,
            Timber.Tree::class.java.name,
            Timber.DebugTree::class.java.name,
            FileLoggingTree::class.java.name,
            DefaultFileLoggingTree::class.java.name
    )

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return (priority >= Log.INFO)
    }

    /**
     * Finds the caller by skipping Timber and these tree classes in a fresh stack trace. For
     * example, tag "Net" and message "ok" from Foo.kt become "[Foo.kt] [Net] ok". An empty tag
     * adds no bracket.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Build log message
        val stacktrace = Throwable().stackTrace.firstOrNull { element ->
            element.className !in fqcnIgnore
        }
        val fqcnTag = stacktrace?.let { "[${it.fileName}] " } ?: ""
        val origTag = tag?.takeIf { it.isNotEmpty() }?.let { "[$it] " } ?: ""
        val msg = fqcnTag + origTag + message

        // Send log to our own logging stuffs...
        when(priority) {
            Log.ERROR, Log.ASSERT -> logger.error(msg, t)
            Log.WARN -> logger.warn(msg, t)
            Log.INFO -> logger.info(msg, t)
            Log.DEBUG -> logger.debug(msg, t)
            else -> logger.trace(msg, t)
        }
    }

    /** Log app details. */
    private fun logAppDetails() {
        val version = "2.8.42"
        val versionCode = 180
        val androidVersion = "Android: ${Build.VERSION.RELEASE}"
        val device = "Device: ${Build.MANUFACTURER} ${Build.MODEL}"
        val isHuaweiDevice = "isHuawei: ${CommonData.IS_HUAWEI}"
        val msg = "Version: $version ($versionCode), $androidVersion, $device, $isHuaweiDevice"

        logger.info("-- ** ** ** --")
        logger.info(msg)
    }
}
