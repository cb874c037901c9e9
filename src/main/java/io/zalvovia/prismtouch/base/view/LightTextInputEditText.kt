/*
 * The Material TextInputEditText counterpart of LightEditText. It loads the shared asset typeface
 * in each constructor, and below API 28 it reads the hint by reflection from TextView's private
 * field.
 */
package io.zalvovia.prismtouch.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import io.zalvovia.prismtouch.R

open class LightTextInputEditText : TextInputEditText {

	constructor(context: Context) : super(context) {
		applyTypeface()
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		applyTypeface()
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
			context,
			attrs,
			defStyleAttr
	) {
		applyTypeface()
	}

	private fun applyTypeface() {
		// The asset path comes from the typeface string resource, and the font is loaded anew for
		// every instance.
		typeface = Typeface.createFromAsset(
			context.assets,
			context.getString(R.string.typeface)
		)

	}

	// Below API 28 the hint is read directly from TextView's private field.
	@SuppressLint("PrivateApi")
	override fun getHint(): CharSequence? {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			super.getHint()
		} else {
			// If looking up or reading the field throws, the normal getHint result is returned
			// instead; a value that is not a CharSequence gives null.
			try {
				val textViewClass = TextView::class.java
				val mHintField = textViewClass.getDeclaredField("mHint")
				mHintField.isAccessible = true
				mHintField.get(this) as? CharSequence
			} catch (e: Exception) {
				super.getHint()
			}
		}
	}

	companion object
}
