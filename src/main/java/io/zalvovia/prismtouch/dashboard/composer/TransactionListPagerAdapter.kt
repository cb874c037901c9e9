/*
 * Serves one TransactionFragment per order status to a ViewPager and picks the fragment by
 * matching each tab title against localized title strings. Each fragment is created lazily on
 * first access, and that same instance is returned for every matching position after that. Because
 * of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed and the others go no
 * further than started.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.zalvovia.prismtouch.R

class TransactionListPagerAdapter(
    val context: Context,
    fragmentManager: FragmentManager,
    val tabTitles: MutableList<String>
) : FragmentPagerAdapter(
    fragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    val pendingFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("pending-payment")
    }

    val paidFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("paid")
    }

    val processedFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("processed")
    }

    val shippedFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("shipped")
    }

    val doneFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("done")
    }

    val archivedFragment : TransactionFragment by lazy {
        TransactionFragment.newInstance("failed")
    }


    /**
     * Refills the list received at construction in place, so the caller's list changes too, then
     * notifies the pager so getCount reports the new size.
     */
    fun updateTabTitles(tabTitles: List<String>) {
        this.tabTitles.clear()
        this.tabTitles.addAll(tabTitles)
        notifyDataSetChanged()
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence =
        tabTitles[position]

    /**
     * Checks run in order and the first localized title contained in the tab title wins; a tab
     * title that matches none of them falls back to archivedFragment, status "failed".
     */
    override fun getItem(position: Int) =
        with(tabTitles[position]) {
            when {
                contains(context.getString(R.string.tab_title_pending)) ->
                    pendingFragment
                contains(context.getString(R.string.tab_title_paid)) ->
                    paidFragment
                contains(context.getString(R.string.tab_title_processed)) ->
                    processedFragment
                contains(context.getString(R.string.tab_title_shipped)) ->
                    shippedFragment
                contains(context.getString(R.string.tab_title_done)) ->
                    doneFragment
                else ->
                    archivedFragment
            }
        }
}
