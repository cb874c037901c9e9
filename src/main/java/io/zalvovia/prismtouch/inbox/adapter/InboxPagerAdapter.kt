/*
 * Supplies the inbox tabs to a ViewPager, with only the current page's fragment resumed. Each
 * fragment is created on first request, and the same instance is returned afterwards.
 */
package io.zalvovia.prismtouch.inbox.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.zalvovia.prismtouch.inbox.composer.InboxListFragment

class InboxPagerAdapter(private val context: Context, fragmentManager: FragmentManager, private val tabTitles: List<String>): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  private val publicInboxFragment : InboxListFragment by lazy { InboxListFragment.newInstance(true) }
  private val privateInboxFragment : InboxListFragment by lazy { InboxListFragment.newInstance(false) }

  override fun getCount(): Int = tabTitles.count()

  override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

  /**
   * A title containing the public-tab string, matched case-sensitively, maps to the public
   * fragment; every other title maps to the private one.
   */
  override fun getItem(position: Int): Fragment = if (tabTitles[position].contains(context.getString(io.zalvovia.prismtouch.R.string.inbox_tab_title_public), false)) {
    publicInboxFragment
  } else {
    privateInboxFragment
  }
}
