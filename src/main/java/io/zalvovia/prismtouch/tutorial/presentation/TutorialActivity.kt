/*
 * Runs a segmented, timed tutorial screen in MVI style: taps, button clicks, lifecycle callbacks
 * and image-load outcomes are pushed as TutorialEvent values into intentEmitter, and the view
 * model, exposed as presenter, answers with PageState values that render turns into progress-view,
 * image and button updates. Launch it through newIntent, because the TutorialActivityExtra it
 * carries is read lazily under the "extra.tutorial" key and its absence throws during onCreate. A
 * Showing state attaches every listener, schedules an optional delayed toast, preloads upcoming
 * images and builds the progress segments. Other states move, pause, resume or reset segments and
 * swap the displayed image. The ReachEnd load finishes the activity with RESULT_OK, and Closed
 * finishes it with RESULT_CANCELED.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import app.tutorial2.TutorialAction
import app.tutorial2.TutorialResult
import app.ui.binding.TutorialPageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.Toast
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import mvi.MviPresenter
import tutorial.ui.ClickActionListener
import tutorial.ui.PageState
import tutorial.ui.TouchGestureListener
import tutorial.ui.TutorialEvent

class TutorialActivity : Hilt_TutorialActivity<TutorialEvent, TutorialAction, TutorialResult, PageState>() {

    companion object {
        /**
         * The extra key here must stay identical to the one tutorialExtra reads, or the activity
         * throws on start.
         */
        fun newIntent(context: Context, tutorialActivityExtra: TutorialActivityExtra): Intent =
            Intent(context, TutorialActivity::class.java).apply {
                putExtra("extra.tutorial", tutorialActivityExtra)
            }
    }

    private lateinit var binding: TutorialPageBinding
    private val viewModel: TutorialViewModel by viewModels()
    /**
     * Created on first use and bound to the main looper, so the delayed toast runs on the UI
     * thread; onDestroy clears anything still queued on it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * One listener instance serves both dividers: onTap tells them apart by view identity, while
     * press, long-press and release send the same event whichever divider fired them.
     */
    private val touchListener: TouchGestureListener by lazy {
        object : TouchGestureListener(this@TutorialActivity) {
            override fun onTap(view: View) {
                when (view) {
                    binding.secondDivider -> intentEmitter.onNext(TutorialEvent.Started)
                    binding.firstDivider -> intentEmitter.onNext(TutorialEvent.ClickNextArea(tutorialExtra.source))
                }
            }

            override fun onPress() {
                intentEmitter.onNext(TutorialEvent.Finished)
            }

            override fun onLongPress2() {
                intentEmitter.onNext(TutorialEvent.Opened)
            }

            override fun onRelease() {
                intentEmitter.onNext(TutorialEvent.Loaded)
            }
        }
    }
    /**
     * First read while building the Initial event in onCreate, so a missing extra throws there
     * with this message.
     */
    private val tutorialExtra by lazy {
        intent.getParcelableExtra<TutorialActivityExtra>("extra.tutorial")
            ?: throw RuntimeException("TutorialActivityExtra not provided. This activity require it, Please provide TutorialActivityExtra through intent extra")
    }

    /**
     * Backed by the view model, which viewModels() keeps across configuration changes, so the same
     * presenter survives rotation.
     */
    override val presenter: MviPresenter<TutorialEvent, TutorialAction, TutorialResult, PageState> get() =
        viewModel

    /**
     * Idle draws nothing; Closed and the ReachEnd load both end the screen through
     * finishWithResult.
     */
    override fun render(state: PageState) {
        when (state) {
            PageState.Idle -> {}
            is PageState.Showing -> renderContent(state)
            is PageState.Pause -> renderPause(state)
            is PageState.Restart -> renderRestart(state)
            is PageState.Resume -> renderResume(state)
            is PageState.PageLoad -> renderLoad(state)
            is PageState.ShowPrev -> renderPrevious(state)
            is PageState.Loading -> finishWithResult(Activity.RESULT_CANCELED)
            is PageState.Closed -> renderClosed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here, before any render or listener setup touches it, and the
        // Initial event below is sent only after the content view is set.
        ViewUtils.createThemedInflater(this, themeResId = R.style.Widget_PrismTouch_TutorialThemeOverlay)?.let {
            TutorialPageBinding.inflate(it).apply {
                binding = this
                setContentView(rootLayout)
            }
        }
        intentEmitter.onNext(
            TutorialEvent.Initial(
                tutorialExtra.source,
                tutorialExtra.tutorialEntity,
                tutorialExtra.toastEntity
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the progress view's listeners and removes every pending post on mainHandler (a
        // null token matches all), so a toast still inside its 500 ms delay is not shown after
        // destruction.
        binding.progressView.clearListeners()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        intentEmitter.onNext(TutorialEvent.Skipped)
    }

    /**
     * onResume also runs right after onCreate and onStart, so Closed is sent once after Initial on
     * first launch and again on every return from a pause.
     */
    override fun onResume() {
        super.onResume()
        intentEmitter.onNext(TutorialEvent.Closed)
    }

    private fun renderPause(state: PageState.Pause) {
        binding.progressView.pauseSegment(state.position)
    }

    private fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    /**
     * Reached for the ReachEnd load: fills the segment at state.position, then closes the screen
     * with RESULT_OK.
     */
    private fun showHint(state: PageState.PageLoad) {
        binding.progressView.completeSegment(state.position)
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * fadeOut only starts a 200 ms animation; finish is called at once, without waiting for it to
     * end.
     */
    private fun renderClosed() {
        fadeOut()
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Unlike the load and previous paths, this clears all segments before starting progress again
     * at state.position.
     */
    private fun renderRestart(state: PageState.Restart) {
        binding.progressView.resetSegments()
        binding.progressView.startProgress(state.position, state.tutorialContentEntity.duration)
        setRestartVisible(state.canRestart)
        loadImage(state.tutorialContentEntity.imageUrl)
    }

    /**
     * The fade-in only acts when the content was fully faded out.
     */
    private fun renderResume(state: PageState.Resume) {
        binding.progressView.resumeSegment(state.position)
        fadeIn()
    }

    private fun renderLoad(state: PageState.PageLoad) {
        when(state) {
            is PageState.PageLoad.Load -> renderHintAction(state)
            is PageState.PageLoad.ReachEnd -> showHint(state)
        }
    }

    private fun renderHintAction(state: PageState.PageLoad.Load) {
        binding.progressView.startProgress(state.position, state.tutorialContentEntity.duration)
        setRestartVisible(state.canRestart)
        loadImage(state.tutorialContentEntity.imageUrl)
    }

    private fun renderPrevious(state: PageState.ShowPrev) {
        binding.progressView.startProgress(state.position, state.tutorialContentEntity.duration)
        setRestartVisible(state.canRestart)
        loadImage(state.tutorialContentEntity.imageUrl)
    }

    /**
     * Skips unless alpha is exactly 0: if a fade-out has only reached 0.4 when a Resume arrives,
     * no fade-in starts.
     */
    private fun fadeIn() {
        if (binding.contentLayout.alpha != 0f) return

        binding.contentLayout.animate()
            .setDuration(100)
            .alpha(1.0f)
            .start()
    }

    /**
     * Loads the page image into secondIcon and reports the outcome to the presenter through the
     * request listener.
     */
    private fun loadImage(imageUrl: String) {
        intentEmitter.onNext(TutorialEvent.ResultEvent.Success)
        Glide.with(this)
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    intentEmitter.onNext(TutorialEvent.ResultEvent.Failure)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Callback on Result failure
                    intentEmitter.onNext(TutorialEvent.ResultEvent.Failure)
                    // Returning false lets Glide carry on with its default handling, so the target
                    // still gets any error drawable set on the request.
                    return false
                }

            })
            .into(binding.secondIcon)
    }

    /**
     * Listeners are attached only here, so taps and clicks before the first Showing state produce
     * no events.
     */
    private fun renderContent(state: PageState.Showing) {
        initRestartButton()
        initCloseButton()
        initMainTouch()
        initSecondaryTouch()
        scheduleToast(state)
        preloadImages(state.preLoadImageUrls)
        bindTutorialContent(state)
        setRestartVisible(state.canRestart)
        loadImage(state.tutorialContentEntity.imageUrl)
    }

    /**
     * Builds state.size segments, starts the one at state.position with the page's duration, and
     * turns each finished segment into a NextItemEvent for the current source.
     */
    private fun bindTutorialContent(state: PageState.Showing) {
        binding.progressView.addSegments(state.size)
        binding.progressView.startProgress(state.position, state.tutorialContentEntity.duration)
        binding.progressView.callback = object : TutorialProgressView.ProgressCallback {
            override fun onSegmentFinished() {
                intentEmitter.onNext(TutorialEvent.NextItemEvent(tutorialExtra.source))
            }
        }
    }

    /**
     * thirdIcon is the restart control wired in initRestartButton; its visibility follows
     * canRestart on every page change.
     */
    private fun setRestartVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.thirdIcon.makeVisible()
        } else {
            binding.thirdIcon.makeGone()
        }
    }

    /**
     * Runs only from full opacity, so a repeated Closed state does not restart a fade already
     * under way.
     */
    private fun fadeOut() {
        if (binding.contentLayout.alpha != 1f) return

        binding.contentLayout.animate()
            .setDuration(200)
            .alpha(0.0f)
            .start()
    }

    private fun initCloseButton() {
        binding.firstIcon.setOnClickListener(ClickActionListener {
            intentEmitter.onNext(TutorialEvent.BackPressed)
        })
    }

    private fun initMainTouch() {
        binding.secondDivider.setOnTouchListener(touchListener)
    }

    /**
     * Each URL gets its own preload request, which warms Glide's cache for later loadImage calls;
     * an empty list does nothing.
     */
    private fun preloadImages(imageUrls: List<String>) {
        imageUrls.forEach { imageUrl ->
            Glide.with(this)
                .load(imageUrl)
                .preload()
        }
    }

    private fun initSecondaryTouch() {
        binding.firstDivider.setOnTouchListener(touchListener)
    }

    private fun initRestartButton() {
        binding.thirdIcon.setOnClickListener(ClickActionListener {
            intentEmitter.onNext(TutorialEvent.Dismissed)
        })
    }

    /**
     * Only the WithToast variant carries a toast; any other Showing state schedules nothing.
     */
    private fun scheduleToast(state: PageState.Showing) {
        if (state !is PageState.Showing.WithToast) return

        val toastEntity = state.toastEntity
        // Show the toast shortly after the screen has opened.
        mainHandler.postDelayed({
            showToast(toastEntity)
        }, 500)
    }

    /**
     * title and message are string resource IDs resolved here; an ID missing from resources throws
     * when the toast fires.
     */
    private fun showToast(entity: ToastEntity) {
        Toast.showToast(
            activity = this,
            duration = Toast.Duration.SHORT,
            title = getString(entity.title),
            message = getString(entity.message),
            icon = R.drawable.ic_edit_24px
        )
    }
}
