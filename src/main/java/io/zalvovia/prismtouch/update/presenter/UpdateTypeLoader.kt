/*
 * Fetches current and minimum version codes from the server and compares them with the app's own
 * code to pick a no, soft or force update. observeUpdateType feeds each Version from
 * getServerAppVersionCodeObservable into resolveUpdateType, which runs the force check before the
 * soft check.
 */
package io.zalvovia.prismtouch.update.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.update.model.UpdateType
import io.zalvovia.prismtouch.update.model.Version
import io.zalvovia.prismtouch.update.model.VersionResponse
import io.reactivex.Observable
import app.rx.filterEmpty
import app.server.ServerRequestManager

class UpdateTypeLoader(private val serverRequestManager: ServerRequestManager) {

    fun getServerAppVersionCodeObservable(): Observable<Version> {
        // The lambda is true when the wrapper, its data or its versions is null, or both codes are
        // null; the map below relies on versions being non-null, so the !! throws on such an item.
        return serverRequestManager.getVersions().filterEmpty { versionResponseServerResponseWrapper ->
            val versionResponse =
                versionResponseServerResponseWrapper?.data
            val version = versionResponse?.versions
            version?.current == null && version?.minimum == null
        }.map { response ->
            response.data?.versions!!
        }
    }

    fun resolveUpdateType(versions: Version): UpdateType {
        // Force wins over soft: with minimum 220 and current 230, 217 is below both, so the result
        // is force.
        return if (isForceUpdate(versions)) {
            UpdateType.createForceUpdateType()
        } else if (isSoftUpdate(versions)) {
            UpdateType.createSoftUpdateType()
        } else {
            UpdateType.createNoUpdateType()
        }
    }

    fun isForceUpdate(versions: Version): Boolean {
        // False if minimum is null. With minimum 200, 217 < 200 is false, so no force update.
        val minimum = versions.minimum ?: return false
        return appVersionCode < minimum
    }

    fun isSoftUpdate(versions: Version): Boolean {
        // Soft when minimum <= 217 < current, e.g. minimum 200 and current 220. False if current
        // is null; a null minimum sets no lower bound.
        val current = versions.current ?: return false
        return appVersionCode >= (versions.minimum ?: appVersionCode) && appVersionCode < current
    }

    fun observeUpdateType(): Observable<UpdateType> {
        return getServerAppVersionCodeObservable().map { versions -> resolveUpdateType(versions) }
    }

    /**
     * Fixed at 217; both isForceUpdate and isSoftUpdate compare against this getter.
     */
    val appVersionCode: Int
        get() = 217

}
