/*
 * Immutable named boolean flag, keyed by name in GateKeeperStore.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
