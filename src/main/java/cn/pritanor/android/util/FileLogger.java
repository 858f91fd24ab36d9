/*
 * A single shared instance sets up file logging with logback. init makes a "logs" folder under the
 * app's files directory and clears it once, keeping a SharedPreferences flag. It then rebuilds the
 * logback context with daily rolling file appenders for the general and trace-route loggers and
 * writes a device banner to both. The named-logger getters go through slf4j.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import cn.pritanor.android.common.CommonData;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

import org.slf4j.LoggerFactory;

public class FileLogger {

    /**
     * Stays null until init has created the folder; getRollingFileAppender dereferences it, so
     * appenders can only be built after it is set.
     */
    private File mLogsDir;

    private static final FileLogger sInstance = new FileLogger();

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        return sInstance;
    }

    /**
     * Returns early on a missing files directory or a folder it cannot create, leaving mLogsDir
     * null and logback unconfigured.
     */
    public void init(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) return;

        File logsDir = new File(filesDir, "logs");
        // If a plain file already has the name "logs", mkdirs fails and init returns.
        if (!logsDir.exists() || !logsDir.isDirectory()) {
            try {
                if (!logsDir.mkdirs()) {
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }

        // The folder is only cleared while the flag is false, and the flag is only set when
        // deletion succeeds, so a failed clean is tried again on the next init.
        if (!SPUtils.getInstance("sp_name_logs").getBoolean("sp_key_first_clean_already")
                && com.blankj.utilcode.util.FileUtils.deleteAllInDir(logsDir)) {
            SPUtils.getInstance("sp_name_logs").put("sp_key_first_clean_already", true);
        }
        // Must be assigned before configureLogbackDirectly, which reads it through
        // getRollingFileAppender.
        mLogsDir = logsDir;
        configureLogbackDirectly();
        logAppDetails();
    }

    @Nullable
    public File getLogsDir() {
        return mLogsDir;
    }

    public org.slf4j.Logger getRootLogger() {
        return LoggerFactory.getLogger("GENERAL_LOGGER");
    }

    public org.slf4j.Logger getTraceRouteLogger() {
        return LoggerFactory.getLogger("TRACE_ROUTE_LOGGER");
    }

    public org.slf4j.Logger getPlaylistAnalyzerLogger() {
        return LoggerFactory.getLogger("PLAYLIST_ANALYZER_LOGGER");
    }

    private void configureLogbackDirectly() {
        // reset the default context (which may already have been initialized)
        // since we want to reconfigure it
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Stopping the context resets it, so only the appenders attached below remain.
        lc.stop();

        // With a daily file pattern, the rolling policy keeps up to two archived periods.
        int maxHistory = 2;
        RollingFileAppender<ILoggingEvent> mainAppender = getRollingFileAppender(lc, "Log", maxHistory);
        // This is the logger named GENERAL_LOGGER, not logback's root logger. Only events sent
        // through that name reach the Log files.
        Logger rootLogger = (Logger) LoggerFactory.getLogger("GENERAL_LOGGER");
        rootLogger.addAppender(mainAppender);

        RollingFileAppender<ILoggingEvent> traceRouteAppender = getRollingFileAppender(lc, "TraceRoute", maxHistory);
        Logger traceLogger = (Logger) LoggerFactory.getLogger("TRACE_ROUTE_LOGGER");
        traceLogger.addAppender(traceRouteAppender);

        // print internal state
        StatusPrinter.print(lc);
    }

    /**
     * The policy is given its parent and started before it is attached. The encoder is started
     * before the appender, and the appender is started last.
     */
    private RollingFileAppender<ILoggingEvent> getRollingFileAppender(LoggerContext loggerContext, String fileName, int maxHistory) {
        String logDirPath = mLogsDir.getAbsolutePath();

        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();
        appender.setAppend(true);
        appender.setContext(loggerContext);

        // rollingPolicy: the parent must be set when using TimeBasedRollingPolicy
        TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
        // A bare %d uses logback's day pattern, so files roll daily and are named, for example,
        // logs/TraceRoute.<yyyy-MM-dd>.log.
        rollingPolicy.setFileNamePattern(logDirPath + "/" + fileName +".%d.log");
        rollingPolicy.setMaxHistory(maxHistory);
        rollingPolicy.setParent(appender);
        // Archives beyond maxHistory are removed as soon as the policy starts, not only at the
        // next roll.
        rollingPolicy.setCleanHistoryOnStart(true);
        rollingPolicy.setContext(loggerContext);
        rollingPolicy.start();
        appender.setRollingPolicy(rollingPolicy);

        PatternLayoutEncoder mainEncoder = new PatternLayoutEncoder();
        // Each entry starts on a new line with a millisecond timestamp and zone offset, the padded
        // level and the thread name.
        mainEncoder.setPattern("\n%date{yyyy-MM-dd HH:mm:ss.SSSZ} [%-5level] [%thread] %msg");
        mainEncoder.setContext(loggerContext);
        mainEncoder.start();
        appender.setEncoder(mainEncoder);
        appender.start();
        return appender;
    }

    /**
     * Writes the same marker and device line to both files, so each new session can be found in
     * either log.
     */
    private void logAppDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Device: ")
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.MODEL)
                .append(", Android: ")
                .append(Build.VERSION.RELEASE)
                .append(", Version: 2.8.31 (167), ")
                .append("isHuawei: ")
                .append(CommonData.IS_HUAWEI);

        org.slf4j.Logger rootLogger = getRootLogger();
        rootLogger.info("-- ** ** ** --");
        String appDetails = sb.toString();
        rootLogger.info(appDetails);

        org.slf4j.Logger traceRouteLogger = getTraceRouteLogger();
        traceRouteLogger.info("-- ** ** ** --");
        traceRouteLogger.info(appDetails);

    }
}
