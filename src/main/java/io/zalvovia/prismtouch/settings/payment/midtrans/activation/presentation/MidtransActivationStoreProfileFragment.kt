/*
 * Shows the store-profile form of an activation flow and links it to an MVI presenter. render
 * takes each PaymentScreenState the view model emits and changes the views to match; user actions
 * go back as ActivationIntent values through intentEmitter. The Start state wires up the
 * listeners. Loaded fills the fields, the Validation states switch per-field errors on and off,
 * and the Navigate and Submit states move to other destinations. Two pieces of state span several
 * methods. The shipping origin Address is kept in the view's tag, where buildStoreProfile reads it
 * back. shouldEmitOriginQuery is shared by setShippingOrigin and the origin text listener.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import midtrans.activation.ui.ActivationState as ActivationIntent
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.PaymentScreenState
import midtrans.activation.ui.StoreProfileFragmentDirections
import midtrans.activation.ui.PaymentScreenState.StoreProfileUrlState
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.FormBinding
import adapter.CategoryAdapter
import app.shipping2.ShippingCostCalculator
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import midtrans.activation.ActivationState
import midtrans.activation.PaymentState
import mvi.MviPresenter
import app.ui.getText
import app.ui.scrollToTop
import app.util.SpanTextHelper

class MidtransActivationStoreProfileFragment : MidtransActivationBaseFragment() {

  /**
   * viewModels() scopes the view model to this fragment, so it outlives view recreation and
   * configuration changes while the fragment itself lives.
   */
  private val viewModel: MidtransActivationViewModel by viewModels()

  /**
   * Hands the base class the same view model instance on every access, so intents and states flow
   * through one presenter.
   */
  override val presenter: MviPresenter<ActivationIntent, ActivationState,
      PaymentState, PaymentScreenState>
    get() = viewModel

  /**
   * Non-null only between onCreateView and onDestroyView; requireBinding throws if called outside
   * that window.
   */
  private var binding: FormBinding? = null
  private fun requireBinding(): FormBinding = binding!!

  // Cleared before the shipping origin text is set from code, so that change is not sent as a search query
  private var shouldEmitOriginQuery = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate with the fragment as lifecycle owner, so the callback is removed with
    // the fragment and runs only while it is at least started.
    initBackDispatcher()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The base result is ignored; this fragment's own inflated root is returned instead.
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FormBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view references once the view is gone; any later requireBinding call fails.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Waits 150 ms after view creation before emitting SearchCleared, posted on this view's
    // message queue.
    view.postDelayed({ intentEmitter.onNext(ActivationIntent.SearchState.SearchCleared) }, 150)
  }

  override fun render(viewState: PaymentScreenState) {
    // Each state calls exactly one handler, and states for other screens fall to else and are
    // ignored. Load errors swap the whole content for an error view, while Submit errors keep the
    // form and close the progress dialog. For example, NameInvalid with a message puts that
    // message on nameContainer and scrolls to it.
    when (viewState) {
      is PaymentScreenState.StoreProfile.Start -> showStart()
      is PaymentScreenState.StoreProfile.Load.Loading -> showLoadingState()
      is PaymentScreenState.StoreProfile.Load.Success.Navigate.ToSummary -> navigateToSummary()
      is PaymentScreenState.StoreProfile.Load.Success.Navigate.ToDone -> navigateToDone()
      is PaymentScreenState.StoreProfile.Load.Success.Navigate.ToReview -> navigateToReview()
      is PaymentScreenState.StoreProfile.Load.Success.Loaded ->
        showProfile(viewState.storeProfile, viewState.categories)
      is PaymentScreenState.StoreProfile.Load.Error.NoInternet -> showReviewNetworkErrorState()
      is PaymentScreenState.StoreProfile.Load.Error.Network -> showNetworkErrorState()
      is PaymentScreenState.StoreProfile.Load.Error.Unknown -> showUnknownErrorState()
      is PaymentScreenState.StoreProfile.Origin.Cleared -> onCompletionPending()
      is PaymentScreenState.StoreProfile.Origin.Filled -> onCompletionDone()
      is StoreProfileUrlState.Formatted -> setUrlText(viewState.url)
      is PaymentScreenState.StoreProfile.Location.OpenPicker -> openShippingOriginPicker()
      is PaymentScreenState.StoreProfile.Location.Selected -> onAddressSet(viewState.address)
      is PaymentScreenState.StoreProfile.Validation.NameInvalid -> showNameError(viewState.message)
      is PaymentScreenState.StoreProfile.Validation.NameValid -> clearNameError()
      is PaymentScreenState.StoreProfile.Validation.CategoryInvalid -> showCategoryError()
      is PaymentScreenState.StoreProfile.Validation.CategoryValid -> hideCategoryError()
      is PaymentScreenState.StoreProfile.Validation.UrlInvalid -> showUrlError(viewState.message)
      is PaymentScreenState.StoreProfile.Validation.UrlValid -> clearUrlError()
      is PaymentScreenState.StoreProfile.Validation.ShippingOriginInvalid ->
        showShippingOriginError(viewState.message)
      is PaymentScreenState.StoreProfile.Validation.ShippingOriginValid -> clearShippingOriginError()
      is PaymentScreenState.StoreProfile.Validation.ZipCodeInvalid -> showZipCodeError(viewState.message)
      is PaymentScreenState.StoreProfile.Validation.ZipCodeValid -> clearZipCodeError()
      is PaymentScreenState.StoreProfile.Validation.DetailAddressInvalid ->
        showDetailAddressError(viewState.message)
      is PaymentScreenState.StoreProfile.Validation.DetailAddressValid -> clearDetailAddressError()
      is PaymentScreenState.StoreProfile.Validation.Changed -> emitStoreProfileEdited()
      is PaymentScreenState.StoreProfile.Validation.Idle -> onValidationIdle()
      is PaymentScreenState.StoreProfile.Submit.Loading -> showLoading()
      is PaymentScreenState.StoreProfile.Submit.Success -> onSummaryReady()
      is PaymentScreenState.StoreProfile.Submit.Error.NoInternet -> showNoInternetError()
      is PaymentScreenState.StoreProfile.Submit.Error.Network -> showNetworkError()
      is PaymentScreenState.StoreProfile.Submit.Error.Unknown -> showUnknownError()
      is PaymentScreenState.Close -> closeScreen()
      else -> Unit
    }
  }

  private fun initBackDispatcher() {
    // An enabled callback consumes the back press, so back never pops the screen here; it only
    // emits SourceSelected carrying the literal label.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
      intentEmitter.onNext(
          ActivationIntent.SourceSelected("Complete store profile"))
    }
  }

  internal fun setupBusinessCategories(storeProfile: StoreProfileViewEntity, categories: List<String>) {
    // The adapter has its hint enabled, and the spinner then jumps to the profile's saved category
    // index.
    requireBinding().spinner.adapter = CategoryAdapter(requireContext(),
        R.layout.item_list_dropdown, categories).apply { setHintEnabled(true) }
    requireBinding().spinner.setSelection(storeProfile.businessCategoryIndex)
  }


  /**
   * Called from showStart, so every Start state registers these listeners again, replacing the
   * previous ones.
   */
  private fun initShippingOrigin() {
    requireBinding().shippingOrigin.setup()
    // A null editable is sent as an empty query. While the flag is false, the change is swallowed
    // and the flag is re-armed.
    requireBinding().shippingOrigin.setOnTextChange { editable ->
      if (shouldEmitOriginQuery) intentEmitter.onNext(
          ActivationIntent.SearchState.SearchQuery(editable?.toString().orEmpty()))
      else shouldEmitOriginQuery = true
    }
    // Tapping the map action emits SearchUnfocused rather than opening the picker directly; the
    // picker opens only when the Location.OpenPicker state comes back.
    requireBinding().shippingOriginOpenMap.setOnClickListener {
      intentEmitter.onNext(
          ActivationIntent.SearchState.SearchUnfocused)
    }
  }

  /**
   * Builds three pages from string resources, each wrapped as a Spannable for the adapter.
   */
  private fun setupBanner() {
    requireBinding().includedForm.viewPager.adapter = BannerMessageAdapter(
        listOf<Spannable>(SpannableString.valueOf(getString(R.string.midtrans_activation_store_profile_banner_text1)),
            SpannableString.valueOf(getString(R.string.midtrans_activation_store_profile_banner_text2)),
            SpannableString.valueOf(getString(R.string.midtrans_activation_store_profile_banner_text3)))
    )
    // A limit of 3 keeps all three pages alive, so swiping back does not rebuild any of them.
    requireBinding().includedForm.viewPager.offscreenPageLimit = 3
    // The configure block is empty, so the tabs carry no text and only act as page dots; three
    // pages give three dots.
    TabLayoutMediator(requireBinding().includedForm.pagerTabs, requireBinding().includedForm.viewPager) { _, _ ->
    }.attach()
  }

  private fun initUrlField() {
    requireBinding().urlInfo.text = SpanTextHelper.formatAnnotatedText(requireContext(),
        R.string.midtrans_activation_store_profile_url_hint)
    // Fires on both gaining and losing focus and sends the current text with the flag; a Formatted
    // state may then rewrite the field through setUrlText.
    requireBinding().url.setOnFocusChangeListener { _, hasFocus ->
      intentEmitter.onNext(
          ActivationIntent.SearchState.UrlFocusChanged(getText(requireBinding().url), hasFocus))
    }
  }

  /**
   * Switches to the content view and fills every field. setShippingOrigin lowers the query flag,
   * so the loaded origin text is not sent as a search.
   */
  private fun showProfile(storeProfile: StoreProfileViewEntity,
      categories: List<String>) {
    showPrimaryToolbar(getString(R.string.midtrans_activation_store_profile_toolbar_title))
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeVisible()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeGone()
    requireBinding().name.setText(storeProfile.name)
    requireBinding().url.setText(storeProfile.url)
    requireBinding().zipCode.setText(storeProfile.zipCode)
    requireBinding().detailAddress.setText(storeProfile.detailAddress)
    setShippingOrigin(storeProfile.shippingOrigin)
    setupBusinessCategories(storeProfile, categories)
  }

  /**
   * Wires all listeners first and emits SearchDismissed last, so any state that results finds its
   * handlers already in place.
   */
  private fun showStart() {
    showPrimaryToolbar(getString(R.string.midtrans_activation_toolbar_title))
    setupBanner()
    initShippingOrigin()
    initUrlField()
    // Both retry buttons emit the same SearchDismissed intent that the Start state emits at the
    // end of this method.
    requireBinding().networkErrorView.setActionOnClickListener {
      intentEmitter.onNext(
          ActivationIntent.SearchState.SearchDismissed)
    }
    requireBinding().unknownErrorView.setActionOnClickListener {
      intentEmitter.onNext(
          ActivationIntent.SearchState.SearchDismissed)
    }
    // Takes a snapshot of the current field values when tapped, not when wired.
    requireBinding().actionButton.setOnClickListener {
      intentEmitter.onNext(
          ActivationIntent.SearchState.StoreProfileSelected(buildStoreProfile()))
    }
    intentEmitter.onNext(ActivationIntent.SearchState.SearchDismissed)
  }

  /**
   * Submit failures keep the form on screen; only the dialog closes and an error message is shown.
   */
  private fun showNetworkError() {
    progressDialog.dismiss()
    showError(getString(R.string.error_network))
  }

  private fun showNoInternetError() {
    progressDialog.dismiss()
    showError(getString(R.string.error_no_internet))
  }

  private fun showUnknownError() {
    progressDialog.dismiss()
    showError(getString(R.string.error_unknown))
  }

  private fun showLoading() {
    progressDialog.show()
  }

  /**
   * Uses the same direction as navigateToSummary, so a successful submit and a ToSummary load both
   * reach that destination.
   */
  private fun onSummaryReady() {
    progressDialog.dismiss()
    navigateSafely(findNavController(),
        StoreProfileFragmentDirections.actionProfileSecond())
  }

  private fun openShippingOriginPicker() {
    // Started with startActivity rather than for a result, so no address is read back here; the
    // extra names the caller for the picker.
    startActivity(Intent(requireContext(), ShippingLocationPickerActivity::class.java).apply {
      putExtra("location_picker_source", "midtrans_activation_origin")
    })
  }

  /**
   * Writes the picked address into the field and its tag, clears any old error, then starts the
   * field's loading indicator.
   */
  private fun onAddressSet(originAddress: Address) {
    setShippingOrigin(originAddress)
    resetShippingOriginError()
    requireBinding().shippingOrigin.showLoading()
  }

  /**
   * The parameter carries the formatted URL. The cursor goes to the end, so "shop" leaves the
   * selection at 4.
   */
  private fun setUrlText(reason: String) {
    requireBinding().url.setText(reason)
    requireBinding().url.setSelection(reason.length)
  }

  /**
   * Shows the map action and loading, then empties the origin text and tag.
   * resetShippingOriginError runs last, so it hides the error label and stops loading if the field
   * reports loading at that point.
   */
  private fun onCompletionPending() {
    requireBinding().shippingOriginOpenMap.makeVisible()
    requireBinding().shippingOrigin.showLoading()
    setShippingOrigin(Address.empty)
    resetShippingOriginError()
  }

  private fun onCompletionDone() {
    requireBinding().shippingOriginOpenMap.makeGone()
  }

  /**
   * Idle needs no view change; the branch only lets render handle the state by name.
   */
  private fun onValidationIdle() {}

  private fun showCategoryError() {
    requireBinding().businessCategoryError.makeVisible()
    // Scrolls the form so the category error label comes into view.
    requireBinding().profileContainer.scrollToTop(requireBinding().businessCategoryError)
  }

  /**
   * The same pattern serves name, URL, zip code and detail address. The message gets the default
   * font, the layout's error is enabled and the form scrolls to the field. When several errors
   * render one after another, the last scroll wins.
   */
  private fun showDetailAddressError(reason: String) {
    requireBinding().detailAddressContainer.error = SpanTextHelper.applyDefaultFont(requireActivity(), reason)
    requireBinding().detailAddressContainer.isErrorEnabled = true
    requireBinding().profileContainer.scrollToTop(requireBinding().detailAddressContainer)
  }

  private fun showNameError(reason: String) {
    requireBinding().nameContainer.error = SpanTextHelper.applyDefaultFont(requireActivity(), reason)
    requireBinding().nameContainer.isErrorEnabled = true
    requireBinding().profileContainer.scrollToTop(requireBinding().nameContainer)
  }

  /**
   * The error is set on the origin field itself and the separate error label stays hidden. The map
   * action shows only while the field text is blank, so the user has a way to pick a location.
   */
  private fun showShippingOriginError(reason: String) {
    requireBinding().shippingOrigin.setErrorText(SpanTextHelper.applyDefaultFont(requireActivity(), reason))
    requireBinding().shippingOriginError.makeGone()
    if (requireBinding().shippingOrigin.text.isBlank()) requireBinding().shippingOriginOpenMap.makeVisible()
    else requireBinding().shippingOriginOpenMap.makeGone()
    requireBinding().profileContainer.scrollToTop(requireBinding().shippingOrigin)
  }

  private fun showUrlError(reason: String) {
    requireBinding().urlContainer.error = SpanTextHelper.applyDefaultFont(requireActivity(), reason)
    requireBinding().urlContainer.isErrorEnabled = true
    requireBinding().profileContainer.scrollToTop(requireBinding().urlContainer)
  }

  private fun showZipCodeError(reason: String) {
    requireBinding().zipCodeContainer.error = SpanTextHelper.applyDefaultFont(requireActivity(), reason)
    requireBinding().zipCodeContainer.isErrorEnabled = true
    requireBinding().profileContainer.scrollToTop(requireBinding().zipCodeContainer)
  }

  /**
   * Changed does not carry the form data. The fragment answers it by rebuilding the profile from
   * the views and emitting StoreProfileEdited.
   */
  private fun emitStoreProfileEdited() {
    intentEmitter.onNext(ActivationIntent.SearchState.StoreProfileEdited(buildStoreProfile()))
  }

  private fun hideCategoryError() {
    requireBinding().businessCategoryError.makeGone()
  }

  /**
   * Setting the error to null and disabling it removes both the message and the space
   * TextInputLayout keeps for it.
   */
  private fun clearDetailAddressError() {
    requireBinding().detailAddressContainer.error = null
    requireBinding().detailAddressContainer.isErrorEnabled = false
  }

  private fun clearNameError() {
    requireBinding().nameContainer.error = null
    requireBinding().nameContainer.isErrorEnabled = false
  }

  /**
   * A valid origin also ends the loading indicator and hides both the map action and the error
   * label.
   */
  private fun clearShippingOriginError() {
    requireBinding().shippingOrigin.hideLoading()
    requireBinding().shippingOriginOpenMap.makeGone()
    requireBinding().shippingOriginError.makeGone()
  }

  private fun clearUrlError() {
    requireBinding().urlContainer.error = null
    requireBinding().urlContainer.isErrorEnabled = false
  }

  private fun clearZipCodeError() {
    requireBinding().zipCodeContainer.error = null
    requireBinding().zipCodeContainer.isErrorEnabled = false
  }

  private fun setShippingOrigin(shippingOrigin: Address) {
    // Must be set before setText, whose change event would otherwise go out as a SearchQuery.
    shouldEmitOriginQuery = false
    requireBinding().shippingOrigin.setText(ShippingCostCalculator.formatAddress(shippingOrigin))
    // The tag is the only place the selected Address is kept; buildStoreProfile reads it back from
    // here.
    requireBinding().shippingOrigin.tag = shippingOrigin
    // A null or blank address line brings the map action back, so an empty origin can still be
    // picked.
    if (shippingOrigin.address.isNullOrBlank()) requireBinding().shippingOriginOpenMap.makeVisible()
    else requireBinding().shippingOriginOpenMap.makeGone()
  }

  private fun buildStoreProfile(): StoreProfileViewEntity =
      StoreProfileViewEntity(getText(requireBinding().name),
          requireBinding().spinner.selectedItem as String? ?: "",
          requireBinding().spinner.selectedItemPosition, getText(requireBinding().url),
          requireBinding().shippingOrigin.tag as Address? ?: Address.empty,
          getText(requireBinding().zipCode), getText(requireBinding().detailAddress))

  private fun resetShippingOriginError() {
    // Acts only when needed: it hides the label if shown and stops loading if running.
    if (requireBinding().shippingOriginError.isVisible()) requireBinding().shippingOriginError.makeGone()
    if (requireBinding().shippingOrigin.isLoading()) requireBinding().shippingOrigin.hideLoading()
  }


  private fun closeScreen() {
    // Finishes the whole host activity instead of popping this destination.
    requireActivity().finish()
  }

  private fun showNetworkErrorState() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeVisible()
    requireBinding().unknownErrorView.makeGone()
  }

  /**
   * NoInternet load errors lead here and give the same visibility as showNetworkErrorState, with
   * the network error view shown and the rest hidden.
   */
  private fun showReviewNetworkErrorState() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeVisible()
    requireBinding().unknownErrorView.makeGone()
  }

  /**
   * In each of these four-view switches exactly one of loading, content, network error and unknown
   * error is visible.
   */
  private fun showUnknownErrorState() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeVisible()
  }

  private fun showLoadingState() {
    requireBinding().loadingView.makeVisible()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeGone()
  }

  private fun navigateToReview() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeGone()
    navigateSafely(findNavController(),
        StoreProfileFragmentDirections.toUploadIds())
  }

  private fun navigateToSummary() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeGone()
    navigateSafely(findNavController(),
        StoreProfileFragmentDirections.actionProfileSecond())
  }

  private fun navigateToDone() {
    requireBinding().loadingView.makeGone()
    requireBinding().profileContent.makeGone()
    requireBinding().networkErrorView.makeGone()
    requireBinding().unknownErrorView.makeGone()
    navigateSafely(findNavController(),
        StoreProfileFragmentDirections.toBankAccount())
  }

}
