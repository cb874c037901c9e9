package io.zalvovia.prismtouch.base.model

/**
 * The outcome of a permission request, emitted by BaseActivity: status 2 when every permission is
 * held, 0 when the user denied, 1 when some are still missing after the app settings screen.
 */
data class RequestPermissionResultStatus(
    val requestCode: Int,
    val permissions: List<String>,
    val status: Int
) {
    val isGranted: Boolean
        get() = status == 2
}
