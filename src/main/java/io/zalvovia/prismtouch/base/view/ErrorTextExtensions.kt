package io.zalvovia.prismtouch.base.view

import android.view.View

/**
 * An inline error text under a field: shown while the field is invalid, gone otherwise.
 */
fun View.showError() = makeVisible()

fun View.hideError() = makeGone()
