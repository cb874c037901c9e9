package state

/**
 * What the sbbr screen asks its view model for. Idle is sent once the layout is inflated.
 */
sealed class SbbrIntent {
    object Idle : SbbrIntent()
}
