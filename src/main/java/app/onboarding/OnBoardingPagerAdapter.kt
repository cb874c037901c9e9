package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Behavior 1: only the fragment of the current page gets resumed
class OnBoardingPagerAdapter(fragmentManager: FragmentManager, private val onBoardingFragments: List<BaseOnBoardingFragment>) : FragmentPagerAdapter(fragmentManager, 1) {

    // Number of pages
    override fun getCount(): Int = onBoardingFragments.size

    // Fragment shown on the given page
    override fun getItem(position: Int): Fragment = onBoardingFragments[position]
}
