/*
 * Pager adapter with one text page per entry in guides. Each page is a TextView inflated with a
 * themed inflater and added to the container. That view is returned as the page key, so
 * isViewFromObject matches by identity and destroyItem removes the same view.
 */
package app.autotext.ui

import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class GuidePagerAdapter(private val guides: List<Spannable>) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any) = view === obj as TextView

    override fun getCount() = guides.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as TextView)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // attachToRoot is false because initView adds the view to the container itself.
        val textView = ViewUtils.createThemedInflater(context)?.inflate(R.layout.guide_top_content_view, container, false) as? TextView

        fun initView(): Any {
            textView?.apply {
                this.text = guides[position]
            }
            container.addView(textView)
            return textView ?: View(context)
        }

        return initView()
    }
}
