/*
 * Binds a layout rooted in a LinearLayout with two icons, a LoadingView, a search field, a
 * RecyclerView with a list header, an empty-state text, a content layout, a divider and two
 * included sub-layouts. bind looks the views up by ID in a fixed order. For the two includes it
 * first finds the included root view, then delegates to SummaryCardBinding.bind and
 * PaymentScreenBinding.bind and stores the nested bindings. A view that cannot be found stops
 * binding with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ContentLoadingBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Twelve positional parameters, several of them same-typed pairs such as iconLeft and
     * iconRight. Swapping such a pair would still compile, so bind's argument order must match
     * this list.
     */
    public ContentLoadingBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight, @NonNull LoadingView loadingView, @NonNull LightEditText searchInput, @NonNull RecyclerView itemList, @NonNull LinearLayout listHeader, @NonNull DefaultTextView emptyText, @NonNull RelativeLayout contentLayout, @NonNull View dividerView, @NonNull SummaryCardBinding headerBinding, @NonNull PaymentScreenBinding emptyBinding) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.loadingView = loadingView;
        this.searchInput = searchInput;
        this.itemList = itemList;
        this.listHeader = listHeader;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.headerBinding = headerBinding;
        this.emptyBinding = emptyBinding;
    }

    /**
     * Returns the rootView passed to bind, cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public final AppCompatImageView iconLeft;

    @NonNull
    public final AppCompatImageView iconRight;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final LightEditText searchInput;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LinearLayout listHeader;

    @NonNull
    public final DefaultTextView emptyText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View dividerView;

    /**
     * Nested binding for an included layout found by bind. The views inside it are reached through
     * this object, not through fields of this class.
     */
    @NonNull
    public final SummaryCardBinding headerBinding;

    @NonNull
    public final PaymentScreenBinding emptyBinding;

    @NonNull
    public static ContentLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Every step fills id before searching, so the failure path can name the view. Only the
        // first one absent in this order is reported.
        missingId: {
            id = 2131362086;
            AppCompatImageView iconLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView iconRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = 2131363796;
            LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131363797;
            LightEditText searchInput = (LightEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = 2131363798;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131363799;
            LinearLayout listHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listHeader == null) {
                break missingId;
            }

            id = 2131363800;
            DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131364647;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364648;
            // Kept as a plain View with no cast, so any view type at this ID is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131364856;
            // The include's root is found here as a plain View. If the include is absent, the
            // error names this binding's ID before the nested bind is ever called.
            View incomeDetails = ViewBindings.findChildViewById(rootView, id);
            if (incomeDetails == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any failure in the nested bind propagates out of
            // this method unchanged.
            SummaryCardBinding headerBinding = SummaryCardBinding.bind(incomeDetails);

            id = 2131364857;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            PaymentScreenBinding emptyBinding = PaymentScreenBinding.bind(emptyLayout);

            // The root is cast to LinearLayout only here, after every child lookup and both nested
            // binds succeeded.
            return new ContentLoadingBinding((LinearLayout) rootView, iconLeft, iconRight, loadingView, searchInput, itemList, listHeader, emptyText, contentLayout, dividerView, headerBinding, emptyBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
