/*
 * Support tutorial screen in MVI form. onCreate emits Init, and the view model answers with the
 * Initial state. Rendering that state inflates the themed layout, sets up the toolbar and binds
 * four text rows to intents. The three Open tutorial states start TutorialActivity with their
 * tutorial entity, and OpenWebView starts WebviewActivity on a fixed tutorial URL under the
 * support tutorial title.
 */
package io.zalvovia.prismtouch.support.tutorial.presentation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import app.tutorial.TutorialIntent
import app.tutorial.TutorialResult
import app.ui.binding.ToolbarTextBinding
import dagger.hilt.android.AndroidEntryPoint
import ui.SupportTutorialIntent
import ui.SupportTutorialViewState
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import mvi.MviPresenter

@AndroidEntryPoint
class SupportTutorialActivity : Hilt_SupportTutorialActivity<SupportTutorialIntent, TutorialIntent, TutorialResult, SupportTutorialViewState>() {

    private lateinit var binding: ToolbarTextBinding

    private val viewModel: SupportTutorialViewModel by viewModels()

    /**
     * The base class drives this presenter with the intents from intentEmitter and passes each
     * view state it returns to render.
     */
    override val presenter: MviPresenter<SupportTutorialIntent, TutorialIntent, TutorialResult, SupportTutorialViewState>
        get() = viewModel

    /**
     * The layout is inflated with a themed inflater and set as the content view only when that
     * inflater is non-null.
     */
    private fun inflateBinding() {
        val inflater = ViewUtils.createThemedInflater(this)
        inflater?.let { layoutInflater ->
            binding = ToolbarTextBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Rendering Initial again inflates the layout afresh and binds the click listeners again.
     */
    override fun render(viewState: SupportTutorialViewState) {
        when (viewState) {
            is SupportTutorialViewState.Initial -> setUpViews()
            is SupportTutorialViewState.OpenAutoFillOrder -> openTutorial(viewState.tutorialEntity)
            is SupportTutorialViewState.OpenKeyboard -> openTutorial(viewState.tutorialEntity)
            is SupportTutorialViewState.OpenZalvoNor -> openTutorial(viewState.tutorialEntity)
            is SupportTutorialViewState.OpenWebView -> openWebTutorial()
        }
    }

    private fun setUpViews() {
        inflateBinding()
        setupToolbar()

        // Rows map as subText1 to auto fill order, subText2 to keyboard, subText3 to the web
        // tutorial and subText4 to ZalvoNor, so the numbering does not follow the intent order.
        binding.subText2.setOnClickListener {
            intentEmitter.onNext(SupportTutorialIntent.OpenKeyboard)
        }
        binding.subText1.setOnClickListener {
            intentEmitter.onNext(SupportTutorialIntent.OpenAutoFillOrder)
        }
        binding.subText4.setOnClickListener {
            intentEmitter.onNext(SupportTutorialIntent.OpenZalvoNor)
        }
        binding.subText3.setOnClickListener {
            intentEmitter.onNext(SupportTutorialIntent.OpenWebView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No layout is set here; the content view appears only when the resulting Initial state is
        // rendered.
        intentEmitter.onNext(SupportTutorialIntent.Init)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in setupToolbar closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openWebTutorial() {
        val intent = Intent(this, WebviewActivity::class.java)
        // The URL and the title are passed under the extra keys url and url_title.
        intent.putExtra("url", "https://vendor.example/tutorial-mobile")
        intent.putExtra("url_title", getString(R.string.support_tutorial_title))
        startActivity(intent)
    }

    private fun openTutorial(tutorialEntity: TutorialEntity) {
        val extra =
            TutorialActivityExtra("Navigation menu", tutorialEntity)
        startActivity(TutorialActivity.newIntent(this, extra))
    }
}
