/*
 * Each call inflates a new scroll layout for shipping services and stores its binding on
 * view.shippingServiceBinding, replacing any earlier one, before returning the root.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.widget.ScrollView
import app.ui.binding.ScrollContentBinding
import io.zalvovia.prismtouch.base.view.ViewUtils

internal class ShippingServiceViewProvider(
    private val view: InvoiceGeneratorView
) : () -> ScrollView {

    override fun invoke(): ScrollView {
        // The !! throws NullPointerException if no themed inflater can be created.
        val inflater = ViewUtils.createThemedInflater(view.context)!!
        view.shippingServiceBinding = ScrollContentBinding.inflate(inflater, null, false)
        return view.shippingServiceBinding.root
    }
}
