package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.activityresult.StartIntentContract
import app.ui.binding.DetailScreenBinding
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayoutMediator
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import midtrans.activation.PaymentState
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.MidtransActivationBankAccountFragmentArgs
import midtrans.activation.ui.MidtransActivationBankAccountFragmentDirections
import midtrans.activation.ui.PaymentScreenState
import midtrans.activation.ui.PhotoCautionDialog
import mvi.MviPresenter

/**
 * Midtrans activation screen for bank account details and passbook photo upload.
 *
 * @see MidtransActivationViewModel for the business logic.
 * @see MidtransActivationBankAccountFragmentArgs for the navigation arguments.
 */
internal class MidtransActivationBankAccountFragment :
    MidtransActivationBaseFragment() {
    /** Binding for this step's detail screen layout. */
    private var _binding: DetailScreenBinding? = null
    /** Dialog used for adding or editing a bank account. */
    private val addBankDialog by lazy {
        // Built on first use and then reused, so every bank search, selection and error state
        // below updates the same dialog instance.
        AddBankDialog(this)
    }
    /** Dialog letting the user take or choose a passbook photo. */
    private val takePhotoDialog by lazy {
        // Lazy so the context is only read once the fragment is attached and a state first asks
        // for this dialog.
        val title = SpanTextHelper.formatAnnotatedText(requireContext(), R.string.midtrans_activation_take_bank_book_photo_info)
        // The photo option goes through the camera permission request rather than opening the
        // camera directly, and the other option opens the gallery picker.
        PhotoCautionDialog(
            requireContext(),
            title,
            takePhotoClickListener = {
                requestCameraPermission()
            },
            choosePhotoClickListener = {
                launchGalleryPicker()
            }
        )
    }
    /** ViewModel holding the shared payment setup state. */
    private val viewModel by viewModels<MidtransActivationViewModel>()
    /** Arguments received from the parent activation step. */
    private val navArgs: MidtransActivationBankAccountFragmentArgs by navArgs()
    /** Launcher used to capture or select a passbook photo. */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /** Uri the camera writes the captured passbook photo to. */
    private var photoUri: Uri? = null
    /** Current subscription to the permission results, if any. */
    private var permissionDisposable: Disposable? = null
    private var bannerMediator: TabLayoutMediator? = null

    companion object {
        /** Tag used for logging. */
        val TAG: String = MidtransActivationBankAccountFragment::class.java.simpleName
    }

    /**
     * Sets up back handling and registers for activity results to handle
     * passbook photo capture and selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must run before the fragment reaches STARTED, which is why the
        // launcher is registered here and not when a photo is first requested.
        super.onCreate(savedInstanceState)
        initBackDispatcher()
        registerActivityResultLauncher()
    }

    /**
     * Removes the cached [DetailScreenBinding].
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding getter throws from here on; nothing may read binding
        // once the view is destroyed.
        _binding = null
    }

    /**
     * Inflate the view for this fragment.
     *
     * @param inflater           layout inflater to use.
     * @param container          parent view to attach the inflated layout to
     * @param savedInstanceState bundle with the saved instance state
     * @return inflated view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The result of super is discarded; attachToRoot is false because the fragment manager
        // adds the returned root to the container itself.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after [onCreateView].
     * Requests the bank account setup after a short delay.
     *
     * @param view view returned by [onCreateView]
     * @param savedInstanceState bundle with the saved instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first setup event is sent 150 ms after the view is created instead of being emitted
        // synchronously from here.
        view.postDelayed({
            intentEmitter.onNext(ActivationState.AccountState.BankAccountSetup)
        }, 150L)
    }

    /**
     * Function to define presenter and view model
     */
    override val presenter: MviPresenter<
            ActivationState,
            midtrans.activation.ActivationState,
            PaymentState,
            PaymentScreenState
        >
        // The fragment-scoped ViewModel doubles as the presenter, so its state outlives recreation
        // of this view.
        get() = viewModel

    /**
     * Render function.
     * It will be called every time the view state changes.
     * @param viewState the new view state
     */
    override fun render(viewState: PaymentScreenState) {
        // Each state maps to exactly one UI call. The two list states rebuild the whole screen,
        // and the others touch only the part their handler names.
        when (viewState) {
            is PaymentScreenState.PaymentSetupState.BankAccountsState.BankAccountsLoading -> {
                // Rebuilds every section with an empty account list and shows the no-accounts
                // placeholder instead of the list.
                renderEmptyState()
            }
            is PaymentScreenState.PaymentSetupState.BankAccountsState.BankAccountsLoaded -> {
                // Rebuilds every section, replacing the adapter with one that holds these
                // accounts, and hides the placeholder.
                renderAccountList(viewState.bankAccounts)
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditNew -> {
                showProgress()
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditAction.BankAccountEditActionUpdate -> {
                showAccountSaved(viewState.bankAccount, viewState.index)
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditAction.BankAccountEditActionRemove -> {
                // Unchecking checkBoxOne fires its listener when it was checked, so
                // PassbookAgreed(false) and an extra BankAccountEdited go out before the snapshot
                // this handler sends at the end.
                resetAccountSelection(viewState.bankAccount, viewState.index)
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldChange -> {
                showSelectedAccount(viewState.bankAccount, viewState.index)
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldSave -> {
                showNoInternetErrorDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldCancel -> {
                showNetworkErrorDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldDelete -> {
                showUnknownErrorDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionIdle -> {
                showAddBankDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedEmpty -> {
                showBankSearchDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedError -> {
                clearBankSearch()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedList -> {
                setBankList(viewState.banks)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusSaved -> {
                showEmptySearchResults()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusPending -> {
                showBankNoInternetError()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusFailed -> {
                showBankNetworkError()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusIdle -> {
                showBankUnknownError()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionChosen -> {
                selectBank(viewState.bank)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureNetwork -> {
                showBankSearchResult(viewState.reason)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureNone -> {
                hideBankSearch()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureValidation -> {
                setBankSearchQuery(viewState.reason)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureTimeout -> {
                dismissBankDialog()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureRetry -> {
                onAccountSelected(viewState.bankAccount)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureUnknown -> {
                // This state leaves the screen unchanged.
                onEmptyAction()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionIdle -> {
                showLoadingIndicator()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionReady -> {
                onBankAccountAdded(viewState.bankAccount)
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateLoading -> {
                showNoInternetSnack()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateDone -> {
                showNetworkSnack()
            }
            is PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateCancelled -> {
                showUnknownSnack()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupIdle -> {
                showTakePhotoDialog()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupPhotoPreview -> {
                // The uri is stored before launching so the camera result is reported together
                // with the file it was asked to write. If no camera app resolves the intent,
                // nothing is launched and no result event follows.
                launchCamera(viewState.uri)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupPhotoSelected -> {
                onPassbookPhotoSelected(viewState.uri)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupPhotoCrop -> {
                // Started with request code 77, so its result arrives in onActivityResult and not
                // through activityResultLauncher.
                startCrop(viewState.photoUri, viewState.croppedPhotoUri, viewState.cropOptions)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupImage.PaymentSetupImageSelected -> {
                onPhotoCaptured(viewState.uri)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupImage.PaymentSetupImageEmpty -> {
                showCropFailed()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkIdle -> {
                showLoadingOverlay()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkOpen -> {
                loadPassbookPhoto(viewState.url)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusLoading -> {
                showNoInternetPrompt()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusDone -> {
                showNetworkErrorPrompt()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusFailed -> {
                showTimeoutError()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusCancelled -> {
                showUnknownPrompt()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupEmpty -> {
                resetPassbookPhoto()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupUrl -> {
                openWebView(viewState.url)
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupToggle.PaymentSetupToggleOn -> {
                enableConfirmButton()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupToggle.PaymentSetupToggleOff -> {
                disableConfirmButton()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupConfirmation.PaymentSetupConfirmationAccepted -> {
                showPassbookGroup()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupConfirmation.PaymentSetupConfirmationDeclined -> {
                hidePassbookGroup()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncStarted -> {
                showLoading()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncFinished -> {
                navigateToNextStep()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressQueued -> {
                showNoInternetError()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressRunning -> {
                showNetworkError()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressDone -> {
                showUnknownError()
            }
            is PaymentScreenState.PaymentSetupState.PaymentSetupSaved -> {
                showConfirmationDialog()
            }
            is PaymentScreenState.PaymentScreenLoading -> {
                showPayoutInfoDialog()
            }
            is PaymentScreenState.PaymentScreenReady -> {
                // Only navigates: forward when launched from a checkpoint, otherwise back up. No
                // permission is requested here.
                requestPhotoPermission()
            }
            else -> Unit
        }
    }

    /**
     * Initializes back button press handling for this fragment.
     */
    private fun initBackDispatcher() {
        // Passing the fragment as owner ties the callback to its lifecycle. While it is registered
        // it consumes the back press, so whether the screen closes depends on how the ViewModel
        // answers SourceSelected.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.SourceSelected("Select bank account"))
        }
    }

    /**
     * Render empty state for account list.
     */
    private fun renderEmptyState() {
        // Display the toolbar
        initToolbar()

        // Initialize the banner pager
        initBannerPager()

        // Initialize the recycler view
        initBankAccounts(emptyList())

        // Initialize the action buttons
        initActionButtons()

        // Initialize the passbook section
        initPassbookSection()

        // Initialize the passport agreement
        initPassportAgreement()

        // Initialize the confirm button
        initConfirmButton()

        // Show the empty state instead of the account list
        showAccountList()
    }

    /**
     * Render the account list.
     */
    private fun renderAccountList(accounts: List<BankAccountViewEntity>) {
        // Display the toolbar
        initToolbar()

        // Initialize the banner pager
        initBannerPager()

        // Initialize the recycler view
        initBankAccounts(accounts)

        // Initialize the action buttons
        initActionButtons()

        // Initialize the passbook section
        initPassbookSection()

        // Initialize the passport agreement
        initPassportAgreement()

        // Initialize the confirm button
        initConfirmButton()

        // Show the account list
        hideEmptyAccountState()
    }

    /**
     * Handler for the confirmation of the confirmation dialog.
     * Will emit the [ActivationState.AccountState.PassbookSubmitted] state.
     */
    private fun onConfirmationAccepted(isConfirmed: Boolean) {
        // isConfirmed is always true here because the dialog stream drops false answers. A null
        // account and an empty photo url are passed through when nothing is selected or no photo
        // has loaded.
        intentEmitter.onNext(
            ActivationState.AccountState.PassbookSubmitted(
                bankAccountAdapter?.selectedBankAccount(),
                binding.imageOne.tag as String? ?: ""
            )
        )
    }

    /**
     * Dismisses the loading dialog and navigates to the next step.
     */
    private fun navigateToNextStep() {
        // Dismiss loading dialog
        progressDialog.dismiss()

        // Navigate to next step
        navigateSafely(
            findNavController(),
            MidtransActivationBankAccountFragmentDirections.actionToUploadIds()
        )
    }

    /**
     * Initializes a launcher for camera and gallery image selection / capture.
     */
    private fun registerActivityResultLauncher() {
        // Camera and gallery results both arrive through this one launcher.
        activityResultLauncher = registerForActivityResult(StartIntentContract()) { result ->
            handleActivityResult(result)
        }
    }

    /**
     * Handle the activity result for camera or gallery
     */
    private fun handleActivityResult(result: ActivityResult) {
        // photoUri tells the two sources apart: it is null after a gallery pick and holds the
        // output uri after a camera capture.
        intentEmitter.onNext(
            ActivationState.AccountState.PhotoResultState.BankAccountActivityResult(result, photoUri)
        )
    }

    /**
     * Initializes the toolbar.
     */
    private fun initToolbar() {
        val title = getString(R.string.midtrans_activation_toolbar_in_progress_title)
        val description = getString(R.string.midtrans_activation_toolbar_sub_title_third_step)
        showSecondaryToolbar(title, description, ::onSelectBankClicked)
    }

    /**
     * Initializes the banner pager and its tab indicator.
     */
    private fun initBannerPager() {
        val messages = listOf(
            SpannableString.valueOf(getString(R.string.midtrans_activation_bank_accont_banner_text1)),
            SpannableString.valueOf(getString(R.string.midtrans_activation_bank_accont_banner_text2)),
        )

        // Set the banner adapter on the view pager.
        binding.includedEmptyState.viewPager.adapter = BannerMessageAdapter(messages)

        // With only two banner messages, a limit of 3 keeps every page laid out. attach runs after
        // the adapter is set because TabLayoutMediator needs the pager to have an adapter when it
        // attaches.
        binding.includedEmptyState.viewPager.offscreenPageLimit = 3

        // Link the tab indicator to the pager; tabs need no labels
        bannerMediator?.detach()
        bannerMediator = TabLayoutMediator(
            binding.includedEmptyState.pagerTabs, binding.includedEmptyState.viewPager
        ) { _, _ -> }.also { it.attach() }
    }

    /**
     * Called when the user clicks the back button in the toolbar.
     */
    private fun onSelectBankClicked(view: View) {
        // The toolbar action sends SourceLoaded, while the system back press sends SourceSelected,
        // both with the same label.
        intentEmitter.onNext(ActivationState.SourceLoaded("Select bank account"))
    }

    /**
     * Initializes the bank account list.
     */
    private fun initBankAccounts(bankAccounts: List<BankAccountViewEntity>) {
        //Initialize the recycler view
        binding.bankAccountsContainer.adapter = BankAccountAdapter {
            // The adapter reports a triple whose three parts are forwarded unchanged. A new
            // adapter is created on every call, so any selection held by the previous adapter is
            // dropped.
            intentEmitter.onNext(
                ActivationState.AccountState.BankAccountSelected(
                    it.first, it.second, it.third
                ),
            )
        }

        // Set the layout manager
        binding.bankAccountsContainer.layoutManager = LinearLayoutManager(requireContext())

        // Set the bank account list
        bankAccountAdapter?.setBankAccounts(bankAccounts)

        // Runs on every list render; setting the listener again replaces the previous one.
        binding.titleText.setOnClickListener(::onCancelClicked)
    }

    /**
     * Resets the bank setup when the title is clicked.
     */
    private fun onCancelClicked(view: View) {
        intentEmitter.onNext(ActivationState.AccountState.BankSetupState.BankSetupReset)
    }

    /**
     * Updates the account, shows the passport agreement and unchecks it.
     */
    private fun resetAccountSelection(accountViewEntity: BankAccountViewEntity, index: Int) {
        // Dismiss loading dialog
        progressDialog.dismiss()

        // Update the account in the list
        bankAccountAdapter?.updateBankAccount(accountViewEntity, index)

        // Show the passport agreement
        binding.bankPassportAgreement.makeVisible()

        // Reset the account agreement
        binding.checkBoxOne.isChecked = false

        // Scroll down to the agreement
        binding.scrollView.postDelayed({
            // Posted 100 ms later so the scroll uses the bottom of textThree after the newly shown
            // agreement has been laid out.
            binding.scrollView.smoothScrollTo(0, binding.textThree.bottom)
        }, 100L)

        // Let's ensure we sync the changes
        emitAccountUpdate(accountViewEntity)
    }

    /**
     * Hide empty account state.
     */
    private fun hideEmptyAccountState() {
        binding.noBankAccounts.makeGone()
        binding.bankAccountsContainer.makeVisible()
    }

    /**
     * Hide the account list and show the default empty state.
     */
    private fun showAccountList() {
        // This helper and hideEmptyAccountState keep exactly one of the placeholder and the
        // account list visible.
        binding.bankAccountsContainer.makeGone()
        binding.noBankAccounts.makeVisible()
    }

    /**
     * Initializes the passbook photo actions.
     */
    private fun initActionButtons() {
        // Called when the user clicks the passbook photo button.
        binding.titleTwo.setOnClickListener(::onPassbookPhotoClick)

        // Called when the user clicks the delete passbook photo button.
        binding.deleteBankPassbookPhoto.setOnClickListener(::onPassbookPhotoDelete)

        // Call the function.
        observePermissionResults()
    }

    /**
     * Remove the passbook photo when the user clicks the delete button.
     */
    private fun onPassbookPhotoDelete(view: View) {
        intentEmitter.onNext(ActivationState.AccountState.PassbookRequested)
    }

    /**
     * Select a passbook photo when the user clicks the passbook photo button.
     */
    private fun onPassbookPhotoClick(view: View) {
        intentEmitter.onNext(ActivationState.AccountState.BanksRequested)
    }

    /**
     * Reset the passbook photo back to the default state.
     */
    private fun resetPassbookPhoto() {
        binding.deleteBankPassbookPhoto.makeGone()

        // Restores the look of a screen with no photo. Background resource 0 clears the
        // background, and a null tag marks that no photo url is stored, so later snapshots send an
        // empty url.
        binding.titleTwo.text = getString(R.string.midtrans_activation_bank_account_take_bank_passbook_photo)
        binding.imageOne.setBackgroundResource(0)
        binding.imageOne.tag = null
        loadDefaultPassbookImage()
        // Sent after the tag is cleared so the update carries the empty photo url.
        emitAccountUpdate(bankAccountAdapter?.selectedBankAccount())
    }

    /**
     * Observe the permission results.
     */
    private fun observePermissionResults() {
        // Only granted results pass the filter, so a denied request emits nothing. The
        // subscription is held in disposables and ends with them.
        if (permissionDisposable?.isDisposed == false) return
        val disposable = (requireActivity() as BaseActivity)
            .observePermissionResults()
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(this::isPermissionGranted)
            .subscribe(this::onPermissionResult)
        permissionDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Function check if permission is granted
     * @param status the permission result status
     * @return true if permission is granted, otherwise false
     */
    private fun isPermissionGranted(status: RequestPermissionResultStatus): Boolean {
        return status.isGranted
    }

    /**
     * Handle the permission result.
     * @param status the permission result status
     */
    private fun onPermissionResult(status: RequestPermissionResultStatus) {
        // The request code is forwarded (89 for the camera request) so the ViewModel can tell
        // which request was granted.
        intentEmitter.onNext(
            ActivationState.AccountState.BankActivityRequested(
                status.requestCode,
            )
        )
    }

    /**
     * Request camera permission to allow the user to take a photo of their passbook.
     */
    private fun requestCameraPermission() {
        (requireActivity() as BaseActivity).requestPermissions(
            getString(R.string.camera_permission_rationale),
            89,
            listOf(Manifest.permission.CAMERA),
        )
    }

    /**
     * Launches an intent that can be used to pick an image from the device's gallery.
     */
    private fun launchGalleryPicker() {
        // Cleared so handleActivityResult reports a gallery pick without a stale camera uri.
        this.photoUri = null
        // ACTION_PICK on the external images collection returns the chosen image's content uri in
        // the result data.
        activityResultLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    /**
     * Initializes the photo passbook section.
     */
    private fun initPassbookSection() {
        // Initialize the checkbox
        binding.checkBoxTwo.setOnCheckedChangeListener(::onPassportChecked)

        // Initialize the text view
        binding.textFour.apply {
            // Set the text
            text = SpanTextHelper.buildAnnotatedText(
                requireContext(),
                R.string.midtrans_activation_bank_account_tnc,
                listOf(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The terms are requested from the ViewModel rather than opened here.
                            intentEmitter.onNext(ActivationState.AccountState.TermsRequested)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Drops the default link underline and uses the given colour resource.
                            // The span only receives clicks because movementMethod is set to
                            // LinkMovementMethod below.
                            ds.isUnderlineText = false
                            ds.color = ContextCompat.getColor(requireContext(), 2131099703)
                        }
                    },
                ),
            )

            // Set the link movement method
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Function to open the midtrans terms and conditions.
     */
    private fun openWebView(url: String) {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        // The url and its title are passed under the "url" and "url_title" extras.
        intent.putExtra("url", url)
        intent.putExtra("url_title", getString(R.string.midtrans_activation_bank_account_tnc_web_title))
        startActivity(intent)
    }

    /**
     * Handler for the checkbox that is called when the user checks the checkbox.
     */
    private fun onPassportChecked(view: CompoundButton, isChecked: Boolean) {
        // Any change re-sends the full snapshot. The checked value is read from the box inside
        // emitAccountUpdate, not taken from this argument.
        emitAccountUpdate(bankAccountAdapter?.selectedBankAccount())
    }

    /**
     * Initializes the passport agreement section.
     */
    private fun initPassportAgreement() {
        binding.checkBoxOne.setOnCheckedChangeListener(::onPassbookChecked)
    }

    /**
     * Emits the agreement state and syncs the selected account.
     */
    private fun onPassbookChecked(view: CompoundButton, isChecked: Boolean) {
        // The agreement flag is emitted first, then the full snapshot carrying the same checkbox
        // value.
        intentEmitter.onNext(ActivationState.AccountState.PassbookAgreed(passbookAgreed = isChecked))

        val account = bankAccountAdapter?.selectedBankAccount()

        // Call the function
        emitAccountUpdate(account)
    }

    /**
     * Initializes the confirm button to submit the bank account information.
     */
    private fun initConfirmButton() {
        binding.actionButton.setOnClickListener(::onAddBankClicked)
    }

    /**
     * Handler for the confirm button that is called when the user clicks the confirm button.
     */
    private fun onAddBankClicked(view: View) {
        intentEmitter.onNext(ActivationState.AccountState.AccountVerified)
    }

    /**
     * Hides the passbook group.
     */
    private fun hidePassbookGroup() {
        binding.bankPassbookGroup.makeGone()
    }

    /**
     * Shows the error when a network error occurs when saving the bank account.
     */
    private fun showNetworkError() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_network))
    }

    /**
     * Shows the error when no internet error occurs when saving the bank account.
     */
    private fun showNoInternetError() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_no_internet))
    }

    /**
     * Shows the error when an unknown error occurs when saving the bank account.
     */
    private fun showUnknownError() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_unknown))
    }

    /**
     * Shows the error when a network error occurs when editing the bank account.
     */
    private fun showNetworkErrorDialog() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_network))
    }

    /**
     * Shows the error when no internet error occurs when editing the bank account.
     */
    private fun showNoInternetErrorDialog() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_no_internet))
    }

    /**
     * Shows the error when an unknown error occurs when editing the bank account.
     */
    private fun showUnknownErrorDialog() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_unknown))
    }

    /**
     * Shows the confirmation dialog for making sure the user double-checks their bank account.
     */
    private fun showConfirmationDialog() {
        // Create a two-button dialog
        val dialog = ViewUtils.createTwoButtonDialog(
            requireContext(),
            getString(R.string.midtrans_activation_bank_account_confirmation_title),
            getString(R.string.midtrans_activation_bank_account_confirmation_message),
            getString(R.string.midtrans_activation_bank_account_confirmation_positive),
            getString(R.string.midtrans_activation_bank_account_confirmation_negative),
        ).take(1).filter(this::isTrue).subscribe(
            this::onConfirmationAccepted,
            this::logConfirmationError,
        )
        // take(1) means only the first button press counts, and filter drops a false answer so
        // declining sends nothing. The subscription is held in disposables.
        compositeDisposable.add(dialog)
    }

    /**
     * Check if the value is true.
     */
    private fun isTrue(value: Boolean): Boolean {
        // Identity predicate for the dialog's filter.
        return value
    }

    /**
     * Log the error in the confirmation dialog if it occurs.
     */
    private fun logConfirmationError(error: Throwable) {
        // Reached only if the dialog stream itself signals an error.
        Logger.logError(TAG, "Error in renderConfirmationDialog", error)
    }

    /**
     * Shows the loading dialog.
     */
    private fun showLoading() {
        // Show the loading dialog
        progressDialog.show()
    }

    /**
     * Show loading progress.
     */
    private fun showProgress() {
        progressDialog.show()
    }

    /**
     * Shows the add bank dialog.
     */
    private fun showAddBankDialog() {
        addBankDialog.show()
    }

    /**
     * Resets the add bank dialog.
     */
    private fun showBankSearchDialog() {
        addBankDialog.resetInputs()
    }

    /**
     * Clears bank search error messages when search state returns to idle.
     */
    private fun clearBankSearch() {
        addBankDialog.showBankNameIdle()
    }

    /**
     * Shows the bank list.
     */
    private fun setBankList(banks: List<BankViewEntity>) {
        addBankDialog.showBankResults(banks)
    }

    /**
     * Shows the empty bank search results message.
     */
    private fun showEmptySearchResults() {
        addBankDialog.showBankSearchError(
            getString(R.string.midtrans_activation_bank_account_error_empty_search_bank_results),
        )
    }

    /**
     * Shows the bank no internet error state.
     */
    private fun showBankNoInternetError() {
        addBankDialog.showBankSearchError(
            getString(R.string.error_no_internet),
        )
    }

    /**
     * Shows the bank network error state.
     */
    private fun showBankNetworkError() {
        addBankDialog.showBankSearchError(
            getString(R.string.error_network),
        )
    }

    /**
     * Shows the bank unknown error state.
     */
    private fun showBankUnknownError() {
        addBankDialog.showBankSearchError(
            getString(R.string.error_unknown),
        )
    }

    /**
     * Shows the selected bank in the add bank dialog.
     */
    private fun selectBank(bank: BankViewEntity) {
        addBankDialog.showSelectedBank(bank)
    }

    /**
     * Shows the bank validation error message.
     */
    private fun setBankSearchQuery(reason: String) {
        addBankDialog.showAccountNumberError(reason)
    }

    /**
     * Shows the bank search result text.
     */
    private fun showBankSearchResult(reason: String) {
        addBankDialog.showBankNameError(reason)
    }

    /**
     * Hides the add bank dialog progress.
     */
    private fun hideBankSearch() {
        addBankDialog.hideProgress()
    }

    /**
     * Shows the selected bank account and hides the agreement and passbook groups.
     */
    private fun showSelectedAccount(accountViewEntity: BankAccountViewEntity, index: Int) {
        // Dismiss loading dialog
        progressDialog.dismiss()

        // Update the account in the list
        bankAccountAdapter?.updateBankAccount(accountViewEntity, index)

        // Hide the passport agreement
        binding.bankPassportAgreement.makeGone()

        // Hide the passbook group
        binding.bankPassbookGroup.makeGone()

        // Let's ensure we sync the changes
        emitAccountUpdate(accountViewEntity)
    }

    /**
     * Handle the account selected action.
     */
    private fun onAccountSelected(account: BankAccountViewEntity) {
        intentEmitter.onNext(ActivationState.AccountState.BankSetupState.BankAccountRetry(account))
    }

    /**
     * Clears the add bank dialog error.
     */
    private fun dismissBankDialog() {
        addBankDialog.clearError()
    }

    /**
     * Nothing to render for this state.
     */
    private fun onEmptyAction() {
    }

    /**
     * Shows the account saved state and hides the agreement and passbook groups.
     */
    private fun showAccountSaved(accountViewEntity: BankAccountViewEntity, index: Int) {
        // Dismiss loading dialog
        progressDialog.dismiss()

        // Update the account in the list
        bankAccountAdapter?.updateBankAccount(accountViewEntity, index)

        // Hide the passport agreement
        binding.bankPassportAgreement.makeGone()

        // Hide the passbook group
        binding.bankPassbookGroup.makeGone()

        // Let's ensure we sync the changes
        emitAccountUpdate(accountViewEntity)
    }

    /**
     * Shows the passbook group and scrolls down to it.
     */
    private fun showPassbookGroup() {
        // Show the passbook group
        binding.bankPassbookGroup.makeVisible()

        // Scroll down to the passbook group
        binding.scrollView.postDelayed({
            // Posted 100 ms later so the bottom of containerLayout reflects the newly shown
            // passbook group.
            binding.scrollView.smoothScrollTo(0, binding.containerLayout.bottom)
        }, 100L)
    }

    /**
     * Navigates to the next step when launched from a checkpoint, otherwise goes back.
     */
    private fun requestPhotoPermission() {
        // fromCheckpointLaunch comes from the navigation arguments of this screen.
        if (navArgs.fromCheckpointLaunch) {
            val navigationAction = MidtransActivationBankAccountFragmentDirections
                .actionBankAccountToUploadIds()

            // Navigate to the next step
            navigateSafely(findNavController(), navigationAction)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Shows the image crop failure message.
     */
    private fun showCropFailed() {
        showSnackbar(getString(R.string.midtrans_activation_bank_account_crop_failed))
    }

    /**
     * Starts the UCrop activity to crop an image.
     * @param photoUri the URI of the image to crop
     * @param croppedPhotoUri the URI of the cropped image
     * @param cropOptions the options for the crop operation
     */
    private fun startCrop(photoUri: Uri, croppedPhotoUri: Uri, cropOptions: UCrop.Options) {
        // Request code 77 is matched in onActivityResult
        UCrop.of(photoUri, croppedPhotoUri)
            .withOptions(cropOptions)
            .start(requireContext(), this, 77)
    }

    /**
     * Handle the activity result for the UCrop activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crop started in startCrop is handled here, and other codes go to super alone.
        // The result is wrapped in an ActivityResult so it has the same shape as the launcher's
        // results.
        if (requestCode == 77) {
            intentEmitter.onNext(
                ActivationState.AccountState.CropActivityResult(
                    ActivityResult(resultCode, data)
                )
            )
        }
    }

    /**
     * Handles the cropped photo result.
     * Will emit the [ActivationState.AccountState.PassbookUriState] state.
     */
    private fun onPhotoCaptured(file: Uri) {
        // The flag is true when imageOne holds no stored photo url, meaning no passbook photo is
        // shown yet.
        intentEmitter.onNext(
            ActivationState.AccountState.PassbookUriState(
                file,
                binding.imageOne.tag == null
            )
        )
    }

    /**
     * Emits the selected passbook photo.
     */
    private fun onPassbookPhotoSelected(uri: Uri) {
        intentEmitter.onNext(ActivationState.AccountState.PassbookPhotoSelected(uri))
    }

    /**
     * Launches the camera to capture a passbook photo.
     */
    private fun launchCamera(photoUri: Uri?) {
        // The photo URI will be used to store the captured photo
        this.photoUri = photoUri

        // Create an intent to capture an image from the camera
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Check if the device has a camera app
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            // Attach the photo URI the camera can save the captured image to
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            // Launch the camera
            activityResultLauncher.launch(intent)
        }
    }

    /**
     * Shows the take or choose photo dialog.
     */
    private fun showTakePhotoDialog() {
        takePhotoDialog.show()
    }

    /**
     * Loads the uploaded passbook photo.
     */
    private fun loadPassbookPhoto(url: String) {
        // Both caches are disabled so every load fetches this url again instead of reusing an
        // earlier image. The placeholder drawable also serves as the error image.
        Glide.with(this)
            .load(url)
            .placeholder(2131232715)
            .error(2131232715)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Drawable> {
                // On failure the tag is left as it was, so a photo url stored earlier is still
                // what later snapshots send. Returning false lets Glide apply the error drawable
                // to imageOne.
                override fun onLoadFailed(
                    exception: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Dismiss loading dialog
                    progressDialog.dismiss()

                    // Sync the account state
                    emitAccountUpdate(
                        bankAccountAdapter?.selectedBankAccount(),
                    )

                    // Return
                    return false
                }

                // The tag is set only here, after the image has loaded, so a url counts as the
                // passbook photo only once it is displayed. Returning false lets Glide set the
                // image on imageOne.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Dismiss loading dialog
                    progressDialog.dismiss()

                    // Show the delete button
                    binding.deleteBankPassbookPhoto.makeVisible()

                    // Set the photo background
                    binding.imageOne.background = ResourceUtils.getDrawableOrNull(
                        context,
                        2131230873,
                    )

                    // Set the button text
                    binding.titleTwo.text = getString(R.string.midtrans_activation_retake_photo)

                    // Set the image url
                    binding.imageOne.tag = url

                    // Sync the account state
                    emitAccountUpdate(
                        bankAccountAdapter?.selectedBankAccount(),
                    )

                    // Return
                    return false
                }
            })
            .into(binding.imageOne)
    }

    /**
     * Shows the loading dialog.
     */
    private fun showLoadingOverlay() {
        progressDialog.show()
    }

    /**
     * Shows the error when a network error occurs during passbook upload.
     */
    private fun showNetworkErrorPrompt() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_network))
    }

    /**
     * Shows the error when a network timeout occurs during passbook upload.
     */
    private fun showTimeoutError() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_timeout))
    }

    /**
     * Shows the error when no internet error occurs during passbook upload.
     */
    private fun showNoInternetPrompt() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_no_internet))
    }

    /**
     * Shows the error when an unknown error occurs during passbook upload.
     */
    private fun showUnknownPrompt() {
        // dismiss the loading dialog
        progressDialog.dismiss()

        // Show error dialog
        showSnackbar(getString(R.string.error_unknown))
    }

    /**
     * Shows the loading dialog while the bank account is submitted.
     */
    private fun showLoadingIndicator() {
        progressDialog.show()
    }

    /**
     * Shows the no internet error when adding the bank account fails.
     */
    private fun showNoInternetSnack() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_no_internet))
    }

    /**
     * Shows the network error when adding the bank account fails.
     */
    private fun showNetworkSnack() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_network))
    }

    /**
     * Shows the unknown error when adding the bank account fails.
     */
    private fun showUnknownSnack() {
        progressDialog.dismiss()
        showSnackbar(getString(R.string.error_unknown))
    }

    /**
     * Shows the bank account once it has been added successfully.
     */
    private fun onBankAccountAdded(account: BankAccountViewEntity) {
        // Both dialogs are closed before the account is appended. The placeholder is hidden
        // because the list now has at least one item.
        progressDialog.dismiss()
        addBankDialog.dismiss()
        bankAccountAdapter?.addBankAccount(account)
        hideEmptyAccountState()
    }

    /**
     * Shows the payout info dialog.
     */
    private fun showPayoutInfoDialog() {
        // Create the detail dialog
        ViewUtils.showInfoDialog(
            requireContext(),
            getString(R.string.midtrans_activation_info_payout_title),
            listOf(
                SpanTextHelper.buildAnnotatedText(requireContext(), R.string.midtrans_activation_info_payout_description_1, null),
                SpanTextHelper.buildAnnotatedText(requireContext(), R.string.midtrans_activation_info_payout_description_2, null),
                SpanTextHelper.buildAnnotatedText(requireContext(), R.string.midtrans_activation_info_payout_description_3, null),
            ),
        )
    }

    /**
     * Loads the default passbook placeholder image.
     */
    private fun loadDefaultPassbookImage() {
        // Loads the placeholder resource itself, without animation and without caching.
        Glide.with(this)
            .load(2131232715)
            .placeholder(2131232715)
            .error(2131232715)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.imageOne)
    }

    /**
     * Enables the confirmation button.
     */
    private fun enableConfirmButton() {
        binding.actionButton.isEnabled = true
    }

    /**
     * Disables the confirmation button.
     */
    private fun disableConfirmButton() {
        binding.actionButton.isEnabled = false
    }

    /**
     * Emit the bank account update event.
     */
    private fun emitAccountUpdate(selectedAccount: BankAccountViewEntity?) {
        // Full snapshot sent to the ViewModel after any of its parts change. It holds the selected
        // account (null when none is selected or no adapter is set), the photo url or an empty
        // string, checkBoxTwo (whose text holds the terms link) and checkBoxOne (the agreement).
        intentEmitter.onNext(
            ActivationState.AccountState.BankAccountEdited(
                selectedAccount,
                binding.imageOne.tag as String? ?: "",
                binding.checkBoxTwo.isChecked,
                binding.checkBoxOne.isChecked
            )
        )
    }

    /**
     * Returns the bank account adapter.
     */
    private val bankAccountAdapter: BankAccountAdapter?
        get() {
            // Null until initBankAccounts first sets an adapter, so callers use ?. and may pass on
            // a null account.
            return binding.bankAccountsContainer.adapter as BankAccountAdapter?
        }

    /**
     * Returns the binding for the fragment.
     */
    private val binding: DetailScreenBinding
        get() {
            // Valid only between onCreateView and onDestroyView; reading it outside that window
            // throws NullPointerException.
            return _binding!!
        }

}
