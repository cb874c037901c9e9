/*
 * Feeds a ViewPager with one zoomable PhotoView page per URL in images, each loaded by Glide at
 * its original size with no animation. The page view is also the key object: instantiateItem adds
 * it and returns it, isViewFromObject matches it by identity, and destroyItem removes it.
 */
package cyvovio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class PhotoPagerAdapter(val context: Context, val images: ArrayList<String>) :
    PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = ViewUtils.createThemedInflater(context)
        // A null inflater or a root that is not a PhotoView leaves view null, so a plain View that
        // is never added is returned.
        val view = inflater?.inflate(R.layout.item, container, false) as? PhotoView

       view?.let{ photoView ->
            Glide.with(context.applicationContext)
                .load(images[position])
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .dontAnimate()
                .into(photoView)
            container.addView(photoView)
        }

        return view ?: View(context)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as PhotoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as PhotoView)
    }

    override fun getCount(): Int {
        return images.size
    }
}
