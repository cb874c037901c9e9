/*
 * Holds gate keeper lists per app id in concurrent maps; each set call replaces an app's whole
 * map, keyed by name so a later duplicate name wins.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {

    private val gateKeepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Null when the app id was never set; list order follows the hash map, not the input order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepersByAppId[appId]?.map { it.value }
    }

    fun setGateKeepers(
        appId: String,
        gateKeeperList: List<GateKeeper>,
    ) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>().apply {
            gateKeeperList.forEach { put(it.name, it) }
        }
        gateKeepersByAppId[appId] = gateKeeperMap
    }
}
