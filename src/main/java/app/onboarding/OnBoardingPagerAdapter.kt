/*
 * Shows a fixed list of onboarding fragments in a ViewPager, with page index equal to list index.
 * `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT` keeps only the visible page resumed.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OnBoardingPagerAdapter(fragmentManager: FragmentManager, private val onBoardingFragments: List<BaseOnBoardingFragment>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Number of pages
    override fun getCount(): Int = onBoardingFragments.size

    // Fragment shown on the given page
    override fun getItem(position: Int): Fragment = onBoardingFragments[position]
}
