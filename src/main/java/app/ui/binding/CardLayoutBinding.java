/*
 * Gives typed access to a card layout on a ConstraintLayout root. bind treats the card view and
 * both images as required, reads the two guidelines without checking them, and throws naming the
 * first required view it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class CardLayoutBinding {

    public final ConstraintLayout root;
    public final CardView cardView;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final AppCompatImageView imageStart;
    public final AppCompatImageView imageEnd;
    /**
     * gStart and gEnd can be null here because bind passes them unchecked. The other views are
     * non-null whenever bind builds the object.
     */
    public CardLayoutBinding(ConstraintLayout rootView, CardView cardViewRoot, Guideline guidelineStart, Guideline guidelineEnd, AppCompatImageView imageStart, AppCompatImageView imageEnd) {
        this.root = rootView;
        this.cardView = cardViewRoot;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
    }

    public static CardLayoutBinding bind(View rootView) {
        // id is updated only before required lookups, so a failure always reports the card or an
        // image, never a guideline.
        int id = 2131362272;
        CardView cardViewRoot = (CardView) ViewBindings.findChildViewById(rootView, 2131362272);
        if (cardViewRoot != null) {
            // the guidelines are optional, so they are not null-checked
            Guideline gStart = (Guideline) ViewBindings.findChildViewById(rootView, 2131363015);
            Guideline gEnd = (Guideline) ViewBindings.findChildViewById(rootView, 2131363016);
            id = 2131363288;
            AppCompatImageView iStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363288);
            if (iStart != null) {
                id = 2131363289;
                AppCompatImageView iEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363289);
                if (iEnd != null) {
                    // This cast means bind accepts only a ConstraintLayout root. Any other root
                    // type throws ClassCastException.
                    return new CardLayoutBinding(
                            (ConstraintLayout) rootView,  cardViewRoot, gStart, gEnd, iStart, iEnd);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
