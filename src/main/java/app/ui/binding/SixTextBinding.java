/*
 * Holds a LinearLayout root and six DefaultTextView children in fields named by position. bind
 * looks them up in order under explanationText1, explanationText2, a literal id, pinImageView,
 * textView17 and textView6, filling firstText through sixthText. It casts the root only after all
 * six are found; the first absent one ends the chain and its id goes into the exception message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class SixTextBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final DefaultTextView firstText;

    @NonNull
    public final DefaultTextView secondText;

    @NonNull
    public final DefaultTextView thirdText;

    @NonNull
    public final DefaultTextView fourthText;

    @NonNull
    public final DefaultTextView fifthText;

    @NonNull
    public final DefaultTextView sixthText;

    public SixTextBinding(@NonNull LinearLayout rootLayout, @NonNull DefaultTextView firstText,
                           @NonNull DefaultTextView secondText, @NonNull DefaultTextView thirdText,
                           @NonNull DefaultTextView fourthText, @NonNull DefaultTextView fifthText,
                           @NonNull DefaultTextView sixthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @NonNull
    public static SixTextBinding bind(@NonNull View rootView) {
        int id = R.id.explanationText1;
        DefaultTextView textView1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (textView1 != null) {
            id = R.id.explanationText2;
            DefaultTextView textView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // This is the same literal id as the label lookup in PaymentProviderItemBinding.
                // Here the view must be a DefaultTextView; there it is assigned to an
                // AppCompatTextView.
                id = 2131362490;
                DefaultTextView textView3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (textView3 != null) {
                    // The child under R.id.pinImageView must be a DefaultTextView. Any other class
                    // fails with ClassCastException before the throw below can run.
                    id = R.id.pinImageView;
                    DefaultTextView textView4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (textView4 != null) {
                        id = R.id.textView17;
                        DefaultTextView textView5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (textView5 != null) {
                            id = R.id.textView6;
                            DefaultTextView textView6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (textView6 != null) {
                                return new SixTextBinding((LinearLayout)rootView, textView1, textView2, textView3, textView4, textView5, textView6);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed test above. id then holds the id of the first lookup that
        // returned null; for example, an absent R.id.textView17 with all earlier children present
        // reports R.id.textView17.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
