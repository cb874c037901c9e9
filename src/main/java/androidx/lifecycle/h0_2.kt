/*
 * Returns the receiver's default creation extras when it has a default factory, otherwise
 * CreationExtras.Empty.
 */
@file:JvmName("h0_2")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

fun j0_2.a(): CreationExtras =
    if (this is HasDefaultViewModelProviderFactory) {
        defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
