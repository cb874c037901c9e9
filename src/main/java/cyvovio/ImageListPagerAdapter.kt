/*
 * Supplies a ViewPager with one image page per string in data, each loaded by Glide at its
 * original size with no animation. instantiateItem inflates a page, starts the load, makes a tap
 * call openImageViewer, adds the view to the container and returns that view as the key object.
 * isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package cyvovio

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import app.util.toArrayList
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.inbox.composer.ImageViewerActivity

class ImageListPagerAdapter(
    val context: Context,
    val data: List<String>
) : PagerAdapter() {

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val inflater = ViewUtils.createThemedInflater(context)

        // The inflater may be null, or the inflated root may not be an AppCompatImageView; in
        // either case view is null and nothing is loaded or added.
        val view = inflater?.inflate(R.layout.item_image_pager, container, false) as? AppCompatImageView

        view?.let { imageView ->
            Glide
                .with(context.applicationContext)
                .load(data[position])
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .dontAnimate()
                .into(imageView)
            imageView.setOnClickListener {
                openImageViewer(data.toArrayList(), position)
            }
            container.addView(imageView)
        }
        // When view is null, a plain View is returned and is never added to the container.
        return view ?: View(context)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as AppCompatImageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as AppCompatImageView)
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Navigate to ImageViewerActivity so user can view full image screen
     */
    fun openImageViewer(images: ArrayList<String>, position: Int) {
        val intent = Intent(context, ImageViewerActivity::class.java)
        intent.putStringArrayListExtra("extra.image_url", images)
        intent.putExtra("extra.position", position)
        context.startActivity(intent)
    }
}
