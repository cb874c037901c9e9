/*
 * Shows a confirmation dialog that cannot be cancelled, with texts that depend on whether source
 * is an origin source. When actionButton is clicked, it calls onConfirmDialogClicked and then
 * dismisses. Two subscriptions on the dialog's CREATE lifecycle event are held in
 * compositeDisposable and both end at STOP. One inflates the layout and sets the labels, and the
 * other turns CREATE into button clicks. subscribeShowEvents is registered first, so its CREATE
 * handler, which assigns binding, is ahead of the one that reads binding.actionButton.
 */
package app.shipping3

import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.ButtonPanelBinding
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import com.trello.navi2.rx.RxNavi
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView
import shipping.display.ShippingSourceLabels

internal class ConfirmDialog(
        context: Context,
        private val source: String,
        private val onConfirmDialogClicked: () -> Unit
) : NaviDialog(context) {

    /**
     * Alias for this, used as the lifecycle source passed to RxNavi.observe.
     */
    private val dialog: ConfirmDialog = this
    /**
     * Assigned only in onDialogCreated; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar; Android accepts this only before setContentView, which
        // onDialogCreated calls later from the CREATE subscription.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Runs during construction, so both subscriptions exist before any Event.CREATE emission arrives.
     */
    init {
        subscribeShowEvents()
        subscribeConfirmEvents()
    }

    private fun subscribeShowEvents() {
        // takeUntil completes the stream at the first STOP, so CREATE events after that no longer
        // rebuild the content.
        compositeDisposable.add(RxNavi.observe(dialog, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(dialog, Event.STOP))
                .subscribe { onDialogCreated(it) })
    }

    private fun subscribeConfirmEvents() {
        // flatMap merges the click streams, and takeUntil sits after it, so the clicks stop being
        // handled at STOP as well.
        compositeDisposable.add(RxNavi.observe(dialog, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { observeActionClicks(it) }
                .takeUntil(RxNavi.observe(dialog, Event.STOP))
                .subscribe { confirmAndDismiss(it) })
    }

    /**
     * The bundle is ignored. Every Event.CREATE emission adds another click stream on actionButton.
     */
    private fun observeActionClicks(bundle: Bundle) : ObservableSource<*> {
        return RxView.clicks(binding.actionButton)
    }

    private fun confirmAndDismiss(click: Any?) {
        // The callback runs before dismiss, so it still sees the dialog showing.
        onConfirmDialogClicked()
        dismiss()
    }

    private fun onDialogCreated(bundle: Bundle?) {
        // If no themed inflater is returned, no layout is inflated and binding keeps whatever
        // value it had.
        ViewUtils.createThemedInflater(context)?.let {
            binding = ButtonPanelBinding.inflate(it)
            setContentView(binding.root)
        }
        // Back presses and outside touches do not close the dialog; in this class, dismiss is
        // called only after a confirm click.
        setCancelable(false)
        updateButtonLabels()
    }

    private fun updateButtonLabels() {
        with(ShippingSourceLabels) {
            // Origin sources get the save title with the origin-changes alert; every other source
            // gets the done title with the general confirmation text.
            if (isOriginSource(source)) {
                binding.titleText.text = context.getString(R.string.shipping_settings_save)
                binding.descriptionText.text = context.getString(R.string.shipping_settings_origin_changes_alert)
            } else {
                binding.titleText.text = context.getString(R.string.shipping_settings_done)
                binding.descriptionText.text = context.getString(R.string.shipping_settings_confirmation)
            }
        }
    }
}
