/*
 * Tab listener base whose reselection callback does nothing, leaving selection callbacks to
 * subclasses.
 */
package app.util

import com.google.android.material.tabs.TabLayout

abstract class DefaultTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
