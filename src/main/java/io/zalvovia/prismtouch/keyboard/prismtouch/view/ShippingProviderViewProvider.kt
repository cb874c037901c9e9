/*
 * Each call inflates a new scroll layout for shipping providers and stores its binding on
 * view.shippingProviderBinding, replacing any earlier one, before returning the root.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.widget.ScrollView
import app.ui.binding.ScrollContentBinding
import io.zalvovia.prismtouch.base.view.ViewUtils

internal class ShippingProviderViewProvider(
    private val view: InvoiceGeneratorView
) : () -> ScrollView {

    override fun invoke(): ScrollView {
        // The !! throws NullPointerException if no themed inflater can be created.
        val inflater = ViewUtils.createThemedInflater(view.context)!!
        view.shippingProviderBinding = ScrollContentBinding.inflate(inflater, null, false)
        return view.shippingProviderBinding.root
    }
}
