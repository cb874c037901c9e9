/*
 * Extension functions on ViewModelProvider.Factory: a always throws UnsupportedOperationException.
 */
@file:JvmName("g0_2")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

fun <VM : ViewModel> ViewModelProvider.Factory.a(
    modelClass: Class<VM>,
): VM = throw UnsupportedOperationException(
    "Factory.create(String) is unsupported.  This Factory requires " +
        "`CreationExtras` to be passed into `create` method.",
)

/**
 * Forwards to the single-argument create, ignoring extras entirely.
 */
fun <VM : ViewModel> ViewModelProvider.Factory.b(
    modelClass: Class<VM>,
    extras: CreationExtras,
): VM = create(modelClass)
