/*
 * Checkbox row for one shipping provider that shows its name and enabled state and reports user
 * clicks to one listener. Setting shippingProvider fills the checkbox, the label and the stored
 * code. Reading it rebuilds a provider from the current checkbox state, the label and that code,
 * so user toggles are included. The label shows "GO-SEND" as "GoSend" and maps it back when read.
 * Click callbacks are debounced and stop once the view is detached.
 */
package io.zalvovia.prismtouch.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.jakewharton.rxbinding2.view.RxView
import app.ui.binding.CheckableItemBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ShippingProviderCheckView : LinearLayout {
    private var shippingProviderCode = ""
    private var onCheckedChangeListener: ((ShippingProviderCheckView) -> Unit)? = null
    private lateinit var binding: CheckableItemBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun setShippingProviderName(text: String) {
        // Display-only renaming, reversed in the shippingProvider getter so the original name is
        // returned.
        val realText = if (text == "GO-SEND") "GoSend" else text
        binding.labelView.text = realText
    }

    private fun setShippingProviderStatus(status: Boolean) {
        binding.selectionView.isChecked = status
    }

    private fun initView() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = CheckableItemBinding.inflate(it, this)
        }
        orientation = VERTICAL
        bindSwitchListener()
    }

    private val switch: AppCompatCheckBox
        get() = binding.selectionView

    private fun bindSwitchListener() {
        // Only the last click of a burst with gaps under 500 ms reaches the listener. Debounce
        // emits off the main thread, hence observeOn. The stream ends on the first detach, so
        // later clicks are ignored even if the view is attached again.
        RxView.clicks(switch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(this).take(1))
                .subscribe {
                    onCheckedChangeListener?.invoke(this)
                }
    }

    var shippingProvider: ShippingProvider
        get() {
            val isEnabled = binding.selectionView.isChecked
            val text = binding.labelView.text.toString()
            val name = if (text == "GoSend") "GO-SEND" else text
            return ShippingProvider(shippingProviderCode, isEnabled, name)
        }
        set(shippingProvider) {
            setShippingProviderStatus(shippingProvider.enabled as Boolean)
            setShippingProviderName(shippingProvider.name as String)
            shippingProviderCode = shippingProvider.code as String
        }

    fun restoreCheckedFromTag() {
        // A missing or non-Boolean tag on the checkbox leaves it unchecked.
        switch.isChecked = switchStatus.tag as? Boolean ?: false
    }

    val switchStatus: AppCompatCheckBox
        get() = binding.selectionView


    fun setOnCheckedChangeListener(changeListener: (ShippingProviderCheckView) -> Unit) {
        onCheckedChangeListener = changeListener
    }

    /**
     * The code is never shown on screen. It comes only from the last shippingProvider assignment
     * and is empty before then.
     */
    val code: String
        get() = shippingProviderCode
}
