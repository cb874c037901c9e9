package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.z_2

// Behavior 1: only the fragment of the current page gets resumed
class OnBoardingPagerAdapter(fragmentManager: FragmentManager, private val onBoardingFragments: List<BaseOnBoardingFragment>) : z_2(fragmentManager, 1) {

    // Number of pages
    override fun e(): Int = onBoardingFragments.size

    // Fragment shown on the given page
    override fun v(position: Int): Fragment = onBoardingFragments[position]
}
