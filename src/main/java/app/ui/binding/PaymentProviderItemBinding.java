/*
 * Binds a ConstraintLayout root and six children of R.layout.account_item: three
 * AppCompatTextViews, a plain divider View, an image and a PaymentProviderView. inflate creates
 * the tree and passes it to bind. bind checks the children in a fixed order and builds the object
 * only when all six are found; otherwise it throws naming the id of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentProviderItemBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final PaymentProviderView providerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView amountText;

    public PaymentProviderItemBinding(@NonNull ConstraintLayout rootLayout,
                                       @NonNull AppCompatTextView labelText, @NonNull View dividerView,
                                       @NonNull AppCompatImageView iconImage, @NonNull PaymentProviderView providerView,
                                       @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView amountText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.providerView = providerView;
        this.titleText = titleText;
        this.amountText = amountText;
    }

    @NonNull
    public static PaymentProviderItemBinding bind(@NonNull View rootView) {
        // A literal id rather than an R constant starts the chain. If that child is absent, the
        // throw resolves the value through getResourceName, which itself throws
        // Resources.NotFoundException if the value names no resource.
        int id = 2131362490;
        AppCompatTextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = R.id.bottomSep;
            // Typed as plain View, so any view class under R.id.bottomSep passes. The other
            // lookups cast to their declared classes and throw ClassCastException on a mismatch.
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = com.appsflyer.R.id.image;
                AppCompatImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.providerView;
                    PaymentProviderView providerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (providerView != null) {
                        id = 2131363853;
                        AppCompatTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // Uses the same com.appsflyer.R title constant that
                            // ListWithTitleBinding uses for its title. Both layouts therefore
                            // resolve this child through one id value.
                            id = com.appsflyer.R.id.title;
                            AppCompatTextView amountText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (amountText != null) {
                                return new PaymentProviderItemBinding((ConstraintLayout)rootView, labelText, dividerView,
                                        iconImage, providerView, titleText, amountText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PaymentProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes become no layout params here. The
        // caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentProviderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.account_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
