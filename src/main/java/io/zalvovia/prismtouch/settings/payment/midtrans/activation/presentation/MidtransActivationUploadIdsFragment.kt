/*
 * Drives a form where the user enters a name, a number and a photo for a KTP and, in one mode,
 * also for an NPWP, acting as the view side of an MVI loop. Taps, permission grants, camera,
 * gallery and crop results all become events pushed onto intentEmitter. The presenter (viewModel)
 * answers with PaymentScreenState values, and render maps each one to a single UI step, several of
 * which push the next event. Photos pass through camera or gallery intents, UCrop crops whose
 * results return through onActivityResult, and Glide loads from URLs. A loaded photo's URL is kept
 * in its ImageView's tag, which submission reads back, while the photoUri field holds the camera
 * output location between a launch and its result.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputLayout
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.ui.getTextOrEmpty
import app.ui.scrollToTop
import app.util.ResourceUtils
import app.util.SpanTextHelper
import midtrans.activation.PaymentState
import mvi.MviPresenter
import midtrans.activation.ActivationState as ActivationAction
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.MidtransActivationUploadIdsFragmentArgs
import midtrans.activation.ui.PaymentScreenState
import midtrans.activation.ui.PhotoCautionDialog
import midtrans.activation.ui.UploadIdsToBankAccountDirections
import app.ui.binding.CardFormBinding

/**
 * Relies on the base fragment for intentEmitter, progressDialog, showError, navigateSafely and
 * compositeDisposable. Every event this class sends to the presenter goes through
 * intentEmitter.onNext; the viewModel is never called directly.
 */
class MidtransActivationUploadIdsFragment :
    MidtransActivationBaseFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. Reading binding outside that
     * window throws a NullPointerException from the !! operator.
     */
    private var _binding: CardFormBinding? = null
    private val binding
        get() = _binding!!

    /**
     * viewModels() scopes this to the fragment, so it outlives configuration changes but not the
     * fragment itself.
     */
    private val viewModel: MidtransActivationViewModel by viewModels()

    /**
     * Read only in navigateAfterPermissionCheck, where fromCheckpointLaunch picks the destination.
     */
    private val navArgs: MidtransActivationUploadIdsFragmentArgs by navArgs()

    /**
     * Hands the viewModel to the base fragment as its presenter.
     */
    override val presenter: MviPresenter<ActivationState, ActivationAction, PaymentState, PaymentScreenState>
        get() = viewModel

    /**
     * Built on first show and reused afterwards, so requireContext only runs once the fragment is
     * attached. Take-photo starts a camera permission request with the KTP code. Choose-photo goes
     * straight to the gallery with no permission request.
     */
    private val ktpPhotoDialog by lazy {
        PhotoCautionDialog(
            context = requireContext(),
            takePhotoClickListener = { requestKtpCameraPermission() },
            choosePhotoClickListener = { pickKtpFromGallery() },
            caution = SpanTextHelper.formatAnnotatedText(
                requireContext(),
                R.string.mid_activation_photo_caution_ktp
            ),
            correctPhotoUrl = "https://images.example/midtrans/onboarding/correct_id.png",
            wrongPhotoUrl = "https://images.example/midtrans/onboarding/wrong_id.png"
        )
    }

    /**
     * Built the same way as the KTP dialog, but it passes no caution text or sample photo URLs.
     * Its actions use the NPWP permission code and the NPWP gallery launcher.
     */
    private val npwpPhotoDialog by lazy {
        PhotoCautionDialog(
            context = requireContext(),
            takePhotoClickListener = { requestNpwpCameraPermission() },
            choosePhotoClickListener = { pickNpwpFromGallery() }
        )
    }

    /**
     * Each launcher serves both camera capture and gallery pick for its document, so the result
     * handler gets no other hint of which was used apart from photoUri.
     */
    private lateinit var activityResultKtpLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultNpwpLauncher: ActivityResultLauncher<Intent>
    /**
     * Shared by both documents. A camera launch stores the output location here, and a gallery
     * pick sets it to null. The next activity result sends whatever the field holds, so a launch
     * for one document overwrites the value left by the other.
     */
    private var photoUri: Uri? = null

    /**
     * Tracks the permission-results subscription so that subscribePermissionResults can skip
     * creating a second one while this one is live.
     */
    private var permissionDisposable: Disposable? = null

    /**
     * The permission codes tag camera permission requests and reach the presenter unread inside
     * RequestCodeReceived. The activity-result codes tag UCrop launches and are matched in
     * onActivityResult.
     */
    companion object {
        const val REQUEST_CODE_PERMISSION_KTP = 87
        const val REQUEST_CODE_PERMISSION_NPWP = 88
        const val REQUEST_CODE_ACTIVITY_RESULT_KTP = 77
        const val REQUEST_CODE_ACTIVITY_RESULT_NPWP = 78
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back callback only intercepts while this fragment is at least started, and it is
        // removed when the fragment is destroyed.
        initBackDispatcher()
        // Registration happens in onCreate because the Activity Result API requires it before the
        // fragment reaches STARTED. Registering later, for example from render, throws an
        // IllegalStateException.
        activityResultKtpLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Every result from a launcher becomes one event, whether it came from the camera
                // or the gallery and whether it succeeded or was cancelled. The result code is not
                // checked here.
                emitKtpActivityResult(it)
            }
        activityResultNpwpLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                emitNpwpActivityResult(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base onCreateView is discarded, and the binding's root is used
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CardFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the torn-down view hierarchy. The lazy dialogs and the launchers
        // live on the fragment, not the view, so they are kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the loop by sending ResultIdle 150 ms after the view is created. It is posted on
        // the view's own queue rather than sent right away.
        view.postDelayed({
            intentEmitter.onNext(ActivationState.ResultState.ResultIdle)
        }, 150)
    }

    /**
     * Each state maps to exactly one UI action. Several of these actions emit a new event into
     * intentEmitter, so a render can trigger the next state.
     */
    override fun render(viewState: PaymentScreenState) {
        // Matching is by concrete subtype. Any PaymentScreenState not listed, including the parent
        // types of those shown, falls through to else and is ignored. The step taken depends only
        // on the subtype: for example, IdentityFailureOffline submits the current form through
        // submitIds, and PaymentScreenReady leaves the screen.
        when (viewState) {
            is PaymentScreenState.IdentityVerificationState.IdentityIdsSubmission.IdentityIdsReview -> {
                showKtpOnlyState(viewState.ids)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityIdsSubmission.IdentityIdsEdit -> {
                showKtpAndNpwpState(viewState.ids)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityCapture.IdentityCaptureStart -> {
                showKtpDialog()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityCapture.IdentityCaptureDone -> {
                showNpwpDialog()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityPhoto.IdentityPhotoSelected -> {
                launchKtpCameraIntent(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityPhoto.IdentityPhotoPreview -> {
                launchNpwpCameraIntent(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityImage.IdentityImageCapture -> {
                emitKtpPhotoSuccess(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityImage.IdentityImageGallery -> {
                emitNpwpPhotoSuccess(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityCrop.IdentityCropRequest -> {
                // The source URI, the destination URI and the crop options all come from the
                // state; this fragment does not choose any of them.
                startKtpCrop(viewState.photoUri, viewState.croppedPhotoUri, viewState.cropOptions)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityCrop.IdentityCropResult -> {
                startNpwpCrop(viewState.photoUri, viewState.croppedPhotoUri, viewState.cropOptions)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadPending.IdentityUploadPendingFront -> {
                emitKtpPhotoSelected(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadStep.IdentityUploadStepStart -> {
                showKtpCropFailed()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadPending.IdentityUploadPendingBack -> {
                emitNpwpPhotoSelected(viewState.uri)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadStep.IdentityUploadStepDone -> {
                showNpwpCropFailed()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkNone -> {
                showLoadingOverlay()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkPending.IdentityLinkPendingOpen -> {
                showKtpPhotoUrl(viewState.url)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkPending.IdentityLinkPendingRetry -> {
                showNpwpPhotoUrl(viewState.url)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultSuccess -> {
                showNoInternetMessage()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultPending -> {
                showNetworkErrorMessage()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultRejected -> {
                showTimeoutError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultExpired -> {
                showUnknownErrorMessage()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityReview.IdentityReviewPending -> {
                clearKtpPhoto()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityReview.IdentityReviewApproved -> {
                clearNpwpPhoto()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureNetwork -> {
                clearKtpNameError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureInvalid -> {
                showKtpNameError(viewState.reason)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureExpired -> {
                clearKtpNumberError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureRejected -> {
                showKtpNumberError(viewState.reason)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureUnauthorized -> {
                hideKtpPhotoError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureServer -> {
                showKtpPhotoError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureNotFound -> {
                clearNpwpNameError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureForbidden -> {
                showNpwpNameError(viewState.reason)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureConflict -> {
                clearNpwpNumberError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureTimeout -> {
                showNpwpNumberError(viewState.reason)
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureRateLimited -> {
                hideNpwpPhotoError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureUnknown -> {
                showNpwpPhotoError()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureOffline -> {
                // Sends IdsUpdated, built from whatever the fields and photo tags hold at this
                // moment.
                submitIds()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureGeneric -> {
                doNothing()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusLoading -> {
                showLoadingDialog()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusIdle -> {
                navigateToBankAccount()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionStart -> {
                showNoInternetDialog()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionSuccess -> {
                showNetworkErrorDialog()
            }
            is PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionCancel -> {
                showUnknownErrorDialog()
            }
            is PaymentScreenState.PaymentScreenReady -> {
                navigateAfterPermissionCheck()
            }
            else -> Unit
        }
    }

    /**
     * Stores photoUri before launching so that the result handler can attach it. With EXTRA_OUTPUT
     * set, the camera writes to that URI and the returned Intent need not carry the image. If no
     * app resolves ACTION_IMAGE_CAPTURE, nothing is launched and no event follows.
     */
    private fun launchKtpCameraIntent(photoUri: Uri) {
        this.photoUri = photoUri
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if(cameraIntent.resolveActivity(requireContext().packageManager) != null){
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            activityResultKtpLauncher.launch(cameraIntent)
        }
    }

    /**
     * Same as the KTP launch, except the result goes to the NPWP launcher; it overwrites the same
     * photoUri field.
     */
    private fun launchNpwpCameraIntent(photoUri: Uri) {
        this.photoUri = photoUri
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if(cameraIntent.resolveActivity(requireContext().packageManager) != null){
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            activityResultNpwpLauncher.launch(cameraIntent)
        }
    }

    /**
     * Points the shared loader at the KTP image, the action text, the delete button and the error
     * label.
     */
    private fun showKtpPhotoUrl(photoUrl: String){
        loadIdPhoto(
            photoUrl,
            binding.ktpPhoto,
            binding.takeKtpPhoto,
            binding.deleteKtpPhoto,
            binding.ktpPhotoError
        )
    }

    private fun showNpwpPhotoUrl(photoUrl: String){
        loadIdPhoto(
            photoUrl,
            binding.npwpPhoto,
            binding.takeNpwpPhoto,
            binding.deleteNpwpPhoto,
            binding.npwpPhotoError
        )
    }

    /**
     * Sends the KTP launcher's result as ImagePickerSuccess whatever its result code. The NPWP
     * launcher sends ImagePickerFailure, so the subtype, not the outcome, tells the two documents
     * apart. photoUri is read when the callback runs, so it holds the value set by the most recent
     * launch.
     */
    private fun emitKtpActivityResult(result: ActivityResult){
        intentEmitter.onNext(
            ActivationState.ResultState.ImagePickerResult.ImagePickerSuccess(
                activityResult = result,
                photoUri = this@MidtransActivationUploadIdsFragment.photoUri
            )
        )
    }

    private fun emitNpwpActivityResult(result: ActivityResult){
        intentEmitter.onNext(
            ActivationState.ResultState.ImagePickerResult.ImagePickerFailure(
                activityResult = result,
                photoUri = this@MidtransActivationUploadIdsFragment.photoUri
            )
        )
    }

    /**
     * Used as the filter in subscribePermissionResults: only granted results pass, and denials are
     * dropped before they reach the presenter.
     */
    private fun isPermissionGranted(requestPermissionResult: RequestPermissionResultStatus): Boolean {
        return requestPermissionResult.isGranted
    }

    /**
     * Forwards only the request code, so the presenter learns which document's camera request was
     * granted but not which permissions were involved.
     */
    private fun emitPermissionResult(requestPermissionResult: RequestPermissionResultStatus) {
        intentEmitter.onNext(ActivationState.ResultState.RequestCodeReceived(requestPermissionResult.requestCode))
    }

    /**
     * Echoes the URI from IdentityImageCapture back as ImageUriCaptured. The NPWP counterpart
     * below echoes IdentityImageGallery as ImageUriSelected.
     */
    private fun emitKtpPhotoSuccess(photoUri: Uri) {
        intentEmitter.onNext(ActivationState.ResultState.ImageUriState.ImageUriCaptured(photoUri))
    }

    private fun emitNpwpPhotoSuccess(photoUri: Uri) {
        intentEmitter.onNext(ActivationState.ResultState.ImageUriState.ImageUriSelected(photoUri))
    }

    /**
     * Each of these four helpers first dismisses any progress dialog left open by
     * showLoadingDialog or showLoadingOverlay, then passes a string resource to showError.
     */
    private fun showNetworkErrorMessage() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    private fun showNoInternetMessage() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    private fun showTimeoutError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_timeout))
    }

    private fun showUnknownErrorMessage() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    /**
     * Returns the KTP slot to its empty look: delete button hidden, action text reset, background
     * removed (resource 0 clears it) and the viewfinder drawn. Clearing the tag means
     * collectIdsInput then sends an empty ktpPhotoUrl, and emitKtpPhotoSelected reports
     * isPhotoExist as true.
     */
    private fun clearKtpPhoto() {
        binding.deleteKtpPhoto.hideView()
        binding.takeKtpPhoto.text = getString(R.string.mid_your_id_take_ktp_photo)
        binding.ktpPhoto.setBackgroundResource(0)
        binding.ktpPhoto.tag = null
        loadPhotoPreview(binding.ktpPhoto)
    }

    /**
     * Mirror of clearKtpPhoto for the NPWP slot, including clearing its tag.
     */
    private fun clearNpwpPhoto() {
        binding.deleteNpwpPhoto.hideView()
        binding.takeNpwpPhoto.text = getString(R.string.mid_your_id_take_npwp_photo)
        binding.npwpPhoto.setBackgroundResource(0)
        binding.npwpPhoto.tag = null
        loadPhotoPreview(binding.npwpPhoto)
    }

    private fun showLoadingDialog() {
        progressDialog.show()
    }

    /**
     * Dismisses the progress dialog before handing the controller and the generated action to
     * navigateSafely.
     */
    private fun navigateToBankAccount() {
        progressDialog.dismiss()
        val action = UploadIdsToBankAccountDirections.uploadIdsToBankAccount()
        navigateSafely(findNavController(), action)
    }

    /**
     * Uses the same strings as the message helpers above; the two forms differ only in which
     * screen state calls them.
     */
    private fun showNetworkErrorDialog() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    private fun showNoInternetDialog() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    private fun showUnknownErrorDialog() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    /**
     * Kept empty so that IdentityFailureGeneric has an explicit branch that changes nothing.
     */
    private fun doNothing() {
    }

    private fun showKtpNameError(reason: String) {
        showErrorOn(binding.ktpNameContainer, reason)
    }

    /**
     * Turning isErrorEnabled off and nulling error removes both the message and the space
     * TextInputLayout reserves for it.
     */
    private fun clearKtpNameError() {
        binding.ktpNameContainer.isErrorEnabled = false
        binding.ktpNameContainer.error = null
    }

    private fun showKtpNumberError(reason: String) {
        showErrorOn(binding.ktpNumberContainer, reason)
    }

    private fun clearKtpNumberError() {
        binding.ktpNumberContainer.isErrorEnabled = false
        binding.ktpNumberContainer.error = null
    }

    private fun hideKtpPhotoError() {
        binding.ktpPhotoError.hideView()
    }

    private fun showNpwpNameError(reason: String) {
        showErrorOn(binding.npwpNameContainer, reason)
    }

    private fun clearNpwpNameError() {
        binding.npwpNameContainer.isErrorEnabled = false
        binding.npwpNameContainer.error = null
    }

    private fun showNpwpNumberError(reason: String) {
        showErrorOn(binding.npwpNumberContainer, reason)
    }

    private fun clearNpwpNumberError() {
        binding.npwpNumberContainer.isErrorEnabled = false
        binding.npwpNumberContainer.error = null
    }

    private fun hideNpwpPhotoError() {
        binding.npwpPhotoError.hideView()
    }

    /**
     * Shared by the four text-field error helpers. It enables the error state before setting the
     * text, then calls scrollToTop on uploadIdsScroller with the same layout.
     */
    private fun showErrorOn(inputLayout: TextInputLayout, reason: String){
        inputLayout.apply {
            isErrorEnabled = true
            error = reason
        }
        binding.uploadIdsScroller.scrollToTop(inputLayout)
    }

    /**
     * Photo errors use a separate label view rather than a TextInputLayout error, so the scroll
     * target is the photo container.
     */
    private fun showKtpPhotoError() {
        binding.ktpPhotoError.showView()
        binding.uploadIdsScroller.scrollToTop(binding.ktpPhotoContainer)
    }

    private fun showNpwpPhotoError() {
        binding.npwpPhotoError.showView()
        binding.uploadIdsScroller.scrollToTop(binding.npwpPhotoContainer)
    }

    /**
     * Runs for IdentityUploadStepStart (KTP) and IdentityUploadStepDone (NPWP). Only a message is
     * shown; the photo slot and its tag are left as they were.
     */
    private fun showKtpCropFailed() {
        showError(getString(R.string.mid_ktp_crop_failed))
    }

    private fun showNpwpCropFailed() {
        showError(getString(R.string.mid_npwp_crop_failed))
    }

    /**
     * isPhotoExist is true when the KTP image tag is null, meaning no photo URL has been loaded
     * into the slot; a loaded URL makes it false. FirstTimeUriShown carries the KTP case and
     * FirstTimeUriHidden the NPWP case.
     */
    private fun emitKtpPhotoSelected(photoUri: Uri) {
        intentEmitter.onNext(
            ActivationState.ResultState.FirstTimeUriState.FirstTimeUriShown(
                photoUri = photoUri,
                isPhotoExist = binding.ktpPhoto.tag == null
            )
        )
    }

    private fun emitNpwpPhotoSelected(photoUri: Uri) {
        intentEmitter.onNext(
            ActivationState.ResultState.FirstTimeUriState.FirstTimeUriHidden(
                photoUri = photoUri,
                isPhotoExist = binding.npwpPhoto.tag == null
            )
        )
    }

    /**
     * The first show() builds the lazy dialog, and later states reuse that same instance.
     */
    private fun showKtpDialog() {
        ktpPhotoDialog.show()
    }

    private fun showNpwpDialog() {
        npwpPhotoDialog.show()
    }

    /**
     * UCrop.start with a fragment delivers the result to this fragment's onActivityResult under
     * REQUEST_CODE_ACTIVITY_RESULT_KTP, not through the registered launchers.
     */
    private fun startKtpCrop(
        photoUri: Uri,
        croppedPhotoUri: Uri,
        cropOptions: UCrop.Options
    ) {
        val uCrop = UCrop.of(photoUri, croppedPhotoUri)
            .withOptions(cropOptions)
        uCrop.start(requireContext(), this, REQUEST_CODE_ACTIVITY_RESULT_KTP)
    }

    private fun startNpwpCrop(
        photoUri: Uri,
        croppedPhotoUri: Uri,
        cropOptions: UCrop.Options
    ) {
        val uCrop = UCrop.of(photoUri, croppedPhotoUri)
            .withOptions(cropOptions)
        uCrop.start(requireContext(), this, REQUEST_CODE_ACTIVITY_RESULT_NPWP)
    }

    /**
     * When fromCheckpointLaunch is true, it moves forward with the bank-account-only action. When
     * false, it pops back to the previous destination.
     */
    private fun navigateAfterPermissionCheck() {
        if (navArgs.fromCheckpointLaunch) {
            val action = UploadIdsToBankAccountDirections.uploadIdsToBankAccountOnly()
            navigateSafely(findNavController(), action)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * In this class only the UCrop launches use these request codes. The KTP code maps to
     * ActivityResultOk and the NPWP code to ActivityResultFailed regardless of resultCode, with
     * the data Intent passed along. Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            REQUEST_CODE_ACTIVITY_RESULT_KTP -> {
                intentEmitter.onNext(
                    ActivationState.ResultState.ActivityResultState.ActivityResultOk(
                        activityResult = ActivityResult(resultCode, data)
                    )
                )
            }
            REQUEST_CODE_ACTIVITY_RESULT_NPWP -> {
                intentEmitter.onNext(
                    ActivationState.ResultState.ActivityResultState.ActivityResultFailed(
                        activityResult = ActivityResult(resultCode, data)
                    )
                )
            }
        }
    }

    private fun initBackDispatcher() {
        // This callback is enabled and never disabled here, so back presses on this screen do not
        // pop the back stack by themselves. Each one only sends SourceSelected with a fixed label.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(
                ActivationState.SourceSelected("Upload identity card")
            )
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws. This class reads the outcome
     * only through the subscription in subscribePermissionResults, where it arrives tagged with
     * the KTP request code.
     */
    private fun requestKtpCameraPermission() {
        (requireActivity() as BaseActivity).requestPermissions(
            rationale = getString(R.string.camera_permission_rationale),
            requestCode = REQUEST_CODE_PERMISSION_KTP,
            permissions = listOf(Manifest.permission.CAMERA)
        )
    }

    private fun requestNpwpCameraPermission() {
        (requireActivity() as BaseActivity).requestPermissions(
            rationale = getString(R.string.camera_permission_rationale),
            requestCode = REQUEST_CODE_PERMISSION_NPWP,
            permissions = listOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * Same effect as showLoadingDialog; reached from IdentityLinkNone.
     */
    private fun showLoadingOverlay() {
        progressDialog.show()
    }

    /**
     * Sets up the KTP-only form: banner, KTP fields, toolbar, a hidden NPWP section and the KTP
     * listeners. Listeners are replaced on each call, so repeated renders do not stack handlers.
     * The NPWP buttons keep any listeners set by an earlier showKtpAndNpwpState. Submit still
     * collects the NPWP fields with whatever text they hold.
     */
    private fun showKtpOnlyState(ids: IdsViewEntity) {
        val spannableMessage = SpanTextHelper.applyStyledParts(
            requireContext(),
            getString(R.string.mid_your_id_upload_ktp_only_message),
            listOf(getString(R.string.mid_your_id_not_saved_message))
        )
        showBanner(spannableMessage)
        bindKtpFields(ids)
        showSecondaryToolbar(
            getString(R.string.mid_your_id_upload_ktp_title),
            getString(R.string.mid_your_id_upload_ktp_subtitle)
        )
        binding.npwpGroup.hideView()
        binding.takeKtpPhoto.setOnClickListener { onKtpTakePhotoClick() }
        binding.deleteKtpPhoto.setOnClickListener { onKtpDeleteClick() }
        binding.submitButton.setOnClickListener { onSubmitWithoutNpwpClick() }
        subscribePermissionResults()
    }

    /**
     * Shows both sections. It also calls subscribePermissionResults, whose guard keeps a single
     * live subscription whichever form state rendered first.
     */
    private fun showKtpAndNpwpState(ids: IdsViewEntity) {
        val spannableMessage = SpanTextHelper.applyStyledParts(
            requireContext(),
            getString(R.string.mid_your_id_upload_ktp_and_npwp_message),
            listOf(getString(R.string.mid_your_id_not_saved_message))
        )
        showBanner(spannableMessage)
        bindKtpFields(ids)
        bindNpwpFields(ids)
        showSecondaryToolbar(
            getString(R.string.mid_your_id_upload_ktp_title),
            getString(R.string.mid_your_id_upload_ktp_subtitle)
        )
        binding.npwpGroup.showView()
        binding.takeKtpPhoto.setOnClickListener { onKtpTakePhotoClickWithNpwp() }
        binding.deleteKtpPhoto.setOnClickListener { onKtpDeleteClickWithNpwp() }
        binding.takeNpwpPhoto.setOnClickListener { onNpwpTakePhotoClick() }
        binding.deleteNpwpPhoto.setOnClickListener { onNpwpDeleteClick() }
        binding.submitButton.setOnClickListener { onSubmitWithNpwpClick() }
        subscribePermissionResults()
    }

    /**
     * Installs a single-page banner adapter and hides the page tabs.
     */
    private fun showBanner(spannableMessage: Spannable){
        binding.includedSection.viewPager.adapter = BannerMessageAdapter(
            listOf(spannableMessage)
        )
        binding.includedSection.viewPager.offscreenPageLimit = 3
        binding.includedSection.pagerTabs.hideView()
    }

    /**
     * Fills the text fields and starts the photo load. The tag and the delete button change only
     * if that load succeeds.
     */
    private fun bindKtpFields(ids: IdsViewEntity) {
        binding.ktpName.setText(ids.ktpName)
        binding.ktpNumber.setText(ids.ktpNumber)
        showKtpPhotoUrl(ids.ktpPhotoUrl)
    }

    /**
     * A null npwpPhotoUrl is replaced by an empty string before loading.
     */
    private fun bindNpwpFields(ids: IdsViewEntity) {
        binding.npwpName.setText(ids.npwpName)
        binding.npwpNumber.setText(ids.npwpNumber)
        showNpwpPhotoUrl(ids.npwpPhotoUrl?: "")
    }

    /**
     * Clears photoUri first so the result event carries null instead of an older camera location.
     * The picked image's URI then comes back only in the result's data Intent.
     */
    private fun pickKtpFromGallery() {
        this.photoUri = null
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activityResultKtpLauncher.launch(intent)
    }

    private fun pickNpwpFromGallery() {
        this.photoUri = null
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activityResultNpwpLauncher.launch(intent)
    }

    /**
     * Photo URLs come from the image tags that loadIdPhoto sets on success, and a slot with no tag
     * gives an empty string. The cast relies on tags being only Strings or null, which matches
     * every assignment in this class. NPWP fields are read even when their section is hidden.
     */
    private fun collectIdsInput(): IdsViewEntity {
        return IdsViewEntity(
            ktpName = binding.ktpName.getTextOrEmpty(),
            ktpNumber = binding.ktpNumber.getTextOrEmpty(),
            ktpPhotoUrl = binding.ktpPhoto.tag as String? ?: "",
            npwpName = binding.npwpName.getTextOrEmpty(),
            npwpNumber = binding.npwpNumber.getTextOrEmpty(),
            npwpPhotoUrl = binding.npwpPhoto.tag as String? ?: ""
        )
    }

    /**
     * Reached from IdentityFailureOffline. It sends IdsUpdated, whereas the submit buttons send
     * IdsLoaded with the same collected data.
     */
    private fun submitIds() {
        intentEmitter.onNext(ActivationState.ResultState.IdsUpdated(collectIdsInput()))
    }

    /**
     * The take-photo and delete taps send events with no payload, so the event type alone says
     * which document was tapped. PermissionGranted and PendingStarted mean KTP; PermissionDenied
     * and PendingFinished mean NPWP.
     */
    private fun onKtpTakePhotoClickWithNpwp() {
        intentEmitter.onNext(ActivationState.ResultState.PermissionState.PermissionGranted)
    }

    private fun onKtpDeleteClickWithNpwp() {
        intentEmitter.onNext(ActivationState.ResultState.PendingState.PendingStarted)
    }

    private fun onNpwpTakePhotoClick() {
        intentEmitter.onNext(ActivationState.ResultState.PermissionState.PermissionDenied)
    }

    private fun onNpwpDeleteClick() {
        intentEmitter.onNext(ActivationState.ResultState.PendingState.PendingFinished)
    }

    /**
     * Both submit handlers send the same IdsLoaded event, with no flag saying whether the NPWP
     * section was shown.
     */
    private fun onSubmitWithoutNpwpClick() {
        intentEmitter.onNext(ActivationState.ResultState.IdsLoaded(collectIdsInput()))
    }

    private fun onSubmitWithNpwpClick() {
        intentEmitter.onNext(ActivationState.ResultState.IdsLoaded(collectIdsInput()))
    }

    private fun onKtpTakePhotoClick() {
        intentEmitter.onNext(ActivationState.ResultState.PermissionState.PermissionGranted)
    }

    private fun onKtpDeleteClick() {
        intentEmitter.onNext(ActivationState.ResultState.PendingState.PendingStarted)
    }

    /**
     * If a subscription is live (isDisposed is false), this returns. If the field is null (null ==
     * false evaluates to false) or the old subscription is disposed, it subscribes again. Both
     * form states call this and render can show them repeatedly, so without the guard each render
     * would add a subscriber and every grant would be sent several times. The disposable is also
     * added to the base fragment's compositeDisposable.
     */
    private fun subscribePermissionResults() {
        if (permissionDisposable?.isDisposed == false) return
        val disposable = (requireActivity() as BaseActivity)
            .observePermissionResults()
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter { isPermissionGranted(it) }
            .subscribe { emitPermissionResult(it) }
        permissionDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Draws the viewfinder drawable with both caches off; used when a slot is cleared.
     */
    private fun loadPhotoPreview(view: AppCompatImageView) {
        Glide.with(this@MidtransActivationUploadIdsFragment)
            .load(R.drawable.mid_viewfinder)
            .placeholder(R.drawable.mid_viewfinder)
            .error(R.drawable.mid_viewfinder)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(view)
    }

    /**
     * Loads a document photo with disk and memory caching off, so each call fetches again. On
     * failure it only dismisses the progress dialog, and the slot's tag, text and delete button
     * stay as they were. On success it dismisses the dialog, switches the slot to its filled look
     * and stores photoUrl in the tag.
     */
    private fun loadIdPhoto(
        photoUrl: String,
        imageView: AppCompatImageView,
        textView: TextView,
        imageViewDelete: AppCompatImageView,
        labelTopError: View
    ) {
        Glide.with(this@MidtransActivationUploadIdsFragment)
            .load(photoUrl)
            .placeholder(R.drawable.mid_viewfinder)
            .error(R.drawable.mid_viewfinder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on to place the error drawable into the
                    // target.
                    progressDialog.dismiss()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressDialog.dismiss()
                    imageViewDelete.showView()
                    labelTopError.hideView()
                    // getDrawableOrNull receives the fragment's nullable context rather than
                    // requireContext.
                    imageView.background = ResourceUtils.getDrawableOrNull(
                        context = context,
                        id = R.drawable.mid_circle_dotted_light
                    )
                    textView.text = getString(R.string.mid_your_id_change_photo)
                    // This tag is the record of the loaded photo URL that collectIdsInput and the
                    // two isPhotoExist checks read.
                    imageView.tag = photoUrl
                    return false
                }

            })
            .into(imageView)
    }

}
