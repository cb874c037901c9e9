/*
 * A five-tab bottom navigation bar built on ConstraintLayout. Each constructor inflates the
 * binding into this view, and once inflation finishes every view listed by the five groups gets a
 * click handler for its tab. A click calls setSelected, which restyles all five tabs, and then
 * passes the zero-based tab index to the registered listener. updateRedMarks shows or hides five
 * badge icons on its own, without touching the selection. The binding must be set before
 * onFinishInflate, setSelected or updateRedMarks run, or the lateinit access throws.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProfileCardBinding2
import io.zalvovia.prismtouch.R
import app.util.ResourceUtils

/**
 * The selected tab is kept only in the icons and label colors; the class stores no index of its
 * own.
 */
class SellyBottomNavigationView : ConstraintLayout {

    companion object

    private lateinit var binding: ProfileCardBinding2
    /**
     * It stays null until setMenuSelectedListener is called, and clicks before then only restyle
     * the tabs.
     */
    private var menuSelectedListener: ((Int) -> Unit)? = null
    /**
     * These are the tab positions that updateRedMarks walks through, one for each badge icon.
     */
    private val menuIndices = listOf(0, 1, 2, 3, 4)

    constructor(context: Context) : super(context) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateBinding(context)
    }

    /**
     * When createThemedInflater returns null nothing is inflated and binding stays uninitialized,
     * so any later access to it throws UninitializedPropertyAccessException.
     */
    private fun inflateBinding(context: Context) {
        ViewUtils.createThemedInflater(context)?.let {
            binding = ProfileCardBinding2.inflate(it, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor preview no click handlers are attached.
        if (!isInEditMode) {
            bindMenuClickListeners()
        }
    }

    private fun bindMenuClickListeners() {
        // Every id in referencedIds must belong to a descendant of this view, or findViewById
        // returns null and the !! throws. All views in one group share the same tab handler.
        binding.firstGroup.referencedIds.forEach {
            findViewById<View>(it)!!.setOnClickListener(this::onMenu1Click)
        }

        binding.secondGroup.referencedIds.forEach {
            findViewById<View>(it)!!.setOnClickListener(this::onMenu2Click)
        }

        binding.thirdGroup.referencedIds.forEach {
            findViewById<View>(it)!!.setOnClickListener(this::onMenu3Click)
        }

        binding.fourthGroup.referencedIds.forEach {
            findViewById<View>(it)!!.setOnClickListener(this::onMenu4Click)
        }

        binding.fifthGroup.referencedIds.forEach {
            findViewById<View>(it)!!.setOnClickListener(this::onMenu5Click)
        }
    }

    /**
     * Each of the five badges is set on every call, so the list is a full replacement of the badge
     * state. For example, [1, 3] shows seventhIcon and ninthIcon and hides the other three. An
     * empty list hides all five, values outside 0..4 are ignored and duplicates have no extra
     * effect.
     */
    fun updateRedMarks(menus: List<Int>) {
        menuIndices.forEach { index ->
            when (index) {
                0 -> {
                    if (menus.contains(index)) {
                        binding.sixthIcon.show()
                    } else {
                        binding.sixthIcon.hide()
                    }
                }
                1 -> {
                    if (menus.contains(index)) {
                        binding.seventhIcon.show()
                    } else {
                        binding.seventhIcon.hide()
                    }
                }
                2 -> {
                    if (menus.contains(index)) {
                        binding.eighthIcon.show()
                    } else {
                        binding.eighthIcon.hide()
                    }
                }
                3 -> {
                    if (menus.contains(index)) {
                        binding.ninthIcon.show()
                    } else {
                        binding.ninthIcon.hide()
                    }
                }
                4 -> {
                    if (menus.contains(index)) {
                        binding.tenthIcon.show()
                    } else {
                        binding.tenthIcon.hide()
                    }
                }
            }
        }
    }

    /**
     * A later call replaces the earlier listener, because only one is held.
     */
    fun setMenuSelectedListener(listener: (tabIndex: Int) -> Unit) {
        menuSelectedListener = listener
    }

    /**
     * Each branch writes all five tabs exactly once, one selected and four deselected, so the
     * order of the calls inside a branch does not matter. An index outside 0..4 leaves every tab
     * as it was. Calling this from code does not notify the listener.
     */
    fun setSelected(menuIndex: Int) {
        when(menuIndex) {
            0 -> {
                selectMenu0()
                deselectMenu1()
                deselectMenu2()
                deselectMenu3()
                deselectMenu4()
            }
            1 -> {
                selectMenu1()
                deselectMenu0()
                deselectMenu2()
                deselectMenu3()
                deselectMenu4()
            }
            2 -> {
                selectMenu2()
                deselectMenu0()
                deselectMenu1()
                deselectMenu3()
                deselectMenu4()
            }
            3 -> {
                selectMenu3()
                deselectMenu0()
                deselectMenu1()
                deselectMenu2()
                deselectMenu4()
            }
            4 -> {
                selectMenu4()
                deselectMenu0()
                deselectMenu1()
                deselectMenu2()
                deselectMenu3()
            }
        }
    }

    /**
     * The handler numbers are one higher than the index they pass, so onMenu1Click stands for tab
     * 0. The visuals are updated first, and then the listener is invoked.
     */
    fun onMenu1Click(view: View) {
        setSelected(0)
        menuSelectedListener?.invoke(0)
    }

    fun onMenu2Click(view: View) {
        setSelected(1)
        menuSelectedListener?.invoke(1)
    }

    fun onMenu3Click(view: View) {
        setSelected(2)
        menuSelectedListener?.invoke(2)
    }

    fun onMenu4Click(view: View) {
        setSelected(3)
        menuSelectedListener?.invoke(3)
    }

    fun onMenu5Click(view: View) {
        setSelected(4)
        menuSelectedListener?.invoke(4)
    }

    /**
     * The selected style pairs the _selected drawable with a white label, and the matching
     * deselect method restores the plain drawable with a grey label.
     */
    private fun selectMenu0() {
        binding.firstIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_home_new_selected))
        binding.firstLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.white))
    }

    private fun deselectMenu0() {
        binding.firstIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_home_new))
        binding.firstLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.grey))
    }

    private fun selectMenu1() {
        binding.secondIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_forum_selected))
        binding.secondLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.white))
    }

    private fun deselectMenu1() {
        binding.secondIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_forum))
        binding.secondLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.grey))
    }

    private fun selectMenu2() {
        binding.thirdIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_astro_selected))
        binding.thirdLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.white))
    }

    private fun deselectMenu2() {
        binding.thirdIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_astro))
        binding.thirdLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.grey))
    }

    private fun selectMenu3() {
        binding.fourthIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_more_selected))
        binding.fourthLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.white))
    }

    private fun deselectMenu3() {
        binding.fourthIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_more))
        binding.fourthLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.grey))
    }

    private fun selectMenu4() {
        binding.fifthIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_profile_selected))
        binding.fifthLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.white))
    }

    /**
     * Tab 4 has the profile drawables, and onMenu5Click selects it.
     */
    private fun deselectMenu4() {
        binding.fifthIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_profile))
        binding.fifthLabel.setTextColor(ResourceUtils.getColorOrZero(context, R.color.grey))
    }
}
