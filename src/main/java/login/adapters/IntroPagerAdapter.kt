/*
 * Gives ViewPager2 one IntroItemFragment per IntroContent, in list order, and the page count is
 * the list size.
 */
package login.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.zalvovia.prismtouch.login.composer.IntroItemFragment
import io.zalvovia.prismtouch.login.model.IntroContent

class IntroPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val contents: List<IntroContent>
) : FragmentStateAdapter(fragmentActivity) {

  override fun getItemCount(): Int {
    return contents.size
  }

  /**
   * FragmentStateAdapter asks only for positions below getItemCount, so indexing the list directly
   * stays in range.
   */
  override fun createFragment(position: Int): Fragment = IntroItemFragment.newInstance(contents[position])
}
