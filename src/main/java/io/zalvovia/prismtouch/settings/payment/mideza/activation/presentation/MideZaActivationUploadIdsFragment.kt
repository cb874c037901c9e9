/*
 * Runs a screen where the user types a name and a number, attaches a photo and accepts terms,
 * driven by an MVI presenter. User actions and system results go into intentEmitter as
 * ActivationState values, and render() turns each ScreenAction from the view model into view
 * changes. Photos come from the camera or the gallery through one ActivityResultLauncher, are
 * cropped with UCrop (results arrive in onActivityResult under request code 77) and are shown with
 * Glide. The loaded photo and the terms link are stored as Pair tags on views so buildEntity() can
 * read them back. Every view access goes through a nullable binding that is cleared in
 * onDestroyView.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import app.ui.getTextOrEmpty
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.HiltUploadIdsActivationFragment
import app.bankaccount.navigation.ScreenAction
import app.bankaccount.navigation.UploadIdsToBankAccountDirections
import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yalantis.ucrop.UCrop
import app.ui.binding.LoginFormBinding3
import app.ui.scrollToTop as scrollToView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mvi.MviPresenter
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.PhotoCautionDialog
import app.util.ResourceUtils
import app.util.SpanTextHelper

/**
 * The screen is rendered through presenter, which is the Hilt-provided viewModel, and it only
 * reacts to ScreenAction values passed to render().
 */
class MideZaActivationUploadIdsFragment : HiltUploadIdsActivationFragment() {

    /**
     * Registered in onCreate, so it must not be launched before then. Both the camera and the
     * gallery use it, and its callback always pairs the result with the current pendingPhotoUri.
     */
    private lateinit var activityResultKtpLauncher: ActivityResultLauncher<Intent>
    private val viewModel by viewModels<MideZaActivationViewModel>()
    /**
     * Holds the camera output target while the camera runs. It is set to null before the gallery
     * opens, so the result callback gets no leftover camera uri.
     */
    private var pendingPhotoUri: Uri? = null
    /**
     * Kept so that observePermissions() does not subscribe a second time while an earlier
     * subscription is still active.
     */
    private var permissionDisposable: Disposable? = null

    /**
     * Created lazily on first show because requireContext() needs the fragment to be attached. The
     * take-photo button goes through the camera permission request, and the choose-photo button
     * opens the picker directly.
     */
    private val takeOrChooseKtpPhotoDialog: PhotoCautionDialog by lazy {
        PhotoCautionDialog(
            requireContext(),
            SpanTextHelper.formatAnnotatedText(requireContext(), R.string.upload_dialog_caution_description),
            "https://cdn.example/onboarding/correct_id.png",
            "https://cdn.example/onboarding/wrong_id.png",
            takePhotoClickListener = { requestCameraPermission() },
            choosePhotoClickListener = { openGallery() }
        )
    }
    /**
     * Non-null only between onCreateView and onDestroyView. After that every binding?. call does
     * nothing.
     */
    private var binding: LoginFormBinding3? = null

    override val presenter: MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction>
        get() = viewModel

    /**
     * The launcher is registered here because the Activity Result API requires registration before
     * the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as the lifecycle owner ties the back callback to it. Back presses
        // emit an intent instead of popping by default.
        initBackDispatcher()
        activityResultKtpLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { actionResult ->
                intentEmitter.onNext(
                    ActivationState.Result.ImagePicked.Picked(
                        actionResult,
                        pendingPhotoUri
                    )
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment container attaches the returned root
        // itself.
        binding = LoginFormBinding3.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        // The binding is released before super, so listeners that fire later find null views and
        // do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closed is sent once, 150 ms after the view is created, instead of straight away in
        // onViewCreated.
        view.postDelayed({
            intentEmitter.onNext(ActivationState.Result.Closed)
        }, 150)
    }

    private fun initBackDispatcher() {
        // While this callback is enabled, the system's default back navigation does not run. The
        // presenter receives an Error carrying a fixed label and decides what happens.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.Error("Upload identity card"))
        }
    }

    /**
     * Each ScreenAction maps to one handler. ErrorShown and any type not listed fall through to
     * Unit, so they leave the view unchanged.
     */
    override fun render(viewState: ScreenAction) {
        when (viewState) {
            is ScreenAction.Navigation.IdsStep.IdsSubmitted -> bindIds(viewState.idsViewEntity)
            is ScreenAction.Navigation.Confirmation.ConfirmationAccepted -> enableSubmit()
            is ScreenAction.Navigation.Confirmation.ConfirmationDeclined -> disableSubmit()
            is ScreenAction.Navigation.Gallery.GalleryOpened -> showCameraDialog()
            is ScreenAction.Navigation.ImagePreview.ImageSelected -> launchCamera(viewState.uri)
            is ScreenAction.Navigation.FileUpload.FileUploadRequested -> emitImageSelected(
                viewState.uri
            )

            is ScreenAction.Navigation.Download.DownloadRequested -> resetImages()
            is ScreenAction.Navigation.Download.DownloadFile.DownloadFileRequest -> loadKtpImage(
                viewState.url,
                viewState.fileName
            )

            is ScreenAction.Navigation.Download.DownloadResult.DownloadFailed ->
                showTimeoutOrError(viewState.errorMessage)

            is ScreenAction.Navigation.Download.DownloadResult.DownloadCancelled -> showImageOfflineError()
            is ScreenAction.Navigation.Download.DownloadResult.DownloadCompleted -> showImageNetworkError()
            is ScreenAction.Navigation.Download.DownloadResult.DownloadPaused -> showImageTimeoutError()
            is ScreenAction.Navigation.Download.DownloadResult.DownloadQueued -> showImageUnknownError()
            is ScreenAction.Navigation.Capture.Preview.PreviewImage -> showKtpPreview(viewState.uri)

            is ScreenAction.Navigation.Capture.CaptureFlow.CaptureCancelled -> showCropFailed()
            is ScreenAction.Navigation.Dismiss.DismissConfirmed -> resetKtpImage()
            is ScreenAction.Navigation.Error.ErrorCancelled -> emitConfirm()
            is ScreenAction.Navigation.Error.ErrorDismissed -> hideHint()
            is ScreenAction.Navigation.Error.ErrorLogged -> showUploadError()
            is ScreenAction.Navigation.Error.ErrorReport -> showNameError(viewState.reason)
            is ScreenAction.Navigation.Error.ErrorRetry -> clearNameError()
            is ScreenAction.Navigation.Error.ErrorIgnored -> clearNumberError()
            is ScreenAction.Navigation.Error.ErrorShown -> Unit
            is ScreenAction.Navigation.PhotoCrop.PhotoCropRequest -> startCrop(
                uri = viewState.photoUri,
                destinationUri = viewState.croppedPhotoUri,
                options = viewState.cropOptions
            )

            is ScreenAction.Navigation.Validation.ValidationPending -> showProgress()
            is ScreenAction.Navigation.Validation.ValidationSucceeded -> navigateNext()
            is ScreenAction.Navigation.Validation.ValidationFailure.LimitExceededError -> showGeneralError(
                viewState.errorMessage
            )

            is ScreenAction.Navigation.Validation.ValidationFailure.ValidationRetry -> showNetworkError()
            is ScreenAction.Navigation.Validation.ValidationFailure.ValidationSkipped -> showUnknownError()
            is ScreenAction.Navigation.Validation.ValidationFailure.ValidationCancelled -> showOfflineError()
            is ScreenAction.Navigation.Validation.ValidationFailure.UnprocessableEntityError -> showErrorDialog(
                viewState.errorMessage
            )

            is ScreenAction.OpenLink -> openWebview(viewState.title, viewState.url)
            is ScreenAction.Navigation.Error.ErrorWithReason -> showNumberError(viewState.reason)
            is ScreenAction.Dismissed -> finishScreen()
            else -> Unit
        }
    }

    /**
     * Rebuilds the form from the entity each time it is delivered. Resetting the checkbox after
     * its listener is set fires that listener only if the box was checked: a checked box emits
     * Toggled(false), while an unchecked one emits nothing. The submit button starts disabled
     * until the presenter answers with ConfirmationAccepted.
     */
    private fun bindIds(entity: IdsViewEntity) {
        setupPager(
            SpanTextHelper.applyStyledParts(
                requireContext(),
                getString(R.string.upload_banner_message),
                listOf(getString(R.string.upload_banner_highlight))
            )
        )
        fillFields(entity)
        bindTerms(entity)
        showSecondaryToolbar(
            title = getString(R.string.upload_header_title),
            subTitle = getString(R.string.upload_header_subtitle)
        )
        binding?.forgotText?.setOnClickListener {
            intentEmitter.onNext(ActivationState.Result.Idle.Reset)
        }
        binding?.closeIcon?.setOnClickListener {
            intentEmitter.onNext(ActivationState.Result.Pending.Waiting)
        }
        binding?.rememberCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            intentEmitter.onNext(ActivationState.Result.Toggled(isChecked))
        }
        binding?.loginButton?.setOnClickListener {
            intentEmitter.onNext(ActivationState.Result.IdsLoaded(buildEntity()))
        }
        binding?.rememberCheckBox?.isChecked = false
        binding?.loginButton?.isEnabled = false
        // Called on every bind, but the guard inside keeps a single live permission subscription.
        observePermissions()
    }

    /**
     * The photo is loaded through the same Glide path as a later download, so the controls lock
     * until that load finishes.
     */
    private fun fillFields(entity: IdsViewEntity) {
        binding?.emailInput?.setText(entity.ktpName)
        binding?.passwordInput?.setText(entity.ktpNumber)
        loadKtpImage(entity.ktpPhotoUrl, entity.ktpPhotoFileName)
    }

    /**
     * The span's click sends the link to the presenter instead of opening it here. The presenter
     * answers with OpenLink, which render() sends to openWebview().
     */
    private fun bindTerms(d: IdsViewEntity) {
        // The tag keeps the terms link so buildEntity() can pass it on
        binding?.signUpText?.tag = Pair(d.tncTitle, d.tncUrl)
        binding?.signUpText?.apply {
            text = SpanTextHelper.buildAnnotatedText(
                requireContext(),
                R.string.upload_terms_text,
                listOf(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        intentEmitter.onNext(ActivationState.Link(d.tncTitle, d.tncUrl))
                    }

                    // Drops the underline and uses the primary colour, so the link looks like
                    // styled text.
                    override fun updateDrawState(drawState: TextPaint) {
                        drawState.isUnderlineText = false
                        drawState.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    }
                })
            )
            // Without LinkMovementMethod, clicks on a ClickableSpan inside a TextView are not
            // delivered.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The pager gets a one-item list, so the page tabs are hidden.
     */
    private fun setupPager(message: Spannable) {
        binding?.includedContent?.viewPager?.adapter = BannerMessageAdapter(listOf(message))
        binding?.includedContent?.viewPager?.offscreenPageLimit = 3
        binding?.includedContent?.pagerTabs?.makeGone()
    }

    /**
     * The early return triggers only when a subscription exists and is not disposed. A null or
     * disposed subscription lets a new one start. Only granted results pass the filter, and their
     * request code is forwarded. For example, a granted camera request arrives as
     * ActivityRequest(87).
     */
    private fun observePermissions() {
        if (permissionDisposable?.isDisposed == false) return
        val disposable = (requireActivity() as BaseActivity)
            .observePermissionResults()
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(RequestPermissionResultStatus::isGranted)
            .subscribe { status ->
                intentEmitter.onNext(
                    ActivationState.Result.ActivityRequest(status.requestCode)
                )
            }
        permissionDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Request code 87 is the value that observePermissions() forwards after the permission is
     * granted.
     */
    private fun requestCameraPermission() {
        (requireActivity() as BaseActivity).requestPermissions(
            getString(R.string.camera_permission_rationale),
            87,
            arrayListOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * The uri is stored before launching because the camera writes its full image to EXTRA_OUTPUT
     * and the result callback reads pendingPhotoUri. If no app resolves the intent, nothing
     * launches and no Picked result is emitted.
     */
    private fun launchCamera(uri: Uri?) {
        pendingPhotoUri = uri

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (intent.resolveActivity(requireContext().packageManager) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            activityResultKtpLauncher.launch(intent)
        }
    }

    private fun openGallery() {
        pendingPhotoUri = null
        // ACTION_PICK on the external images collection returns the chosen image's uri in the
        // result data.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activityResultKtpLauncher.launch(intent)
    }

    /**
     * Fields without a tag become empty strings. For example, after resetKtpImage() clears the
     * photo tag, ktpPhotoUrl and ktpPhotoFileName are both "". The unchecked cast assumes the tags
     * were only ever set to Pair values by this class.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildEntity(): IdsViewEntity {
        return IdsViewEntity(
            ktpName = binding?.emailInput?.getTextOrEmpty() ?: "",
            ktpNumber = binding?.passwordInput?.getTextOrEmpty() ?: "",
            ktpPhotoUrl = (binding?.eyeIcon?.tag as Pair<String?, String?>?)?.first ?: "",
            ktpPhotoFileName = (binding?.eyeIcon?.tag as Pair<String?, String?>?)?.second ?: "",
            tncAgreed = binding?.rememberCheckBox?.isChecked ?: false,
            tncTitle = (binding?.signUpText?.tag as Pair<String?, String?>?)?.first ?: "",
            tncUrl = (binding?.signUpText?.tag as Pair<String?, String?>?)?.second ?: ""
        )
    }

    /**
     * Undoes the lock from resetImages(). Submit comes back only when the checkbox is checked, so
     * an unchecked box leaves the button disabled.
     */
    private fun onCameraRationale() {
        binding?.loadingIndicator?.makeGone()
        binding?.eyeIcon?.makeVisible()
        binding?.closeIcon?.isEnabled = true
        binding?.forgotText?.isEnabled = true
        binding?.rememberCheckBox?.isEnabled = true
        binding?.loginButton?.isEnabled = binding?.rememberCheckBox?.isChecked ?: false
    }

    /**
     * Locks every input while an image is loading and plays the raw loading animation. NONE skips
     * writing it to the disk cache.
     */
    private fun resetImages() {
        binding?.eyeIcon?.makeGone()
        binding?.closeIcon
            ?.isEnabled = false
        binding?.forgotText?.isEnabled = false
        binding?.rememberCheckBox?.isEnabled = false
        binding?.loginButton?.isEnabled = false
        binding?.loadingIndicator?.let { view ->
            view.makeVisible()
            Glide.with(this)
                .load(R.raw.loading_bank)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view)
        }
    }

    /**
     * Returns early when the target view is gone. Otherwise it locks the form through
     * resetImages() first, and only the Glide listener unlocks it. Both callbacks return false, so
     * Glide still puts the placeholder or the image into the view. The photo tag is written only
     * on success, so a failed load keeps the previous tag.
     */
    private fun loadImageInto(
        namePreview: String,
        idPreview: String,
        imageView: AppCompatImageView?,
        hintText: TextView?,
        closeIcon: AppCompatImageView?,
        progressBar: View?
    ) {
        if (imageView == null) return

        resetImages()

        Glide.with(this)
            .load(namePreview)
            .placeholder(R.drawable.background_image_placeholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onCameraRationale()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // When called from loadKtpImage, progressBar is photoErrorText, so a
                    // successful load also hides that error text.
                    onCameraRationale()
                    closeIcon?.makeVisible()
                    progressBar?.makeGone()
                    imageView.background = ResourceUtils.getDrawableOrNull(
                        context,
                        R.drawable.facebook_circle_icon
                    )

                    hintText?.text = getString(R.string.upload_preview_hint)
                    // The tag keeps the loaded photo so buildEntity() can pass it on
                    imageView.tag = Pair(namePreview, idPreview)
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * One drawable serves as placeholder, error and content, so the view shows it whatever the
     * load outcome. Caching is disabled here as well.
     */
    private fun loadPlaceholder(view: AppCompatImageView?) {
        if (view == null) return

        Glide.with(this)
            .load(R.drawable.background_image_placeholder)
            .placeholder(R.drawable.background_image_placeholder)
            .error(R.drawable.background_image_placeholder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(view)
    }

    private fun disableSubmit() {
        binding?.loginButton
            ?.isEnabled = false
    }

    private fun enableSubmit() {
        binding?.loginButton
            ?.isEnabled = true
    }

    /**
     * Dismisses the progress dialog before showing the message, like the other validation-failure
     * handlers.
     */
    private fun showGeneralError(message: String) {
        progressDialog.dismiss()
        showError(message)
    }

    private fun showErrorDialog(message: String) {
        progressDialog.dismiss()
        showError(message)
    }

    private fun showProgress() {
        progressDialog.show()
    }

    /**
     * The dialog is dismissed before navigation so it does not outlive the screen.
     */
    private fun navigateNext() {
        progressDialog.dismiss()
        navigateSafely(
            findNavController(),
            UploadIdsToBankAccountDirections
                .uploadIdsToBankAccount()
        )
    }

    private fun showNetworkError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    private fun showOfflineError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    private fun showCameraDialog() {
        takeOrChooseKtpPhotoDialog.show()
    }

    /**
     * Starting with the fragment as the second argument sends the crop result to this fragment's
     * onActivityResult under CROP_IMAGE_REQUEST_CODE.
     */
    private fun startCrop(
        uri: Uri,
        destinationUri: Uri,
        options: UCrop.Options
    ) {
        UCrop.of(uri, destinationUri)
            .withOptions(options)
            .start(
                requireContext(),
                this,
                CROP_IMAGE_REQUEST_CODE
            )
    }

    private fun showUnknownError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    /**
     * Fixes the target views: the photo goes into eyeIcon, forgotText gets the hint text, and
     * photoErrorText is hidden on success.
     */
    private fun loadKtpImage(namePreview: String, idPreview: String) {
        loadImageInto(
            namePreview, idPreview, binding?.eyeIcon, binding?.forgotText,
            binding?.closeIcon, binding?.photoErrorText
        )
    }

    /**
     * Clearing the tag empties the photo fields in buildEntity(). It also makes the next
     * showKtpPreview() report that no photo is loaded.
     */
    private fun resetKtpImage() {
        binding?.closeIcon?.makeGone()
        binding?.forgotText?.text = getString(R.string.upload_default_hint)
        binding?.eyeIcon?.setBackgroundResource(0)
        binding?.eyeIcon?.tag = null
        loadPlaceholder(binding?.eyeIcon)
    }

    /**
     * The flag is true when eyeIcon has no tag, that is, no photo was loaded successfully or the
     * photo was reset.
     */
    private fun showKtpPreview(uri: Uri) {
        intentEmitter.onNext(ActivationState.Result.DocumentReady.Ready(uri, binding?.eyeIcon?.tag == null))
    }

    private fun showCropFailed() {
        showError(getString(R.string.export_error_generic))
    }

    private fun emitImageSelected(uri: Uri) {
        intentEmitter.onNext(
            ActivationState.Result.FileSelected.Selected(uri)
        )
    }

    /**
     * Shows the message it receives as is, after restoring the controls that the image load
     * locked.
     */
    private fun showTimeoutOrError(imageUrl: String) {
        onCameraRationale()
        showError(imageUrl)
    }

    /**
     * Like the other showImage* handlers, it unlocks the form before the error appears.
     */
    private fun showImageNetworkError() {
        onCameraRationale()
        showError(getString(R.string.error_network))
    }

    private fun showImageOfflineError() {
        onCameraRationale()
        showError(getString(R.string.error_no_internet))
    }

    private fun showImageTimeoutError() {
        onCameraRationale()
        showError(getString(R.string.error_timeout))
    }

    private fun showImageUnknownError() {
        onCameraRationale()
        showError(getString(R.string.error_unknown))
    }

    /**
     * Turns on the input layout's error state and scrolls it into view so the message is visible.
     */
    private fun showNameError(message: String) {
        binding?.emailLayout?.let { layout ->
            layout.isErrorEnabled = true
            layout.error = message
            binding?.scrollContainer?.scrollToView(layout)
        }
    }

    private fun showNumberError(message: String) {
        binding?.passwordLayout?.let { layout ->
            layout.isErrorEnabled = true
            layout.error = message
            binding?.scrollContainer?.scrollToView(layout)
        }
    }

    /**
     * Shows the photo error only when contentLayout exists, and scrolls to that layout.
     */
    private fun showUploadError() {
        binding?.contentLayout?.let { layout ->
            binding?.photoErrorText?.makeVisible()
            binding?.scrollContainer?.scrollToView(layout)
        }
    }

    /**
     * Sends the current form contents as IdsUpdated. The submit button sends the same entity as
     * IdsLoaded.
     */
    private fun emitConfirm() {
        intentEmitter.onNext(ActivationState.Result.IdsUpdated(buildEntity()))
    }

    private fun clearNameError() {
        binding?.emailLayout?.isErrorEnabled = false
        binding?.emailLayout?.error = null
    }

    private fun clearNumberError() {
        binding?.passwordLayout?.isErrorEnabled = false
        binding?.passwordLayout?.error = null
    }

    private fun hideHint() {
        binding?.photoErrorText?.makeGone()
    }

    /**
     * Closes the whole host activity, not only this destination.
     */
    private fun finishScreen() {
        requireActivity().finish()
    }

    /**
     * Opens a separate activity and passes the title and url as intent extras.
     */
    private fun openWebview(title: String, url: String) {
        Intent(requireContext(), WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("url_title", title)
        }.also(::startActivity)
    }

    /**
     * Only the crop request is forwarded. It is wrapped in an ActivityResult so the presenter gets
     * the same type as from the launcher path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            intentEmitter.onNext(
                ActivationState.Result.CameraResult.Captured(
                    ActivityResult(resultCode, data)
                )
            )
        }
    }

    companion object {

        /**
         * Kept separate from the camera permission code 87 so the two results cannot be confused.
         */
        private const val CROP_IMAGE_REQUEST_CODE = 77
    }
}
