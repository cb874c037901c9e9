/*
 * Binds a RelativeLayout holding a logo image, a progress bar, a details LinearLayout with two
 * text views, a payment provider view and a footer RelativeLayout. The three-argument inflate
 * loads the layout and passes the new view to bind, which resolves the seven children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. The root itself is
 * cast only in the final constructor call, after every child is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentProgressBinding {

    public final LinearLayout detailsLayout;

    public final AppCompatImageView logoImage;

    public final PaymentProviderView providerView;

    public final ProgressBar progressBar;

    /**
     * The view passed to bind, cast to RelativeLayout.
     */
    public final RelativeLayout root;

    /**
     * A RelativeLayout found by id below root, a separate object from root itself.
     */
    public final RelativeLayout footerLayout;

    public final DefaultTextView subtitleText;

    public final DefaultTextView titleText;

    public PaymentProgressBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, ProgressBar progressBar, LinearLayout linearLayout, DefaultTextView defaultTextView, DefaultTextView defaultTextView2, PaymentProviderView paymentProviderView, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.logoImage = appCompatImageView;
        this.progressBar = progressBar;
        this.detailsLayout = linearLayout;
        this.titleText = defaultTextView;
        this.subtitleText = defaultTextView2;
        this.providerView = paymentProviderView;
        this.footerLayout = relativeLayout2;
    }

    /**
     * On success every child field of the returned binding is non-null, since each lookup result
     * is checked before the constructor call.
     */
    public static PaymentProgressBinding bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131362518;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362518);
        if (appCompatImageView != null) {
            i = 2131362706;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362706);
            if (progressBar != null) {
                i = 2131363910;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363910);
                if (linearLayout != null) {
                    i = 2131363922;
                    DefaultTextView defaultTextView = (DefaultTextView) ViewBindings.findChildViewById(view, 2131363922);
                    if (defaultTextView != null) {
                        i = 2131363933;
                        DefaultTextView defaultTextView2 = (DefaultTextView) ViewBindings.findChildViewById(view, 2131363933);
                        if (defaultTextView2 != null) {
                            i = 2131364285;
                            PaymentProviderView paymentProviderView = (PaymentProviderView) ViewBindings.findChildViewById(view, 2131364285);
                            if (paymentProviderView != null) {
                                i = 2131364633;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131364633);
                                if (relativeLayout != null) {
                                    // The root cast comes last, after all seven lookups, so any
                                    // missing child is reported before a wrongly typed root could
                                    // raise ClassCastException.
                                    return new PaymentProgressBinding((RelativeLayout) view, appCompatImageView, progressBar, linearLayout, defaultTextView, defaultTextView2, paymentProviderView, relativeLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the failing lookup: each lookup assigns i first, so when the provider view
        // lookup returns null, for example, i holds that lookup's id and the message shows its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The only inflate overload. It inflates without attaching so the parent's layout params
     * apply, then adds the view when attachToParent is true, which needs a non-null viewGroup.
     */
    public static PaymentProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Each call builds a new view tree; with a null viewGroup that tree has no parent until
        // the caller adds it somewhere.
        View inflate = layoutInflater.inflate(2131558858, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so when attachToParent is true the returned root already
        // has viewGroup as its parent.
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
