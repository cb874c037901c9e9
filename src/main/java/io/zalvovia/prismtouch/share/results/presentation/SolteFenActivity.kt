/*
 * Shows the invite results screen as an MVI view: user actions go out as intents through
 * intentEmitter, and the view model, acting as presenter, sends back view states that render maps
 * onto the layout. onCreate inflates the binding and emits CreatedIntent. Rendering InitialState
 * wires the toolbar, pager and listeners and then requests a load. Loading, loaded, updated and
 * error states then switch which parts of the layout are visible. Dialog, link, detail and share
 * states show an info dialog or start WebviewActivity or ShareActivity.
 */
package io.zalvovia.prismtouch.share.results.presentation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.viewpager2.widget.MarginPageTransformer
import app.invite.soltefen.SolteFenViewState
import app.invite.soltefen.SolteFenLoadedState
import app.invite.soltefen.SolteFenIntent
import app.invite.soltefen.SolteFenUpdatedState
import app.invite.soltefen.SolteFenViewEntity
import app.soltefen.SolteFenAction
import app.soltefen.SolteFenResult
import app.ui.binding.ErrorScreenBinding
import com.google.android.material.tabs.TabLayoutMediator
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.adapter.ImageUrlSliderAdapter
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.share.composer.ShareActivity
import mvi.MviPresenter

/**
 * Binds the four MVI type parameters to the SolteFen intent, action, result and view state types,
 * so render receives only SolteFenViewState values.
 */
class SolteFenActivity : MviBaseActivity<SolteFenIntent, SolteFenAction, SolteFenResult, SolteFenViewState>() {
    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * while the binding is recreated.
     */
    private val viewModel: SolteFenViewModel by viewModels()
    /**
     * Assigned only in inflateBinding, and read by every render helper.
     */
    private lateinit var binding: ErrorScreenBinding

    /**
     * Hands the base class the same view model instance on each access.
     */
    override val presenter: MviPresenter<SolteFenIntent, SolteFenAction, SolteFenResult, SolteFenViewState>
        get() = viewModel

    /**
     * View states not listed fall through to Unit and change nothing on screen.
     */
    override fun render(viewState: SolteFenViewState) = when(viewState) {
        is SolteFenViewState.InitialState -> initViews()
        is SolteFenViewState.InviteResultState.LoadingState -> showLoading()
        is SolteFenLoadedState -> showLoadedResults(viewState.solteFenViewEntity)
        is SolteFenUpdatedState -> showUpdatedResults(viewState.solteFenViewEntity)
        is SolteFenViewState.InviteResultState.ResultErrorState.NoInternetState -> showNoInternetError()
        is SolteFenViewState.InviteResultState.ResultErrorState.NetworkErrorState -> showNetworkError()
        is SolteFenViewState.InviteResultState.ResultErrorState.UnknownErrorState -> showUnknownError()
        is SolteFenViewState.ShowDialogState -> showMessageDialog(viewState.title, viewState.description)
        is SolteFenViewState.OpenLinkState -> openLink(viewState.name, viewState.detailUrl)
        is SolteFenViewState.OpenDetailState -> openDetail(viewState.name, viewState.detailUrl)
        is SolteFenViewState.OpenShareState -> openShareScreen()
        else -> Unit
    }

    /**
     * Passes the target address and screen title as the "url" and "url_title" extras.
     */
    private fun openWebview(title: String, url: String) {
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("url_title", title)
        startActivity(intent)
    }

    /**
     * The toolbar, pager and listeners are wired before LoadRequestedIntent is emitted, so whatever
     * render follows finds them in place.
     */
    private fun initViews() {
        setupToolbar()
        setupViewPager()
        setupNetworkErrorAction()
        setupUnknownErrorAction()
        setupInviteButton()
        intentEmitter.onNext(SolteFenIntent.LoadRequestedIntent)
    }

    /**
     * Link and detail states take the same path into the web view, using the name as its title.
     */
    private fun openLink(name: String, detailUrl: String) {
        openWebview(name, detailUrl)
    }

    private fun openDetail(name: String, detailUrl: String) {
        openWebview(name, detailUrl)
    }

    /**
     * Wraps the plain description in a one-element list of SpannableString, the form the dialog
     * helper accepts.
     */
    private fun showMessageDialog(title: String, description: String) {
        ViewUtils.showInfoDialog(this, title, listOf(SpannableString.valueOf(description)))
    }

    private fun openShareScreen() {
        val intent = Intent(this, ShareActivity::class.java)
        startActivity(intent)
    }

    /**
     * The network and no-internet errors share errorView and differ only in the description text.
     */
    private fun showNetworkError() {
        hideLoading()
        binding.errorView.show()
        binding.errorView.setDescription(getString(R.string.error_network))
    }

    private fun showNoInternetError() {
        hideLoading()
        binding.errorView.show()
        binding.errorView.setDescription(getString(R.string.error_no_internet))
    }

    /**
     * The unknown error uses the separate emptyErrorView and sets no description on it.
     */
    private fun showUnknownError() {
        hideLoading()
        binding.emptyErrorView.show()
    }

    /**
     * resetToLoading also hides both error views and the content, so a retry from an error screen
     * shows only the spinner.
     */
    private fun showLoading() {
        resetToLoading()
    }

    /**
     * A loaded result shows the seasonal program section and its detail button, fills title,
     * subtitle and hint, and rebinds both click listeners to this result.
     */
    private fun showLoadedResults(result: SolteFenViewEntity) {
        hideLoading()
        showContentViews()
        showSeasonalProgram()

        binding.layoutTabPager.title.text = result.totalMainInvitee
        binding.layoutTabPager.subtitle.text = result.totalSeasonalInvitee
        binding.layoutTabPager.hint.text = result.seasonalProgramCaption
        showBanners(result)
        updateBannerIndicator(result)
        bindInfoButton(result)
        bindSeasonalDetailClick(result)
    }

    /**
     * An updated result sets only the title, so subtitle and hint keep their earlier text. The
     * detail listener is not rebound, because showSeasonalEmpty hides that button.
     */
    private fun showUpdatedResults(result: SolteFenViewEntity) {
        hideLoading()
        showContentViews()
        showSeasonalEmpty()

        binding.layoutTabPager.title.text = result.totalMainInvitee
        showBanners(result)
        updateBannerIndicator(result)
        bindInfoButton(result)
    }

    /**
     * A new adapter and a new TabLayoutMediator are created on every loaded or updated render, so
     * the pages are rebuilt from result.banners each time. A banner tap sends BannerClickedIntent carrying
     * that banner.
     */
    private fun showBanners(result: SolteFenViewEntity) {
        binding.layoutTabPager.pager.adapter = ImageUrlSliderAdapter(
            result.banners,
            resources.getDimensionPixelSize(R.dimen.banner_corner_radius).toFloat(),
            resources.getDimensionPixelSize(R.dimen.cardview_default_elevation).toFloat()
        ) { clickedBanner ->
            intentEmitter.onNext(SolteFenIntent.BannerClickedIntent(clickedBanner))
        }
        // Tabs only serve as page indicators, so they need no configuration.
        TabLayoutMediator(binding.layoutTabPager.tabs, binding.layoutTabPager.pager) { _, _ -> }.attach()
    }

    /**
     * The reverse of showSeasonalProgram: section3 is shown while section2 and the detail button
     * are hidden.
     */
    private fun showSeasonalEmpty() {
        binding.layoutTabPager.section3.show()
        binding.layoutTabPager.section2.hide()
        binding.layoutTabPager.detail.hide()
    }

    /**
     * When showIndicator is false, the tab dots are hidden even though the pager still pages.
     */
    private fun updateBannerIndicator(result: SolteFenViewEntity) {
        if(result.showIndicator) {
            binding.layoutTabPager.tabs.show()
        } else {
            binding.layoutTabPager.tabs.hide()
        }
    }

    /**
     * Clears every state-specific view, so leftovers from a previous error or result never show
     * under the spinner.
     */
    private fun resetToLoading() {
        binding.loadingView.show()
        binding.scrollView.hide()
        binding.progressButton.hide()
        binding.emptyErrorView.hide()
        binding.errorView.hide()
    }

    private fun showSeasonalProgram() {
        binding.layoutTabPager.section2.show()
        binding.layoutTabPager.detail.show()
        binding.layoutTabPager.section3.hide()
    }

    /**
     * Content visibility is set apart from the spinner, so callers must also call hideLoading, as
     * the loaded and updated paths do.
     */
    private fun showContentViews() {
        binding.scrollView.show()
        binding.progressButton.show()
    }

    private fun hideLoading() {
        binding.loadingView.hide()
    }

    /**
     * The binding is inflated before CreatedIntent is emitted, because every render path touches
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
        intentEmitter.onNext(SolteFenIntent.CreatedIntent)
    }

    /**
     * The home item is the up arrow enabled in setupToolbar. It closes the screen instead of
     * navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * Retry from either error view sends the same LoadRequestedIntent as the first load.
     */
    private fun setupNetworkErrorAction(){
        binding.errorView.setActionOnClickListener { intentEmitter.onNext(SolteFenIntent.LoadRequestedIntent) }
    }

    private fun setupUnknownErrorAction(){
        binding.emptyErrorView.setActionOnClickListener { intentEmitter.onNext(SolteFenIntent.LoadRequestedIntent) }
    }

    /**
     * The progress button only emits InviteClickedIntent. Any navigation comes back as a view
     * state, such as OpenShareState.
     */
    private fun setupInviteButton(){
        binding.progressButton.setOnClickListener { intentEmitter.onNext(SolteFenIntent.InviteClickedIntent) }
    }

    /**
     * Sets a 16dp-resource margin between pages. offscreenPageLimit 1 keeps one neighbouring page
     * on each side built ahead of time.
     */
    private fun setupViewPager() = binding.layoutTabPager.apply {
        pager.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.dimen_16)))
        pager.offscreenPageLimit = 1
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The listener captures the result from this render, and a later loaded render replaces it
     * with one holding the newer result.
     */
    private fun bindSeasonalDetailClick(results: SolteFenViewEntity) {
        binding.layoutTabPager.detail.setOnClickListener { intentEmitter.onNext(SolteFenIntent.SeasonalDetailClickedIntent(results)) }
    }

    private fun bindInfoButton(result: SolteFenViewEntity) {
        binding.imageView.setOnClickListener { intentEmitter.onNext(SolteFenIntent.InfoClickedIntent(result)) }
    }

    /**
     * createThemedInflater may return null. In that case binding is left unassigned and no content
     * view is set.
     */
    private fun inflateBinding() {
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            binding = ErrorScreenBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }
}
