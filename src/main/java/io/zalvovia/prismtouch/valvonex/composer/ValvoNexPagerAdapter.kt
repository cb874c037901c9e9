/*
 * Supplies the statistics fragments to the activity's ViewPager, one page per entry in tabTitles.
 * getItem picks a fragment by comparing the page's title against the same string resources the
 * activity used, so each page follows its title text rather than its index. Each fragment is
 * created lazily on first request, and the same instance is returned afterwards. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.zalvovia.prismtouch.R

class ValvoNexPagerAdapter(val context: Context,
                                 fragmentManager: FragmentManager,
                                 private val tabTitles: List<String>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val transactionStatisticFragment: TransactionStatisticFragment by lazy {
        TransactionStatisticFragment.newInstance()
    }

    private val productStatisticFragment: ProductStatisticFragment by lazy {
        ProductStatisticFragment.newInstance()
    }

    private val customerStatisticFragment: CustomerStatisticFragment by lazy {
        CustomerStatisticFragment.newInstance()
    }

    private val adminStatisticFragment: AdminStatisticFragment by lazy {
        AdminStatisticFragment.newInstance()
    }

    private val shippingStatisticFragment: ShippingStatisticFragment by lazy {
        ShippingStatisticFragment.newInstance()
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    /**
     * A title that matches none of the four checks gets the shipping fragment, as the fifth title
     * does. A position outside tabTitles throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        val title = tabTitles[position]

        return when {
            isTransactionTitle(title) -> transactionStatisticFragment
            isProductTitle(title) -> productStatisticFragment
            isCustomerTitle(title) -> customerStatisticFragment
            isAdminTitle(title) -> adminStatisticFragment
            else -> shippingStatisticFragment
        }
    }

    /**
     * The string is looked up on every call, so matching uses the context's current resources.
     */
    private fun isTransactionTitle(title: String) = title == context.getString(R.string.store_statistic_transaction_title)

    private fun isProductTitle(title: String) = title == context.getString(R.string.tab_title_product)

    private fun isCustomerTitle(title: String) = title == context.getString(R.string.tab_title_customer)

    private fun isAdminTitle(title: String) = title == context.getString(R.string.main_nav_admin)
}
