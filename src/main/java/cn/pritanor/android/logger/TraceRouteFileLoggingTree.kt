package cn.pritanor.android.logger

/** A file logging tree which only logs TraceRoute messages.  */
class TraceRouteFileLoggingTree : FileLoggingTree() {

    override val loggerName: String
        get() = "TRACE_ROUTE_FILE_LOGGER"

    override fun isLoggable(tag: String?, priority: Int): Boolean {

        // Every tag except TraceRoute is rejected, and TraceRoute still needs at least Log.INFO.
        if (tag != "TraceRoute") {
            return false
        }

        return super.isLoggable(tag, priority)
    }
}
