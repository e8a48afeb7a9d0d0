package app.time

internal object TimeSpanChecks {
    @JvmField
    val assertionsEnabled = TimeSpan::class.java.desiredAssertionStatus()
}
