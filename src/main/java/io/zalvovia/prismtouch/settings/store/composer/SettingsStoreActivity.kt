/*
 * Shows and edits a store's settings: name, URL, phone, logo and business category. In init the
 * activity registers Rx chains that wait for the CREATE lifecycle event. One chain inflates the
 * binding, one loads the store front, and the others wire up the retry buttons, the phone picker,
 * the logo pick-crop-upload flow, the category spinner and the URL prefill. Each chain is cut off
 * at DESTROY and kept in compositeDisposable. Entering edit mode unlocks the form, and
 * onToggleRequested validates and saves it. Leaving edit mode reloads every field from
 * StorePresenter, so that presenter is the one source of the saved values that the changed-checks
 * compare against.
 */
package io.zalvovia.prismtouch.settings.store.composer

import app.ui.getTextOrEmpty
import app.adapter.StoreBusinessCategoryAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PhoneEntryFormBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.ConflictError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.settings.store.model.StoreLogoUploadModel
import io.zalvovia.prismtouch.settings.store.model.StoreViewModel
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ui.LoadingDialog
import app.util.ImageCropper
import app.util.ImageHelper
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.isAlphaSpace as isValidName
import app.util.isAllowedChars as isValidText
import app.util.isUrl
import app.util.isLengthAtLeast3 as meetsMinLength
import app.util.stripNonAlphanumeric as normalizeDigits
import app.util.stripNonDigits as trimDigits
import app.util.isLengthBelow80 as withinMaxLength

/**
 * Hilt injects storePresenter. All view state lives in the single binding, which is assigned
 * during CREATE, so any method that touches binding must run after that event.
 */
@AndroidEntryPoint
class SettingsStoreActivity : Hilt_SettingsStoreActivity() {
    /**
     * Assigned only inside inflateBinding, and only when the themed inflater is non-null.
     */
    private lateinit var binding: PhoneEntryFormBinding
    /**
     * Lazy, so the dialog is built the first time a save shows it, when the activity context is
     * ready. onEditModeExited and handleSaveError dismiss it.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.processing), false)
    }

    @Inject
    lateinit var storePresenter: StorePresenter

    companion object {
        private val TAG: String = SettingsStoreActivity::class.java.simpleName
    }

    /**
     * Only subscriptions are made here, because the constructor runs before any view exists. Each
     * method defers its work to the CREATE event. setupLayoutObserver comes first because every
     * other CREATE handler reads binding, which its handler assigns.
     */
    init {
        setupLayoutObserver()
        setupNetworkErrorListener()
        setupUnknownErrorListener()
        setupStoreInfoLoader()
        bindEvents()
        setupCountryCodeListener()
        setupLogoUploadFlow()
        setupCategorySpinner()
        observeStoreUrlFocus()
    }

    /**
     * On CREATE, inflates the layout and installs the toolbar. takeUntil(DESTROY) ends the chain
     * with the activity, and the composite holds the disposable.
     */
    fun setupLayoutObserver() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe {
                inflateBinding()
                setupToolbar()
            }
        compositeDisposable.add(disposable)
    }

    fun inflateBinding() {
        // The themed inflater may be null, and then no content view is set.
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = PhoneEntryFormBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The Up arrow starts visible for read-only mode. onEditModeShown hides it and
        // onEditModeExited restores it.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Links the country picker to nameInput so the picker can judge the full number. validatePhone
     * later relies on this through isValidFullNumber.
     */
    fun setupCountryCodeListener() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({
                SpanTextHelper.applyCcpTypeface(this, binding.countryCodePicker)
                // After this link, the picker reads its carrier number from nameInput. That is why
                // validatePhone needs no argument.
                binding.countryCodePicker.registerCarrierNumberEditText(binding.nameInput)
            }, {
                // A failure is only logged. The CREATE handling of the other chains goes on.
                Logger.logError(TAG, "error in initCountryCodePicker", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Switches the form to edit mode. It swaps the close button for help and back, and it shows
     * footerText, which is the click target for uploading a logo.
     */
    override fun onEditModeShown() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // setFormEnabled at the end also unlocks the spinner and its items. The four inputs are
        // enabled here one by one.
        binding.closeImage.makeGone()
        binding.helpImage.makeVisible()
        binding.backImage.makeVisible()

        binding.footerText.makeVisible()

        binding.passwordInput.isEnabled = true
        binding.nameInput.isEnabled = true
        binding.confirmInput.isEnabled = true
        binding.phoneInput.isEnabled = true

        binding.passwordInput.requestFocus()
        // Swaps the read-only full-number field (emailInputLayout) for the editable number
        // container (nameContainer).
        binding.emailInputLayout.makeGone()
        binding.nameContainer.makeVisible()

        setFormEnabled(true)
    }

    /**
     * Returns to read-only mode and throws away unsaved edits. Every field is rewritten from
     * storePresenter, and field errors are cleared so stale messages don't stay in read-only mode.
     * refreshViews and onStoreSaved also call it.
     */
    override fun onEditModeExited() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Dismisses the save progress dialog, which covers the success path through onStoreSaved.
        progressDialog.dismiss()
        binding.closeImage.makeVisible()
        binding.helpImage.makeGone()
        binding.backImage.makeGone()

        binding.footerText.makeGone()

        binding.passwordInput.isEnabled = false
        binding.confirmInput.isEnabled = false
        binding.nameInput.isEnabled = false
        binding.phoneInput.isEnabled = false

        binding.passwordInputLayout.error = null
        binding.passwordInputLayout.isErrorEnabled = false

        binding.confirmInputLayout.error = null
        binding.confirmInputLayout.isErrorEnabled = false

        binding.phoneInputLayout.error = null
        binding.phoneInputLayout.isErrorEnabled = false

        binding.passwordInput.setText(storePresenter.getStoreName())

        binding.confirmInput.setText(storePresenter.getStoreUrl())

        // Restores the spinner to the saved category. It then calls onCategorySelected directly,
        // because the spinner's selection listener skips its first emissions and might not fire.
        val categorySelectionIndex =
            storePresenter.indexOfCategory(categoryAdapter, storePresenter.getStoreBusinessCategory())
        binding.spinner.setSelection(categorySelectionIndex)
        onCategorySelected(categorySelectionIndex)

        populateContactFields()

        showStoreLogo()

        // Hides the phone error label that validatePhone may have shown.
        binding.nameLabel.makeGone()

        binding.passwordInput.clearFocus()
        binding.confirmInput.clearFocus()
        binding.nameInput.clearFocus()

        binding.emailInputLayout.makeVisible()
        binding.nameContainer.makeGone()

        setFormEnabled(false)
    }

    /**
     * Called when edit mode is left without saving. Here it only logs the cancel through the
     * presenter.
     */
    override fun onEditModeExit() {
        storePresenter.logUpdateStoreCancelled()
    }

    /**
     * True if any one of the six field comparisons differs from the presenter's saved value. All
     * six go through the same presenter getters that onEditModeExited used to fill the form, so
     * the value is false right after a reload.
     */
    override fun hasUnsavedChanges(): Boolean {
        return (
                isStoreNameChanged() ||
                        isStoreUrlChanged() ||
                        isCountryCodeChanged() ||
                        isPhoneChanged() ||
                        isLogoChanged() ||
                        isCategoryChanged()
                )
    }

    override fun getPrimaryView(): View = binding.backImage

    override fun getSecondaryView(): View = binding.closeImage

    override fun getTertiaryView(): View = binding.helpImage

    /**
     * The toolbar Up arrow (android.R.id.home) closes the activity. Other items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Loads the store front once at CREATE. The loading view is shown on the main thread, the
     * presenter load runs on io, and results come back to the main thread. Each emission calls
     * refreshViews. An error goes to handleLoadError, which picks the network-error view, field
     * clearing or the generic error view.
     */
    fun setupStoreInfoLoader() {
        val storeInfoDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoadingState() }
            .observeOn(Schedulers.io())
            .flatMap {
                storePresenter.loadStoreFrontObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({
                Logger.logDebug(TAG, "onNext in initStoreInfo")
                refreshViews()
            }, {
                Logger.logError(TAG, "onError in initStoreInfo", it)
                handleLoadError(it)
            }, {
                Logger.logDebug(TAG, "complete in initStoreInfo")
            })
        compositeDisposable.add(storeInfoDisposable)
    }

    /**
     * Sets the retry action of the network-error view. The view disables itself on tap so repeated
     * taps don't start more reloads. showNetworkError enables it again if the retry fails too.
     */
    fun setupNetworkErrorListener() {
        val errorViewDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe {
                binding.errorView.setActionOnClickListener {
                    binding.errorView.setEnabled(false)
                    // saveStoreSettings runs the same store-front load as setupStoreInfoLoader. It
                    // does not save the form.
                    saveStoreSettings()
                }
            }
        compositeDisposable.add(errorViewDisposable)
    }

    /**
     * Same retry wiring as setupNetworkErrorListener, but for secondaryErrorView, which
     * showUnknownError shows.
     */
    fun setupUnknownErrorListener() {
        val secondaryErrorViewDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe {
                binding.secondaryErrorView.setActionOnClickListener {
                    binding.secondaryErrorView.setEnabled(false)
                    saveStoreSettings()
                }
            }
        compositeDisposable.add(secondaryErrorViewDisposable)
    }

    /**
     * Sorts load errors. NetworkError and NoInternetError show errorView. ResultEmptyError only
     * blanks the name and URL inputs. Any other throwable shows secondaryErrorView.
     */
    fun handleLoadError(throwable: Throwable) {
        if (throwable is NetworkError || throwable is NoInternetError) {
            showNetworkError()
        } else if (throwable is ResultEmptyError) {
            clearStoreFields()
        } else {
            showUnknownError()
        }
    }

    /**
     * Used by the retry path in saveStoreSettings. Its branches are the same as handleLoadError's.
     */
    fun handleSaveLoadError(throwable: Throwable) {
        if (throwable is NetworkError || throwable is NoInternetError) {
            showNetworkError()
        } else if (throwable is ResultEmptyError) {
            clearStoreFields()
        } else {
            showUnknownError()
        }
    }

    /**
     * The four state views are used as mutually exclusive states. Each show method first hides all
     * of them through hideAllStates, so only one stays visible.
     */
    fun showLoadingState() {
        hideAllStates()
        binding.loadingView.makeVisible()
    }

    fun showContentWrapper() {
        hideAllStates()
        binding.scrollView.makeVisible()
    }

    /**
     * Re-enables the view that its retry click listener disabled.
     */
    fun showUnknownError() {
        hideAllStates()
        binding.secondaryErrorView.makeVisible()
        binding.secondaryErrorView.setEnabled(true)
    }

    fun showNetworkError() {
        hideAllStates()
        binding.errorView.makeVisible()
        binding.errorView.setEnabled(true)
    }

    fun hideAllStates() {
        binding.scrollView.makeGone()
        binding.loadingView.makeGone()
        binding.errorView.makeGone()
        binding.secondaryErrorView.makeGone()
    }

    /**
     * Runs after a successful load. It reveals the content, fills the fields and ends in read-only
     * mode through onEditModeExited, which also fills the category and enables no fields.
     */
    fun refreshViews() {
        showContentWrapper()
        fillStoreName()
        fillStoreUrl()
        populateContactFields()
        showStoreLogo()
        onEditModeExited()
    }

    /**
     * Only the name and URL inputs are cleared. Phone, logo and category keep whatever they
     * showed.
     */
    fun clearStoreFields() {
        binding.passwordInput.setText("")
        binding.confirmInput.setText("")
    }

    fun fillStoreName() {
        binding.passwordInput.setText(storePresenter.getStoreName())
    }

    fun fillStoreUrl() {
        binding.confirmInput.setText(storePresenter.getStoreUrl())
    }

    /**
     * Fills the picker's country, the read-only full-number field and the editable local number
     * from the saved phone.
     */
    fun populateContactFields() {
        binding.countryCodePicker.setCountryForPhoneCode(storePresenter.getStorePhoneCountryCode())
        binding.emailInput.setText(storePresenter.getStorePhoneFullNumber())
        binding.nameInput.setText(storePresenter.getStorePhoneNumber())
    }

    fun showStoreLogo() {
        loadStoreLogo(storePresenter.getStoreLogo())
    }

    fun observeStoreUrlFocus() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.focusChanges(binding.confirmInput)
            }
            .filter { hasFocus ->
                storePresenter.isFocusedAndEmpty(binding.confirmInput.getTextOrEmpty(), hasFocus)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({
                binding.confirmInput.setText("https://www.")
                // cursor after the prefilled scheme
                binding.confirmInput.setSelection(12)
            }, {
                Logger.logError(TAG, "Error in initStoreUrl", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Logo upload pipeline, fired by each click on footerText. It opens the gallery, waits for the
     * pick result, starts the square crop and waits for the crop result. It then shows the logo
     * spinner and uploads on io. Cancelled or failed steps give Uri.EMPTY or an empty model, and
     * the filters drop those, so the outer chain stays subscribed for the next click.
     */
    fun setupLogoUploadFlow() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.footerText)
            }
            .doOnNext {
                openImagePicker()
            }
            .flatMap {
                // Subscribes for the result after the picker intent is sent. The result comes back
                // only after the picker screen closes.
                waitForPickResult()
            }
            .filter { pickedUri -> pickedUri != Uri.EMPTY }
            .doOnNext { pickedUri -> startCrop(pickedUri) }
            .flatMap {
                waitForCropResult()
            }
            .filter { croppedUri ->
                croppedUri != Uri.EMPTY && !croppedUri.path.isNullOrBlank()
            }
            .doOnNext { croppedUri ->
                ImageCropper.loadOrientedBitmap(croppedUri.path.orEmpty())
            }
            .doOnNext {
                showLogoLoadingState()
            }
            .observeOn(Schedulers.io())
            .flatMap { croppedUri ->
                storePresenter.uploadStoreLogo(croppedUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { throwable: Throwable ->
                        handleLogoUploadFailure(throwable)
                        Observable.just(StoreLogoUploadModel.empty)
                    }
            }
            .filter { model -> model.imageUrl.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({ model ->
                applyUploadedLogo(model)
                Logger.logDebug(TAG, "Next in initUploadPictureButton")
            }, {
                handleLogoUploadFailure(it)
                Logger.logError(TAG, "Error in initUploadPictureButton", it)
            }, {
                // Reached only when the chain completes, at the latest at DESTROY through
                // takeUntil.
                hideLogoLoadingState()
                Logger.logDebug(TAG, "Complete in initUploadPictureButton")
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Request code 1290 marks the gallery pick. waitForPickResult matches on the same value.
     */
    fun openImagePicker() {
        val image = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // request code of the gallery pick
        startActivityForResult(image, 1290)
    }

    /**
     * Takes the first activity result after subscription, whatever its request code. It emits the
     * picked Uri only for request 1290 with RESULT_OK and non-empty data. Otherwise it completes
     * without a value, because EMPTY is filtered out. An error shows a snackbar and emits
     * Uri.EMPTY, which the caller's filter drops.
     */
    fun waitForPickResult(): Observable<Uri> {
        return RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .flatMap { activityResult ->
                if (activityResult.requestCode() == 1290 && activityResult.resultCode() == Activity.RESULT_OK && activityResult.data() != null && activityResult.data()?.data != null && activityResult.data()?.data != Uri.EMPTY) {
                    return@flatMap Observable.just(activityResult.data()!!.data!!)
                }
                return@flatMap Observable.just(Uri.EMPTY)
            }
            .take(1L)
            .filter { it != Uri.EMPTY }
            .onErrorResumeNext { _: Throwable ->
                ViewUtils.showErrorSnackbar(findViewById(android.R.id.content), getString(R.string.failed_upload_file))
                Observable.just(Uri.EMPTY)
            }
    }

    /**
     * Crops the picked image into the app's images directory at a fixed 1:1 ratio. The options
     * carry the store_logo_button title, and request code 1973 is what waitForCropResult matches.
     */
    fun startCrop(uri: Uri) {
        UCrop.of(uri, Uri.fromFile(ImageHelper.getImagesDir(this)))
            .withOptions(
                ImageCropper.createCropOptions(
                    this,
                    getString(R.string.store_logo_button),
                    true,
                    AspectRatio("1:1", 1F, 1F),
                ),
            )
            // request code of the crop screen
            .start(this, 1973)
    }

    /**
     * Reads the first activity result after subscription. A matching RESULT_OK gives UCrop's
     * output Uri, or EMPTY when that Uri is null or empty. UCrop.RESULT_ERROR becomes an error
     * carrying UCrop's throwable, which onErrorResumeNext turns into a crop-failed snackbar and
     * Uri.EMPTY. Any other result completes with no value.
     */
    fun waitForCropResult(): Observable<Uri> {
        return RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .flatMap { activityResult ->
                when {
                    activityResult.requestCode() == 1973 &&
                            activityResult.resultCode() == Activity.RESULT_OK &&
                            activityResult.data() != null -> {
                        val output = UCrop.getOutput(activityResult.data()!!)
                        if (output != null && output != Uri.EMPTY) {
                            Observable.just(output)
                        } else {
                            Observable.just(Uri.EMPTY)
                        }
                    }
                    activityResult.resultCode() == UCrop.RESULT_ERROR -> {
                        Observable.error(UCrop.getError(activityResult.data()!!))
                    }
                    else -> Observable.just(Uri.EMPTY)
                }
            }
            .take(1L)
            .filter { it != Uri.EMPTY }
            .onErrorResumeNext { _: Throwable ->
                ViewUtils.showErrorSnackbar(findViewById(android.R.id.content), getString(R.string.image_crop_failed))
                Observable.just(Uri.EMPTY)
            }
    }

    /**
     * The progress bar and the logo image take turns in the same place. These two methods flip
     * between them.
     */
    fun showLogoLoadingState() {
        binding.progressBar.makeVisible()
        binding.logoImage.makeGone()
    }

    fun hideLogoLoadingState() {
        binding.progressBar.makeGone()
        binding.logoImage.makeVisible()
    }

    fun applyUploadedLogo(model: StoreLogoUploadModel) {
        hideLogoLoadingState()
        loadStoreLogo(model.imageUrl)
    }

    /**
     * Builds the category spinner at CREATE. It sets an adapter over the presenter's categories,
     * selects the store's saved category, and then passes later user selections to
     * onCategorySelected. The adapter has to be set before indexOfCategory runs, because that call
     * reads categoryAdapter.
     */
    fun setupCategorySpinner() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .subscribeOn(Schedulers.io())
            .map {
                storePresenter.getBusinessCategories()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { items ->
                val spinnerAdapter = StoreBusinessCategoryAdapter(this, R.layout.cro_item_spinner_2, items)
                binding.spinner.setAdapter(spinnerAdapter)
            }
            .observeOn(Schedulers.io())
            .map {
                storePresenter.getStoreBusinessCategory()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { storeCategory ->
                val position = storePresenter.indexOfCategory(categoryAdapter, storeCategory)
                binding.spinner.setSelection(position)
            }
            .flatMap {
                // skip(2) drops the first two selection events. The first is the current
                // selection, which the binding emits on subscription, so only later selections
                // reach onCategorySelected.
                RxAdapterView.itemSelections(binding.spinner).skip(2).doOnNext { position: Int ->
                    onCategorySelected(position)
                }
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({
                Logger.logDebug(TAG, "Next in initBusinessCategory")
            }, {
                Logger.logError(TAG, "Error in initBusinessCategory", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the free-text category field (phoneInputLayout) when the presenter judges the item at
     * position to be the "other" category, and hides it otherwise. With no adapter, the list is
     * empty.
     */
    fun onCategorySelected(position: Int) {
        val itemsList = categoryAdapter?.categories.orEmpty()
        val isOtherCategory = storePresenter.isOtherCategory(itemsList, position)

        if (isOtherCategory) {
            showOtherCategoryField()
            updateOtherCategoryField(itemsList, position)
        } else {
            hideOtherCategoryField()
        }
    }

    private fun showOtherCategoryField() {
        binding.phoneInputLayout.makeVisible()
    }

    private fun hideOtherCategoryField() {
        binding.phoneInputLayout.makeGone()
    }

    /**
     * Fills the free-text field with the saved category only when two presenter checks pass:
     * containsCategory on the saved category and isOtherCategory on the spinner item. Otherwise it
     * clears the field. For example, if the selected item passes isOtherCategory but
     * containsCategory fails for the saved value, the field becomes "".
     */
    fun updateOtherCategoryField(
        itemsList: List<String>,
        position: Int,
    ) {
        val storeBusinessCategory = storePresenter.getStoreBusinessCategory().orEmpty()
        val shouldShowStoreCategory = (
                storePresenter.containsCategory(itemsList, storeBusinessCategory) &&
                        storePresenter.isOtherCategory(
                            binding.spinner.getItemAtPosition(position) as String,
                        )
                )
        binding.phoneInput.setText(
            if (shouldShowStoreCategory) {
                storeBusinessCategory
            } else {
                ""
            },
        )
    }

    /**
     * Compares the picker's code with the saved numeric code. For example, "+62" goes through
     * normalizeDigits and trimDigits, toInt turns it into 62, and that is compared with
     * getStorePhoneCountryCode().
     */
    fun isCountryCodeChanged(): Boolean {
        val countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
        return countryCode.normalizeDigits().trimDigits().toInt() !=
                storePresenter.getStorePhoneCountryCode()
    }

    fun isPhoneChanged(): Boolean {
        // Compares the local number, after the same two string helpers used when saving, with the
        // saved number. Identical processing on both paths keeps the check in line with what would
        // be sent.
        return !(binding.nameInput.getTextOrEmpty().normalizeDigits().trimDigits() == storePresenter.getStorePhoneNumber())
    }

    /**
     * footerText's tag holds the last URL passed to loadStoreLogo. After a successful upload it
     * differs from the presenter's saved logo until the form is reloaded.
     */
    fun isLogoChanged(): Boolean {
        return !(StringUtils.getViewTag(binding.footerText) == storePresenter.getStoreLogo())
    }

    fun isStoreNameChanged(): Boolean {
        return !(binding.passwordInput.getTextOrEmpty() == storePresenter.getStoreName())
    }

    fun isStoreUrlChanged(): Boolean {
        return !(binding.confirmInput.getTextOrEmpty() == storePresenter.getStoreUrl())
    }

    /**
     * When the free-text field is visible, its text is compared with the saved category. Otherwise
     * the spinner's selected item is compared.
     */
    fun isCategoryChanged(): Boolean {
        return (
                if (binding.phoneInputLayout.isVisible()) {
                    !(binding.phoneInput.getTextOrEmpty() == storePresenter.getStoreBusinessCategory())
                } else {
                    !((binding.spinner.selectedItem as String?) == storePresenter.getStoreBusinessCategory())
                }
                )
    }

    /**
     * Every validator runs before the results are combined, so all field errors show at once.
     * Joining the calls with && would stop at the first failure and leave later fields without
     * their messages.
     */
    fun validateAllFields(): Boolean {
        val isStoreNameValid = validateStoreName()
        val isPhoneValid = validatePhone()
        val isStoreUrlValid = validateStoreUrl()
        val isCategoryValid = validateCategory()
        val isOtherCategoryValid = validateOtherCategory()

        return isStoreNameValid && isPhoneValid && isStoreUrlValid && isCategoryValid && isOtherCategoryValid
    }

    /**
     * A null or blank selection shows subtitleText as the error and logs it through the presenter.
     * A valid selection hides subtitleText again.
     */
    fun validateCategory(): Boolean {
        val selectedCategory = binding.spinner.selectedItem as String?
        return if (selectedCategory.isNullOrBlank()) {
            binding.subtitleText.setVisibility(View.VISIBLE)
            storePresenter.logEmptyBusinessCategory()
            false
        } else {
            binding.subtitleText.setVisibility(View.GONE)
            true
        }
    }

    /**
     * Applies only when the selected item is the "other" category. The free text is checked in
     * order for blank, disallowed characters, below minimum length and over maximum length. The
     * first failure sets its message and log and returns false. Any other case clears the field
     * error and passes.
     */
    fun validateOtherCategory(): Boolean {
        val selectedCategory = (binding.spinner.selectedItem as String?).orEmpty()
        if (storePresenter.isOtherCategory(selectedCategory)) {
            val otherCategory = binding.phoneInput.getTextOrEmpty()
            if (otherCategory.isBlank()) {
                binding.phoneInputLayout.error =
                    SpanTextHelper.applyDefaultFont(this, getString(R.string.registration_error_empty_other_category))
                binding.phoneInputLayout.isErrorEnabled = true
                storePresenter.logEmptyOtherCategory()
                return false
            }

            if (!otherCategory.isValidText()) {
                binding.phoneInputLayout.error =
                    SpanTextHelper.applyDefaultFont(this, getString(R.string.registration_error_invalid_other_category))
                binding.phoneInputLayout.isErrorEnabled = true
                storePresenter.logInvalidOtherCategory()
                return false
            }

            if (!otherCategory.meetsMinLength()) {
                binding.phoneInputLayout.error =
                    SpanTextHelper.applyDefaultFont(this, getString(R.string.minimum_name_length_error))
                binding.phoneInputLayout.isErrorEnabled = true
                storePresenter.logOtherCategoryBelowMinLength()
                return false
            }

            if (!otherCategory.withinMaxLength()) {
                binding.phoneInputLayout.error =
                    SpanTextHelper.applyDefaultFont(this, getString(R.string.maximum_name_length_error))
                binding.phoneInputLayout.isErrorEnabled = true
                storePresenter.logOtherCategoryTooLong()
                return false
            }
        }
        binding.phoneInputLayout.error = null
        binding.phoneInputLayout.isErrorEnabled = false
        return true
    }

    /**
     * All four checks are computed first. The when then reports only the first failing one, in the
     * order too long, too short, empty, invalid characters. The returned value still needs all
     * four to pass.
     */
    fun validateStoreName(): Boolean {
        val storeNameValidationResult: Boolean

        val isNameEmpty =
            (binding.passwordInput.text.isNullOrEmpty() || binding.passwordInput.text.isNullOrBlank())
        val isNotValidName = !binding.passwordInput.getTextOrEmpty().isValidName()
        val isTooLong = !binding.passwordInput.getTextOrEmpty().withinMaxLength()
        val isTooShort = !binding.passwordInput.getTextOrEmpty().meetsMinLength()
        storeNameValidationResult = !isTooLong && !isTooShort && !isNameEmpty && !isNotValidName

        when {
            isTooLong -> {
                storePresenter.logUpdateStoreNameTooLong()
                binding.passwordInputLayout.isErrorEnabled = true
                binding.passwordInputLayout.error =
                    SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.maximum_name_length_error),
                    )
            }

            isTooShort -> {
                storePresenter.logStoreNameBelowMinLength()
                binding.passwordInputLayout.isErrorEnabled = true
                binding.passwordInputLayout.error =
                    SpanTextHelper.applyDefaultFont(this, getString(R.string.minimum_name_length_error))
            }

            isNameEmpty -> {
                storePresenter.logUpdateEmptyStoreName()
                binding.passwordInputLayout.isErrorEnabled = true
                binding.passwordInputLayout.error =
                    SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.settings_error_store_name),
                    )
            }

            isNotValidName -> {
                storePresenter.logInvalidStoreName()
                binding.passwordInputLayout.error =
                    SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.error_invalid_name),
                    )
                binding.passwordInputLayout.isErrorEnabled = true
            }
            else -> {
                binding.passwordInputLayout.error = null
                binding.passwordInputLayout.isErrorEnabled = false
            }
        }

        return storeNameValidationResult
    }

    fun validateStoreUrl(): Boolean {
        val result: Boolean
        val url = binding.confirmInput.getTextOrEmpty()
        result = when {
            url.isEmpty() -> {
                binding.confirmInputLayout.error = null
                binding.confirmInputLayout.isErrorEnabled = false
                true
            }

            !url.contains("http") -> {
                binding.confirmInputLayout.error =
                    SpanTextHelper.styleMessageDefaultFont(
                        this,
                        getString(R.string.error_store_url_http),
                    )
                binding.confirmInputLayout.isErrorEnabled = true
                storePresenter.logStoreUrlMissingScheme()
                false
            }

            !url.isUrl() -> {
                binding.confirmInputLayout.error =
                    SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.error_store_url_invalid))
                binding.confirmInputLayout.isErrorEnabled = true
                storePresenter.logInvalidStoreUrl()
                false
            }

            else -> {
                binding.confirmInputLayout.error = null
                binding.confirmInputLayout.isErrorEnabled = false
                true
            }
        }

        return result
    }

    /**
     * Relies on nameInput being linked to the picker in setupCountryCodeListener. nameLabel is
     * shown as the phone error when the full number is invalid.
     */
    fun validatePhone(): Boolean {
        var validatePhoneResult = false
        when {
            (binding.countryCodePicker.isValidFullNumber) -> {
                binding.nameLabel.makeGone()
                validatePhoneResult = true
            }

            else -> {
                binding.nameLabel.makeVisible()
                validatePhoneResult = false
            }
        }

        return validatePhoneResult
    }

    /**
     * The dialog's subscription ends at DESTROY through takeUntil. It is not added to
     * compositeDisposable.
     */
    fun showErrorMessage(message: String) {
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe()
    }

    /**
     * Saves the form. validateAllFields runs at once when just() is built. A false result is
     * filtered out, so nothing else happens and the field errors stay on screen. A valid form
     * shows the progress dialog, builds a StoreViewModel from the inputs and sends it through
     * saveSettingsObservable. Errors there are handled inside and become an empty model, which the
     * isNotEmpty filter drops.
     */
    override fun onToggleRequested() {
        val disposable = Observable.just(validateAllFields())
            .filter { valid -> valid }
            .doOnNext { progressDialog.show() }
            .observeOn(Schedulers.io())
            .map {
                StoreViewModel(
                    storeName = binding.passwordInput.getTextOrEmpty(),
                    storeUrl = binding.confirmInput.getTextOrEmpty(),
                    storePhone = Phone(
                        binding.countryCodePicker.selectedCountryCodeWithPlus,
                        binding.nameInput.getTextOrEmpty().normalizeDigits().trimDigits(),
                    ),
                    storeLogo = StringUtils.getViewTag(binding.footerText),
                    storeBusinessCategory = binding.spinner.selectedItem as String?,
                    otherCategory = binding.phoneInput.getTextOrEmpty(),
                )
            }
            .flatMap { storeViewModel -> saveSettingsObservable(storeViewModel) }
            .filter { it.isNotEmpty() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
            .subscribe({ response ->
                Logger.logDebug(TAG, "onNext in initStoreSaveButton")
                onStoreSaved(response)
            }, {
                Logger.logError(TAG, "onError in initStoreSaveButton", it)
                // A null model goes to the failure log, because this path has no built
                // StoreViewModel.
                handleSaveError(it, null)
            }, {
                Logger.logDebug(TAG, "onComplete in initStoreSaveButton")
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Sends every field to updateStoreDetail with nulls replaced by empty values. A failure shows
     * its message through handleSaveError and emits StoreViewModel.empty, so the caller's chain
     * completes normally rather than erroring.
     */
    fun saveSettingsObservable(storeViewModel: StoreViewModel): Observable<StoreViewModel> {
        return storePresenter.updateStoreDetail(
            storeViewModel.storeName.orEmpty(),
            storeViewModel.storeUrl.orEmpty(),
            storeViewModel.storePhone ?: Phone.empty,
            storeViewModel.storeLogo.orEmpty(),
            storeViewModel.storeBusinessCategory.orEmpty(),
            storeViewModel.otherCategory.orEmpty(),
        )
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { throwable: Throwable ->
                Logger.logError(TAG, "onError in initSaveChangesButton.saveSettingsObservable", throwable)
                handleSaveError(throwable, storeViewModel)
                Observable.just(StoreViewModel.empty)
            }
    }

    /**
     * Dismisses the progress dialog, then shows a message by error type. ConflictError is reported
     * with the phone-number-taken string. Every failure is then logged with the attempted model.
     */
    fun handleSaveError(throwable: Throwable, model: StoreViewModel?) {
        progressDialog.dismiss()
        when (throwable) {
            is ConflictError -> {
                showErrorMessage(getString(R.string.error_phone_number_taken))
            }

            is NetworkError -> {
                showErrorMessage(getString(R.string.error_network))
            }

            is NoInternetError -> {
                showErrorMessage(getString(R.string.error_no_internet))
            }

            else -> {
                showErrorMessage(getString(R.string.error_unknown))
            }
        }
        storePresenter.logUpdateStoreFailed(throwable, model)
    }

    /**
     * Logs success, then returns to read-only mode, which dismisses the dialog and refills every
     * field from the presenter before the toast appears.
     */
    fun onStoreSaved(model: StoreViewModel) {
        storePresenter.logUpdateStoreSucceeded(model)
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.save_store_details_succeeded))
    }

    /**
     * A non-empty URL loads through Glide into a circular drawable. Success gets cmn_unit_16
     * padding, and failure keeps the placeholder with cmn_unit_01 padding. Both callbacks hide the
     * logo spinner. An empty URL shows the default avatar with cmn_unit_one padding. The URL is
     * always written to footerText's tag, even when empty, so isLogoChanged and the save can read
     * it.
     */
    fun loadStoreLogo(logoUrl: String) {
        if (logoUrl.isNotEmpty()) {
            Glide.with(this)
                .asBitmap()
                .load(logoUrl)
                .centerCrop()
                .placeholder(R.drawable.cmn_vector_default_header_store_avatar)
                .into(
                    object : BitmapImageViewTarget(binding.logoImage) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            val padding =
                                applicationContext?.resources?.getDimensionPixelSize(R.dimen.cmn_unit_01) ?: 0
                            binding.logoImage.setPadding(padding, padding, padding, padding)
                            binding.progressBar.makeGone()
                            binding.logoImage.makeVisible()
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun setResource(resource: Bitmap?) {
                            val circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(applicationContext.resources, resource)
                            circularBitmapDrawable.isCircular = true
                            binding.logoImage.setImageDrawable(circularBitmapDrawable)
                            val padding =
                                applicationContext?.resources?.getDimensionPixelSize(R.dimen.cmn_unit_16) ?: 0
                            binding.logoImage.setPadding(padding, padding, padding, padding)
                            binding.progressBar.makeGone()
                            binding.logoImage.makeVisible()
                        }
                    },
                )
        } else {
            val unitOne = applicationContext?.resources?.getDimensionPixelSize(R.dimen.cmn_unit_one) ?: 0
            binding.logoImage.setPadding(unitOne, unitOne, unitOne, unitOne)
            binding.logoImage.setImageDrawable(
                ResourceUtils.getDrawableOrNull(
                    applicationContext,
                    R.drawable.cmn_vector_default_header_store_avatar,
                ),
            )
        }
        binding.footerText.setTag(logoUrl)
    }

    fun handleLogoUploadFailure(throwable: Throwable) {
        hideLogoLoadingState()
        when (throwable) {
            is NetworkError -> {
                showErrorMessage(getString(R.string.error_network))
            }

            is NoInternetError -> {
                showErrorMessage(getString(R.string.error_no_internet))
            }

            else -> {
                showErrorMessage(getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Null until setupCategorySpinner sets the adapter, so callers use safe calls. Reading it
     * before binding exists throws, as for any lateinit.
     */
    val categoryAdapter: StoreBusinessCategoryAdapter?
        get() {
            return binding.spinner.adapter as StoreBusinessCategoryAdapter?
        }

    /**
     * Locks or unlocks the category controls, including each adapter item, together with the text
     * inputs the edit-mode methods toggle.
     */
    fun setFormEnabled(enabled: Boolean) {
        binding.spinner.isEnabled = enabled
        binding.labelText.isEnabled = enabled
        categoryAdapter?.setItemsEnabled(enabled)
    }

    /**
     * Despite its name, it reloads the store front just like setupStoreInfoLoader, with loading
     * view, io load and refreshViews. Both error views call it as their retry, and failures go to
     * handleSaveLoadError.
     */
    fun saveStoreSettings() {
        val disposable =
            Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { showLoadingState() }
                .observeOn(Schedulers.io())
                .flatMap { storePresenter.loadStoreFrontObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))      //// automatically dispose
                .subscribe({
                    refreshViews()
                }, {
                    handleSaveLoadError(it)
                })
        compositeDisposable.add(disposable)
    }
}
