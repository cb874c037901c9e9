/*
 * Runs a two-step permission screen: step one asks for the draw-over-other-apps permission and
 * step two for contacts access. Clicks, the settings-screen result, dialog answers and contacts
 * answers are all pushed into intentEmitter as PermissionIntent values. They pass through
 * KeyPermissionViewModel and come back as PermissionViewState values that render turns into UI
 * work. Both permissions are rechecked on every resume, and a granted outcome ends with a success
 * toast and finish.
 */
package io.zalvovia.prismtouch.keyboard.permission.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LabeledItemBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import mvi.MviPresenter
import app.permission.PermissionEvent
import app.permission.KeyPermissionResult
import session.events.PermissionIntent
import session.events.PermissionViewState

@AndroidEntryPoint
class KeyReadContactPermissionActivity
    : Hilt_KeyReadContactPermissionActivity<PermissionIntent,
        PermissionEvent,
        KeyPermissionResult,
        PermissionViewState>() {

    companion object;

    // This is the same activity-scoped view model that the viewModels delegate creates, so it
    // survives configuration changes.
    override val presenter: MviPresenter<
            PermissionIntent,
            PermissionEvent,
            KeyPermissionResult,
            PermissionViewState
            >
        get() = getViewModel()

    private val viewModelDelegate: Lazy<KeyPermissionViewModel> = viewModels()

    // Assigned in onCreate, because the Activity Result API requires registration before the
    // activity is started.
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: LabeledItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityResultLauncher()
        // The layout is inflated only when Started is rendered, and binding is lateinit, so step
        // renders must come after that.
        intentEmitter.onNext(PermissionIntent.Idle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the overlay settings screen, so the
        // enabled state of both steps follows the current grants.
        intentEmitter.onNext(PermissionIntent.CheckPermissions)
    }

    // Both AllPermissionsGranted and Contacts.Answer.Granted end in showImportSuccess, which
    // finishes the activity. The dialog path (Dialog.Granted) and the direct path
    // (Request.OpenSettings) open the same overlay settings screen.
    override fun render(viewState: PermissionViewState) {
        when (viewState) {

            is PermissionViewState.Started ->
                initLayout()
            is PermissionViewState.Outcome.OverlayPermissionGranted ->
                disableStep1()
            is PermissionViewState.Outcome.OverlayPermissionDenied ->
                enableStep1()
            is PermissionViewState.Outcome.ContactsPermissionRequired ->
                enableStep2()
            is PermissionViewState.Outcome.ContactsRequestUnavailable ->
                disableStep2()
            is PermissionViewState.Outcome.AllPermissionsGranted ->
                showImportSuccess()
            is PermissionViewState.Overlay.Request.ShowDialog ->
                showImportStepDialog()
            is PermissionViewState.Overlay.Request.OpenSettings ->
                handleOpenSettings()
            is PermissionViewState.Overlay.Dialog.Granted ->
                onOpenSettingsRequested()
            is PermissionViewState.Overlay.Dialog.Denied ->
                onOverlayDialogDenied()
            is PermissionViewState.Overlay.SettingsResult.Granted ->
                onOverlaySettingsGranted()
            is PermissionViewState.Overlay.SettingsResult.Denied ->
                onOverlaySettingsDenied()
            is PermissionViewState.Contacts.Request ->
                requestContactPermission()
            is PermissionViewState.Contacts.Answer.Granted -> {
                onContactsGranted()
            }
            is PermissionViewState.Contacts.Answer.Denied -> {
                onRationaleDismissed()
            }
        }
    }
    private fun registerActivityResultLauncher() {
        // The settings screen's ActivityResult is forwarded unchanged as Overlay.Returned, and the
        // processor decides whether it counts as granted.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            intentEmitter.onNext(
                PermissionIntent.Overlay.Returned(it)
            )
        }
    }

    // Disabling a step's container shows the monochrome icon. Enabling it shows the
    // coloured icon.
    private fun disableStep1() {
        binding.container1.isEnabled = false
        binding.icon1.setImageResource(R.drawable.ic_checked_bw)
    }

    private fun disableStep2() {
        binding.container2.isEnabled = false
        binding.icon2.setImageResource(R.drawable.ic_checked_bw)
    }

    private fun enableStep1() {
        binding.container1.isEnabled = true
        binding.icon1.setImageResource(R.drawable.ic_checked)
    }

    private fun enableStep2() {
        binding.container2.isEnabled = true
        binding.icon2.setImageResource(R.drawable.ic_checked)
    }

    private fun getViewModel(): KeyPermissionViewModel = viewModelDelegate.value

    // Click listeners and the contacts-answer subscription are attached only here. Until Started
    // has been rendered, the steps do not react and no contacts answers are forwarded.
    private fun initLayout() {
        ViewUtils.createThemedInflater(this)?.let {
            binding = LabeledItemBinding.inflate(it)
            setContentView(binding.root)
        }

        bindRequestButton()
        bindSettingsButton()
        subscribeToRequestStatus()
    }

    private fun bindRequestButton() {
        // Whether a confirmation dialog comes first or settings open directly is decided
        // downstream, as a ShowDialog or OpenSettings state.
        binding.container1.setOnClickListener {
            intentEmitter.onNext(PermissionIntent.Overlay.Requested)
        }
    }

    private fun bindSettingsButton() {
        binding.container2.setOnClickListener {
            intentEmitter.onNext(PermissionIntent.Contacts.Requested)
        }
    }

    private fun onOpenSettingsRequested() {
        openOverlaySettings()
    }

    // InlinedApi is suppressed because ACTION_MANAGE_OVERLAY_PERMISSION is an API 23 constant that
    // gets inlined at compile time.
    @SuppressLint("InlinedApi")
    private fun openOverlaySettings() {
        // The package: URI points the overlay settings screen at this app's own entry, and the
        // outcome returns through activityResultLauncher.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        activityResultLauncher.launch(intent)
    }

    private fun onOverlaySettingsGranted() {}
    private fun onOverlayDialogDenied() {}
    private fun onOverlaySettingsDenied() {}

    private fun requestContactPermission() {
        val rationale = getString(R.string.contact_permission_rationale)
        // The answer is not returned here. It reaches the view model only through the subscription
        // made in subscribeToRequestStatus.
        requestPermissions(
            rationale = rationale,
            requestCode = 7,
            permissions = listOf(Manifest.permission.READ_CONTACTS),
        )
    }

    private fun onRationaleDismissed() {}

    private fun subscribeToRequestStatus() {
        // Each status becomes a Contacts.Answered intent. The Disposable joins compositeDisposable
        // so it is tracked with the activity's other subscriptions.
        observePermissionResults()
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { status ->
                intentEmitter.onNext(PermissionIntent.Contacts.Answered(status))
            }
            .also { compositeDisposable.add(it) }
    }

    private fun onContactsGranted() {
        showImportSuccess()
    }

    private fun showImportStepDialog() {
        val title = getString(R.string.keyboard_invoice_import_contact_step_1)
        val message = getString(R.string.overlay_permission_message)
        val positiveText = getString(R.string.ok_button)
        val negativeText = getString(R.string.cancel_button)
        // The dialog's Boolean answer is not acted on here: it goes back as
        // Overlay.DialogAnswered, and only a later Dialog.Granted state opens the settings screen.
        ViewUtils.createTwoButtonDialog(this, title, message, positiveText, negativeText)
            .subscribe { permitted ->
                intentEmitter.onNext(
                    PermissionIntent.Overlay.DialogAnswered(permitted)
                )
            }
            .also { compositeDisposable.add(it) }
    }

    private fun handleOpenSettings() {
        openOverlaySettings()
    }

    private fun showImportSuccess() {
        val message = getString(R.string.keyboard_invoice_import_contact_success)
        ViewUtils.showShortToast(this, message)
        finish()
    }
}
