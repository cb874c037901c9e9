/*
 * Adds, deletes and lists admins through the server request manager, turns known add-admin
 * failures into specific error types, and reports each outcome to analytics. A successful add or
 * delete posts a RefreshListEvent on RxBus, and refreshEvents picks those events back off the same
 * bus. The companion functions hold the mapping steps that the Rx chains call. Each tracking
 * method sends one analytics event tagged with the Admin category.
 */
package io.zalvovia.prismtouch.admin.presenter

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.error.isAdminExistsInOtherStorefront
import app.error.isAdminExistsInStorefront
import app.error.isRecipientInactive
import app.network.extractErrorBody
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import io.zalvovia.prismtouch.admin.model.AddAdminRequest
import io.zalvovia.prismtouch.admin.model.AdminEmailResultEvent
import io.zalvovia.prismtouch.admin.model.AdminsResponse
import io.zalvovia.prismtouch.admin.utils.AlreadyAnAdminError
import io.zalvovia.prismtouch.admin.utils.AnotherSellersAdminError
import io.zalvovia.prismtouch.admin.utils.InactiveEmailError
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.onboarding.model.User
import io.reactivex.Observable

/**
 * Only serverRequestManager is new here; the other two dependencies override members of
 * DashboardBase.
 */
class AdminPresenter(
        override val localRequestManager: LocalDataRepository,
        val serverRequestManager: ServerRequestManager,
        override val analyticsManager: AnalyticsHub
): DashboardBase() {

    /**
     * Copies the event's name and email into the request, then emits the created User and posts a
     * refresh. The error handler sits before map, and mapAddAdminError always returns an error, so
     * a failure is translated rather than recovered and never reaches map or the refresh.
     */
    fun addAdmin(adminEmailResultEvent: AdminEmailResultEvent): Observable<User> {
        return serverRequestManager.addAdmin(
                addAdminRequest = AddAdminRequest(
                        name = adminEmailResultEvent.name,
                        email = adminEmailResultEvent.email
                )
        ).onErrorResumeNext{ throwable: Throwable -> mapAddAdminError(throwable) }
                .map { wrapper -> mapUserResponse(wrapper) }
                .doOnNext { user -> refreshOnUser(presenter = this, user = user) }
    }

    /**
     * Any emitted server response counts as success: its content is ignored, a refresh is posted,
     * and the user argument is emitted instead of server data. Errors pass through untranslated
     * and skip the refresh.
     */
    fun deleteAdmin(user: User): Observable<User> {
        return serverRequestManager.deleteAdmin(userId = user.id)
                .map { wrapper -> toTrue(wrapper) }
                .doOnNext { b1 -> refreshOnResult(presenter = this, b1 = b1) }
                .map { b1 -> keepUser(user, b1) }
    }

    fun refreshEvents(): Observable<RefreshListEvent> {
        // Uses exact class equality, so a subclass of RefreshListEvent is dropped; because of
        // that, the cast after it cannot fail.
        return RxBus.subject.filter { it.javaClass == RefreshListEvent::class.java }.map { obj -> obj as RefreshListEvent }
    }

    fun loadAdmins(): Observable<List<User>> {
        // the predicate is true when the response carries no admins
        return serverRequestManager.loadAdmins().filterEmpty {
            // A null wrapper or null data falls back to false and makes the predicate true, and so
            // does data whose isNotEmpty() returns false.
            wrapper -> !(wrapper?.data?.isNotEmpty() ?: false)
        }
                .map { wrapper -> extractAdmins(wrapper = wrapper) }
    }

    /**
     * Posts to the same RxBus whose subject refreshEvents reads.
     */
    fun postRefreshListEvent() {
        RxBus.post(RefreshListEvent())
    }

    fun trackAddAdminCancelled() {
        analyticsManager.trackEvent(
                "Add admin cancelled",
                mapOf(
                        "Event category" to "Admin"
                )
        )

    }

    /**
     * The reason logged is only the exception's simple class name, such as AlreadyAnAdminError; a
     * null event logs an empty name and email.
     */
    fun trackAddAdminFailed(throwable: Throwable, event: AdminEmailResultEvent?) {
        analyticsManager.trackEvent(
                "Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to throwable.javaClass.simpleName,
                        "Name" to (event?.name ?: ""),
                        "Email" to (event?.email ?: "")
                )
        )
    }

    /**
     * This tracker and the validation trackers after it use the same event name as
     * trackAddAdminFailed and differ only in the Failed reason text and the single field they log.
     */
    fun trackNameBelowMinimum(name: String) {
        analyticsManager.trackEvent("Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Name below minimum character",
                        "Name" to name
                )
        )
    }

    fun trackEmptyEmail(email: String) {
        analyticsManager.trackEvent("Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Empty email",
                        "Email" to email
                )
        )
    }

    fun trackInvalidEmail(email: String) {
        analyticsManager.trackEvent("Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Invalid email",
                        "Email" to email
                )
        )
    }

    fun trackNameExceedsLimit(name: String) {
        analyticsManager.trackEvent(
                "Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Name exceed character limit",
                        "Name" to name
                )
        )
    }

    fun trackEmptyName(name: String) {
        analyticsManager.trackEvent("Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Empty name",
                        "Name" to name
                )
        )
    }

    fun trackInvalidName(name: String) {
        analyticsManager.trackEvent("Add admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to "Invalid name",
                        "Name" to name
                )
        )
    }

    fun trackAddAdminSucceeded(user: User) {
        analyticsManager.trackEvent(
                "Add admin succeeded",
                mapOf(
                        "Event category" to "Admin",
                        "Name" to (user.name ?: ""),
                        "Email" to (user.email ?: "")
                )
        )
    }

    fun trackDeleteAdminCancelled(user: User?) {
        analyticsManager.trackEvent(
                "Delete admin cancelled",
                mapOf(
                        "Event category" to "Admin",
                        "Name" to (user?.name ?: ""),
                        "Email" to (user?.email ?: "")
                )
        )
    }

    /**
     * Has the same shape as trackAddAdminFailed, but the name and email come from the user being
     * deleted.
     */
    fun trackDeleteAdminFailed(throwable: Throwable, user: User?) {
        analyticsManager.trackEvent(
                "Delete admin failed",
                mapOf(
                        "Event category" to "Admin",
                        "Failed reason" to throwable.javaClass.simpleName,
                        "Name" to (user?.name ?: ""),
                        "Email" to (user?.email ?: "")
                )
        )
    }

    fun trackDeleteAdminSucceeded(user: User) {
        analyticsManager.trackEvent(
                "Delete admin succeeded",
                mapOf(
                        "Event category" to "Admin",
                        "Name" to (user.name ?: ""),
                        "Email" to (user.email ?: "")
                )
        )
    }

    companion object {

        fun mapAddAdminError(throwable: Throwable): Observable<ServerResponseWrapper<User>> {
            // Reads the error body once, so each check below tests the same text.
            val errorMessage = extractErrorBody(throwable)
            // The checks run in order and the first match wins, so a body that matches both
            // storefront checks becomes AlreadyAnAdminError. Each mapped error wraps the original
            // throwable, and an unmatched throwable is re-emitted unchanged.
            return when {
                throwable.isAdminExistsInStorefront(errorMessage) -> Observable.error(AlreadyAnAdminError(throwable))
                throwable.isAdminExistsInOtherStorefront(errorMessage) -> Observable.error(AnotherSellersAdminError(throwable))
                throwable.isRecipientInactive(errorMessage) -> Observable.error(InactiveEmailError(throwable))
                else -> Observable.error(throwable)
            }
        }

        fun mapUserResponse(wrapper: ServerResponseWrapper<User>): User {
            // A response with null data yields User.empty, which still flows on and still triggers
            // the refresh in addAdmin.
            return wrapper.data ?: User.empty
        }

        /**
         * The user is ignored; only the refresh post has an effect.
         */
        fun refreshOnUser(presenter: AdminPresenter, user: User) {
            presenter.postRefreshListEvent()
        }

        /**
         * Returns true whatever the wrapper holds, which is why deleteAdmin treats every emitted
         * response as success.
         */
        fun toTrue(wrapper: ServerResponseWrapper<Any>): Boolean {
            return true
        }

        fun refreshOnResult(presenter: AdminPresenter, b1: Boolean) {
            presenter.postRefreshListEvent()
        }

        fun extractAdmins(wrapper: ServerResponseWrapper<AdminsResponse>): List<User> {
            // Both !! assertions throw NullPointerException on null data or a null admins list; in
            // loadAdmins this runs after the filterEmpty step.
            return wrapper.data!!.admins!!
        }

        /**
         * Returns the given user whatever the flag is, so deleteAdmin emits the user the caller
         * passed in.
         */
        fun keepUser(user: User, b1: Boolean): User {
            return user
        }

    }

}
