package app.time2

internal object TimeSpanChecks {
    @JvmField
    val level = TimeSpan::class.java.desiredAssertionStatus()
}
