/*
 * Shared base for the activation screens, giving them common UI helpers on top of the MVI
 * fragment. It holds two loading dialogs, a one-shot error dialog, and helpers that show or hide
 * the host's app bar. Other helpers switch the host's toolbar between a single-title layout and a
 * title-with-subtitle layout, with an optional back button. Each helper looks its views up on the
 * host activity at call time, so nothing view-related is cached here. The host must be a
 * MideZaActivationActivity for the casts to succeed.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.ScreenAction
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import app.ui.LoadingDialog
import com.google.android.material.appbar.AppBarLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import mvi.BaseMviFragment

internal abstract class MideZaActivationBaseFragment : BaseMviFragment<ActivationState, PaymentAction, ScreenEffect, ScreenAction>() {

    /**
     * Built on first access, not when the fragment is created. requireContext means that first
     * access must happen while the fragment is attached; the false argument is passed to
     * LoadingDialog unchanged.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext(), getString(R.string.processing), false)
    }

    val verifyingProgressDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext(), getString(R.string.selly_pay_activation_verifying), false)
    }


    fun hideAppBar() {
        // A detached fragment has a null activity, so the call does nothing rather than failing.
        val activity = activity as MideZaActivationActivity?
        activity?.findViewById<AppBarLayout>(R.id.appBar)?.makeGone()
    }

    open fun showError(errorMessage: String) {
        // take(1) ends the stream after the first emission. The subscription goes into
        // compositeDisposable so it can be disposed together with the fragment's other
        // subscriptions.
        ViewUtils.createMessageDialog(requireContext(), errorMessage)
            .take(1)
            .subscribe()
            .let(compositeDisposable::add)
    }

    // Shows the toolbar back button only when a click listener is given.
    private fun setBackClickListener(activity: MideZaActivationActivity, listener: View.OnClickListener?) {
        // The toolbar lookup throws if it is missing, but the back image is optional and every use
        // of it is null-safe.
        val imageBack = activity.findViewById<Toolbar>(R.id.toolbar)!!
            .findViewById<View>(R.id.image_back)
        if (listener != null) {
            imageBack?.makeVisible()
            imageBack?.setOnClickListener(listener)
        } else {
            imageBack?.makeGone()
        }
    }

    /**
     * Hides the title-and-subtitle block and shows the single title. With the default null
     * listener the back button is hidden, so callers must pass a listener to get one.
     */
    fun showPrimaryToolbar(title: String, listener: View.OnClickListener? = null) {
        val activity = activity as MideZaActivationActivity?
        if (activity != null) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
            toolbar.findViewById<View>(R.id.layoutTitleAndSubtitle)!!.makeGone()
            toolbar.findViewById<TextView>(R.id.toolbar_title)!!.makeVisible()
            toolbar.findViewById<TextView>(R.id.toolbar_title)?.text = title

            setBackClickListener(activity, listener)
        }
    }

    /**
     * This is the mirror of showPrimaryToolbar. It hides the single title and fills text_title and
     * text_subtitle inside the two-line block.
     */
    fun showSecondaryToolbar(title: String, subTitle: String, listener: View.OnClickListener? = null) {
        val activity = activity as MideZaActivationActivity?
        if (activity != null) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
            toolbar.findViewById<TextView>(R.id.toolbar_title)!!.makeGone()
            toolbar.findViewById<View>(R.id.layoutTitleAndSubtitle)!!.makeVisible()
            toolbar.findViewById<TextView>(R.id.text_title)?.text = title
            toolbar.findViewById<TextView>(R.id.text_subtitle)?.text = subTitle

            setBackClickListener(activity, listener)
        }
    }

    internal fun showAppBar() {
        val activity = activity as MideZaActivationActivity?
        activity?.findViewById<AppBarLayout>(R.id.appBar)?.makeVisible()
    }
}
