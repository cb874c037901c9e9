/*
 * Shows pending transactions passed in the launching intent as swipeable pager cards, with a title
 * count and a page index that is shown briefly. The two subscriptions set up in init wait for the
 * CREATE event and end at DESTROY. The first inflates the layout and sets up the toolbar, and the
 * second reads the transactions and configures the pager. Page changes refresh the footer index,
 * and the adapter can call back to refresh the title count. Back and the toolbar home button share
 * one path that goes up to a declared parent activity when there is one.
 */
package io.zalvovia.prismtouch.reminder.pendingtrx.composer

import android.os.Handler
import android.os.Parcelable
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PagerScreenBinding
import app.util.ImageHelper
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.reminder.pendingtrx.model.PendingTrxReminderData
import io.zalvovia.prismtouch.reminder.pendingtrx.view.PendingTrxReminderPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.view.MenuItem

class PendingTrxReminderActivity : BaseActivity() {

    companion object {}

    private lateinit var binding: PagerScreenBinding
    private val handler by lazy { Handler() }
    /**
     * Read once, on first access. A missing extra, or one of another type, gives null, which the
     * callers treat as zero transactions.
     */
    private val pendingTrxReminderData by lazy {
        intent.getParcelableExtra<Parcelable>("extra.data") as? PendingTrxReminderData
    }


    /**
     * Order matters here: bindViewPager and updateTransactionIndex read the lateinit binding, so
     * the binding subscriber is registered before the transactions subscriber.
     */
    init {
        subscribeBinding()
        subscribeTransactions()
    }

    private fun bindViewPager(transactions: List<Transaction>) {
        val pageMargin = resources.getInteger(R.integer.pending_trx_reminder_pager_margin)
        val pageHorizontalPadding =
            resources.getInteger(R.integer.pending_trx_reminder_pager_padding_horizontal)
        val adapter =
            PendingTrxReminderPagerAdapter(this, transactions.toMutableList(), this::updateTotalCount)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTransactionIndex(position)
            }
        })
        binding.viewPager.adapter = adapter
        // The first page is shown without an onPageSelected call, so its index is set here by
        // hand.
        updateTransactionIndex(0)
        // Turning off clipping and adding side padding leaves part of the neighbouring pages
        // visible. The resource integers are dp values that are converted to pixels.
        binding.viewPager.clipToPadding = false
        binding.viewPager.pageMargin = ImageHelper.dpToPx(pageMargin)
        binding.viewPager.setPadding(
            ImageHelper.dpToPx(pageHorizontalPadding),
            0,
            ImageHelper.dpToPx(pageHorizontalPadding),
            0
        )
        binding.pagerIndicator.attachToViewPager(binding.viewPager)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateTotalCount(pendingTrxReminderData?.transactions?.size ?: 0)
    }


    /**
     * Once per CREATE, emits the passed transactions, or an empty list if there are none, and
     * hands them to bindViewPager on the main thread.
     */
    private fun subscribeTransactions() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                pendingTrxReminderData?.transactions ?: ArrayList<Transaction>()
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::bindViewPager)
    }

    private fun subscribeBinding() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                val inflater = ViewUtils.createThemedInflater(this)
                if (inflater != null) {
                    binding = PagerScreenBinding.inflate(inflater)
                    setContentView(binding.root)
                }
                setupToolbar()
            }

    }

    private fun navigateUp(intent: Intent) {
        if (NavUtils.shouldUpRecreateTask(this, intent) || isTaskRoot) {
            // Start the target in a new task when the up navigation has to recreate the task or this is the task root
            TaskStackBuilder.create(this).addNextIntent(intent).startActivities()
        } else {
            // Otherwise navigate up within the current task.
            NavUtils.navigateUpTo(this, intent)
        }
    }

    private fun updateTransactionIndex(position: Int) {
        binding.footerText.show()
        val transactionsCount = pendingTrxReminderData?.transactions?.size
        // For example, position 0 with three transactions gives the format arguments 1 and 3.
        // Without intent data, the count argument is null.
        val footerText = getString(R.string.pending_trx_reminder_viewpager_footer_text, position + 1, transactionsCount)
        binding.footerText.text = footerText
        // Hide the index again after two seconds
        handler.postDelayed(
            {
                binding.footerText.hide()
            },
            2000
        )
    }

    private fun updateTotalCount(totalCount: Int) {
        // The count goes to the title format as a string. setupToolbar first sets it from the
        // intent data, and the adapter callback can change it later.
        binding.titleText.text =
            getString(R.string.pending_trx_reminder_view_pending_transactions, totalCount.toString())
    }

    override fun onBackPressed() {
        // If no parent is declared for this activity, Back keeps its default behaviour. Otherwise
        // it navigates up to the parent.
        val supportParentActivityIntent = NavUtils.getParentActivityIntent(this)
        if (supportParentActivityIntent == null) {
            super.onBackPressed()
        } else {
            navigateUp(supportParentActivityIntent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home button goes through onBackPressed, so Up and Back act the same.
        // Returning true marks the item as handled.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
