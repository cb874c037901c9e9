/*
 * Points a price view's end constraint at one of two barriers and sets the receiver's visibility
 * to match: barrierEnd with the receiver shown, or barrierLeft with it hidden.
 */
package invoice.share

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

fun View.setPriceAlignment(priceView: View, isAlignedToEnd: Boolean) {
    // If the params are not ConstraintLayout params, the constraint is left unchanged but
    // visibility still switches.
    val layoutParams = priceView.layoutParams as? ConstraintLayout.LayoutParams

    if (isAlignedToEnd) {
        layoutParams?.endToEnd = R.id.barrierEnd
        this.show()
    } else {
        layoutParams?.endToEnd = R.id.barrierLeft
        this.hide()
    }
}
