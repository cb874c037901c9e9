/*
 * Shows one screen with an image and HTML content taken from SbbrProperties, driven by the view
 * model acting as the MVI presenter. onCreate inflates the layout and then sends an Idle intent
 * through the base class's intentEmitter. render receives each state: Loading draws nothing, and
 * Ready sets up the toolbar and loads the image and HTML. The toolbar's home button closes the
 * screen.
 */
package io.zalvovia.prismtouch.campaign.sbbr.presentation

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import app.bririnex.mvi.SbbrAction
import app.bririnex.mvi.SbbrResult
import app.ui.binding.WebViewBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties
import mvi.MviPresenter
import state.SbbrIntent
import state.SbbrState

class SbbrActivity : MviBaseActivity<SbbrIntent, SbbrAction, SbbrResult, SbbrState>() {

    private val viewModel by viewModels<SbbrViewModel>()
    /**
     * The base class drives the intent-to-state flow through this getter, so the view model is the
     * single source of states.
     */
    override val presenter: MviPresenter<SbbrIntent, SbbrAction, SbbrResult, SbbrState> get() = viewModel

    lateinit var binding: WebViewBinding

    private fun loadContent(sbbrProperties: SbbrProperties) {
        Glide.with(this).load(sbbrProperties.imageUrl)
                .into(binding.image)
        // With a null base URL, the content string is loaded as HTML decoded as UTF-8.
        binding.webView.loadDataWithBaseURL(null, sbbrProperties.content, "text/html", "utf-8", null);
    }

    private fun inflateLayout() =
            ViewUtils.createThemedInflater(this)?.run {
                binding = WebViewBinding.inflate(this)
                setContentView(binding.root)
            }

    private fun requestInitialState() =
            intentEmitter.onNext(SbbrIntent.Idle)

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
    }

    /**
     * The when covers both states, so adding a state means adding a branch here.
     */
    override fun render(viewState: SbbrState) =
            when (viewState) {
                SbbrState.Loading -> Unit
                is SbbrState.Ready -> showProperties(viewState.sbbrProperties)
            }

    private fun showProperties(sbbrProperties: SbbrProperties) {
        // The toolbar is set up on each Ready render rather than in onCreate.
        setupToolbar()
        loadContent(sbbrProperties)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating first sets binding before the Idle intent can lead to a render that touches
        // it.
        inflateLayout()
        requestInitialState()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the home press as handled after finish().
        return true
    }

}
