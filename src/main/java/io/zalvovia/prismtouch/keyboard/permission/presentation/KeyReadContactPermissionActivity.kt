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
import permission.PermissionAction
import app.permission.PermissionResult
import permissionscreen.PermissionScreenIntent
import permissionscreen.PermissionScreenState

/**
 * Steps through the overlay permission and then the contacts permission. render turns each state
 * into one UI action.
 */
@AndroidEntryPoint
class KeyReadContactPermissionActivity
    : Hilt_KeyReadContactPermissionActivity<PermissionScreenIntent,
        PermissionAction,
        PermissionResult,
        PermissionScreenState>() {

    companion object;

    override fun getPresenter(): MviPresenter<
            PermissionScreenIntent,
            PermissionAction,
            PermissionResult,
            PermissionScreenState
            > = getViewModel()

    // viewModels() keeps the view model in the activity's ViewModelStore, so the chain survives
    // configuration changes.
    private val viewModelDelegate: Lazy<KeyPermissionViewModel> = viewModels()

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: LabeledItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because registerForActivityResult has to be called before the
        // activity is started.
        registerActivityResultLauncher()
        // The layout is inflated only when InitState is rendered, and binding is lateinit, so step
        // renders must come after that.
        getIntentSubject().onNext(PermissionScreenIntent.Idle)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the steps are re-checked after returning from system settings
        // or the permission dialog.
        getIntentSubject().onNext(PermissionScreenIntent.Pending)
    }

    override fun render(viewState: PermissionScreenState) {
        when (viewState) {

            is PermissionScreenState.InitState ->
                initLayout()
            is PermissionScreenState.Outcome.Success ->
                showStep1Pending()
            is PermissionScreenState.Outcome.Failure ->
                showStep1Done()
            is PermissionScreenState.Outcome.Timeout ->
                showStep2Done()
            is PermissionScreenState.Outcome.Rejected ->
                showStep2Pending()
            is PermissionScreenState.Outcome.Aborted ->
                showImportSuccess()
            is PermissionScreenState.Stage.Phase.Begin ->
                showImportStepDialog()
            is PermissionScreenState.Stage.Phase.End ->
                handleOpenSettings()
            is PermissionScreenState.Stage.Step.Init ->
                onOpenSettingsRequested()
            is PermissionScreenState.Stage.Step.Finish ->
                onStep1Failed()
            is PermissionScreenState.Stage.Detail.Summary ->
                onStep2Idle()
            is PermissionScreenState.Stage.Detail.Extended ->
                onStep2Failed()
            is PermissionScreenState.Report.Empty ->
                requestContactPermission()
            is PermissionScreenState.Report.Body2.Header2 -> {
                handlePermissionDenied()
            }
            is PermissionScreenState.Report.Body2.Footer -> {
                onRationaleDismissed()
            }
        }
    }
    private fun registerActivityResultLauncher() {
        // Runs for every result code. The whole ActivityResult is forwarded, and the processor
        // decides the outcome.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getIntentSubject().onNext(
                PermissionScreenIntent.ActivityResultState.Returned(it)
            )
        }
    }

    // Pending disables the container and shows the monochrome icon. Done re-enables it with the
    // coloured icon.
    private fun showStep1Pending() {
        binding.container1.isEnabled = false
        binding.step1Icon.setImageResource(R.drawable.ic_checked_bw)
    }

    private fun showStep2Pending() {
        binding.container2.isEnabled = false
        binding.step2Icon.setImageResource(R.drawable.ic_checked_bw)
    }

    private fun showStep1Done() {
        binding.container1.isEnabled = true
        binding.step1Icon.setImageResource(R.drawable.ic_checked)
    }

    private fun showStep2Done() {
        binding.container2.isEnabled = true
        binding.step2Icon.setImageResource(R.drawable.ic_checked)
    }

    private fun getViewModel(): KeyPermissionViewModel = viewModelDelegate.value

    private fun initLayout() {
        // When no inflater is returned, binding stays unset and the bind calls below throw on
        // access.
        ViewUtils.createThemedInflater(this)?.let {
            binding = LabeledItemBinding.inflate(it)
            setContentView(binding.root)
        }

        bindRequestButton()
        bindSettingsButton()
        subscribeToRequestStatus()
    }

    private fun bindRequestButton() {
        // container1 starts the overlay request, while container2 starts the contacts request.
        binding.container1.setOnClickListener {
            getIntentSubject().onNext(PermissionScreenIntent.ActivityResultState.Cancelled)
        }
    }

    private fun bindSettingsButton() {
        binding.container2.setOnClickListener {
            getIntentSubject().onNext(PermissionScreenIntent.PermissionRequest.Unanswered)
        }
    }

    private fun onOpenSettingsRequested() {
        openOverlaySettings()
    }

    // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23. The package: URI limits the
    // settings screen to this app.
    @SuppressLint("InlinedApi")
    private fun openOverlaySettings() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        // The outcome comes back through the launcher registered in onCreate, as a Returned
        // intent.
        activityResultLauncher.launch(intent)
    }

    private fun onStep2Idle() {}
    private fun onStep1Failed() {}
    private fun onStep2Failed() {}

    private fun requestContactPermission() {
        val rationale = getString(R.string.contact_permission_rationale)
        requestPermissions(
            rationale = rationale,
            requestCode = 7,
            permissions = listOf(Manifest.permission.READ_CONTACTS),
        )
    }

    private fun onRationaleDismissed() {}

    private fun subscribeToRequestStatus() {
        // Each reported status becomes Answered, which maps to ReadContactResultEvent.
        observePermissionResults()
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { status ->
                getIntentSubject().onNext(PermissionScreenIntent.PermissionRequest.Answered(status))
            }
            .also { compositeDisposable.add(it) }
    }

    private fun handlePermissionDenied() {
        showImportSuccess()
    }

    private fun showImportStepDialog() {
        val title = getString(2131952848)
        val message = getString(R.string.overlay_permission_message)
        val positiveText = getString(R.string.ok_button)
        val negativeText = getString(R.string.cancel_button)
        ViewUtils.createTwoButtonDialog(this, title, message, positiveText, negativeText)
            .subscribe { permitted ->
                getIntentSubject().onNext(
                    PermissionScreenIntent.ActivityResultState.Confirmed(permitted)
                )
            }
            .also { compositeDisposable.add(it) }
    }

    private fun handleOpenSettings() {
        openOverlaySettings()
    }

    private fun showImportSuccess() {
        val message = getString(2131952851)
        // The toast outlives the activity, so the flow can end right after showing it.
        ViewUtils.showShortToast(this, message)
        finish()
    }
}
