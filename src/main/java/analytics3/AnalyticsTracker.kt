package analytics3

interface AnalyticsTracker {
    /**
     * shortProperties defaults to the full map when callers pass no reduced one.
     */
    fun trackEvent(event: String, properties: Map<String, Any?>, shortProperties: Map<String, Any?> = properties)
}
