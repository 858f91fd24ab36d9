package cn.pritanor.android.logger

/** A file logging tree which logs everything except TraceRoute messages.  */
class DefaultFileLoggingTree : FileLoggingTree() {

    override val loggerName: String
        get() = "DEFAULT_FILE_LOGGER"

    override fun isLoggable(tag: String?, priority: Int): Boolean {

        // TraceRoute output goes to its own logger instead, so the two file trees never write the
        // same line.
        if (tag == "TraceRoute") {
            return false
        }

        // Other tags still need at least Log.INFO from the base tree.
        return super.isLoggable(tag, priority)
    }
}
