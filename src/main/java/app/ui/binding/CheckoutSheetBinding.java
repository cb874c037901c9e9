/*
 * Holds typed references to twenty-seven widgets of one layout together with the view they sit
 * under, so callers reach each widget through a field instead of repeated id lookups. inflate adds
 * the layout's views straight into a caller-supplied parent and then hands that parent to bind.
 * bind looks up every required id under it in a fixed order and builds the binding only when all
 * of them are found. A lookup that returns null stops the sequence and raises a
 * NullPointerException naming the missing id, so bind never returns a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MapLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.base.view.StickyMaxHeightScrollView;

import java.util.Objects;

/**
 * Every field is public and final and is set once in the constructor; pointing a field at a
 * different widget means building a new binding.
 */
public final class CheckoutSheetBinding {
    /**
     * Whatever view was passed to bind; after inflate this is the caller's parent, not a view
     * created by the inflation.
     */
    public final View root;
    /**
     * Each widget field is non-null when the binding comes from bind, because bind throws before
     * construction if any lookup fails; calling the constructor directly carries no such check.
     */
    public final ProgressButton submitButton;
    public final RelativeLayout headerLayout;
    public final ProgressButton cancelButton;
    public final ProgressButton retryButton;
    public final AppCompatImageView iconImage;
    public final BoldButton actionButton;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat toolbarLayout;
    public final LinearLayout listContainer;
    public final DefaultTextView emptyText;
    public final RecyclerView itemList;
    public final StickyMaxHeightScrollView scrollContainer;
    public final RelativeLayout searchLayout;
    public final MapLightTextInputEditText searchInput;
    public final LinearLayout filterLayout;
    public final MaxHeightRecyclerView filterList;
    public final MapLightTextInputEditText nameInput;
    public final LinearLayout formLayout;
    public final DefaultTextView errorText;
    public final MaxHeightRecyclerView suggestionList;
    public final AppCompatImageView clearImage;
    public final AppCompatImageView searchIcon;
    public final BoldButton confirmButton;
    public final View divider;
    public final LightTextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final LinearLayout buttonLayout;

    /**
     * Arguments are stored strictly by position with no null checks. The three ProgressButton,
     * four LinearLayout and three AppCompatImageView parameters, and the pairs of RelativeLayout,
     * MapLightTextInputEditText, MaxHeightRecyclerView, DefaultTextView and BoldButton parameters,
     * can be swapped without a compile error yet wire the wrong widget to a field.
     */
    public CheckoutSheetBinding(View view, ProgressButton progressButton, RelativeLayout relativeLayout, ProgressButton progressButton2, ProgressButton progressButton3, AppCompatImageView appCompatImageView, BoldButton boldButton, AppCompatTextView appCompatTextView, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout, DefaultTextView defaultTextView, RecyclerView recyclerView, StickyMaxHeightScrollView stickyMaxHeightScrollView, RelativeLayout relativeLayout2, MapLightTextInputEditText mapLightTextInputEditText, LinearLayout linearLayout2, MaxHeightRecyclerView maxHeightRecyclerView, MapLightTextInputEditText mapLightTextInputEditText2, LinearLayout linearLayout3, DefaultTextView defaultTextView2, MaxHeightRecyclerView maxHeightRecyclerView2, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, BoldButton boldButton2, View view2, LightTextInputEditText lightTextInputEditText, TextInputLayout textInputLayout, LinearLayout linearLayout4) {
        this.root = view;
        this.submitButton = progressButton;
        this.headerLayout = relativeLayout;
        this.cancelButton = progressButton2;
        this.retryButton = progressButton3;
        this.iconImage = appCompatImageView;
        this.actionButton = boldButton;
        this.titleText = appCompatTextView;
        this.toolbarLayout = linearLayoutCompat;
        this.listContainer = linearLayout;
        this.emptyText = defaultTextView;
        this.itemList = recyclerView;
        this.scrollContainer = stickyMaxHeightScrollView;
        this.searchLayout = relativeLayout2;
        this.searchInput = mapLightTextInputEditText;
        this.filterLayout = linearLayout2;
        this.filterList = maxHeightRecyclerView;
        this.nameInput = mapLightTextInputEditText2;
        this.formLayout = linearLayout3;
        this.errorText = defaultTextView2;
        this.suggestionList = maxHeightRecyclerView2;
        this.clearImage = appCompatImageView2;
        this.searchIcon = appCompatImageView3;
        this.confirmButton = boldButton2;
        this.divider = view2;
        this.emailInput = lightTextInputEditText;
        this.emailLayout = textInputLayout;
        this.buttonLayout = linearLayout4;
    }

    public static CheckoutSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root, the two-argument LayoutInflater.inflate adds the new views to
        // viewGroup and returns viewGroup, so its result is not needed.
        layoutInflater.inflate(2131559107, viewGroup);
        // bind is given the parent because the inflated views now live under it. If the parent
        // already held views with the same ids, the lookups may resolve to those instead of the
        // new ones.
        return CheckoutSheetBinding.bind(viewGroup);
    }

    /**
     * Resolves each required id under view in the listed order and returns a binding only after
     * all twenty-seven are found. A view with the right id but a different class fails its cast
     * with ClassCastException instead of the missing-view error.
     */
    public static CheckoutSheetBinding bind(View view) {
        // n always holds the id about to be looked up and is updated just before each lookup, so
        // any break leaves n at the id that came back null. Starting it at the first id covers a
        // failure on the very first lookup.
        int n = 2131362257;
        // The labelled block lets every failed check jump to one shared error path with a single
        // break instead of deeply nested ifs.
        missing: {
            ProgressButton progressButton = (ProgressButton)ViewBindings.findChildViewById(view, 2131362257);
            if (progressButton == null) break missing;
            n = 2131362258;
            RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, 2131362258);
            if (relativeLayout == null) break missing;
            n = 2131362443;
            ProgressButton progressButton2 = (ProgressButton)ViewBindings.findChildViewById(view, 2131362443);
            if (progressButton2 == null) break missing;
            n = 2131362587;
            ProgressButton progressButton3 = (ProgressButton)ViewBindings.findChildViewById(view, 2131362587);
            if (progressButton3 == null) break missing;
            // R.id.icon is referenced by name rather than by number but goes through the same
            // set-then-check steps as the numeric ids.
            n = R.id.icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.icon);
            if (appCompatImageView == null) break missing;
            n = 2131364086;
            BoldButton boldButton = (BoldButton)ViewBindings.findChildViewById(view, 2131364086);
            if (boldButton == null) break missing;
            n = 2131364091;
            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364091);
            if (appCompatTextView == null) break missing;
            n = 2131364222;
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)ViewBindings.findChildViewById(view, 2131364222);
            if (linearLayoutCompat == null) break missing;
            n = 2131364230;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131364230);
            if (linearLayout == null) break missing;
            n = 2131364236;
            DefaultTextView defaultTextView = (DefaultTextView)ViewBindings.findChildViewById(view, 2131364236);
            if (defaultTextView == null) break missing;
            n = 2131364241;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, 2131364241);
            if (recyclerView == null) break missing;
            n = 2131364242;
            StickyMaxHeightScrollView stickyMaxHeightScrollView = (StickyMaxHeightScrollView)ViewBindings.findChildViewById(view, 2131364242);
            if (stickyMaxHeightScrollView == null) break missing;
            n = 2131364243;
            RelativeLayout relativeLayout2 = (RelativeLayout)ViewBindings.findChildViewById(view, 2131364243);
            if (relativeLayout2 == null) break missing;
            n = 2131364246;
            MapLightTextInputEditText mapLightTextInputEditText = (MapLightTextInputEditText)ViewBindings.findChildViewById(view, 2131364246);
            if (mapLightTextInputEditText == null) break missing;
            n = 2131364247;
            LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, 2131364247);
            if (linearLayout2 == null) break missing;
            n = 2131364249;
            MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView)ViewBindings.findChildViewById(view, 2131364249);
            if (maxHeightRecyclerView == null) break missing;
            n = 2131364263;
            MapLightTextInputEditText mapLightTextInputEditText2 = (MapLightTextInputEditText)ViewBindings.findChildViewById(view, 2131364263);
            if (mapLightTextInputEditText2 == null) break missing;
            n = 2131364264;
            LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, 2131364264);
            if (linearLayout3 == null) break missing;
            n = 2131364265;
            DefaultTextView defaultTextView2 = (DefaultTextView)ViewBindings.findChildViewById(view, 2131364265);
            if (defaultTextView2 == null) break missing;
            n = 2131364271;
            MaxHeightRecyclerView maxHeightRecyclerView2 = (MaxHeightRecyclerView)ViewBindings.findChildViewById(view, 2131364271);
            if (maxHeightRecyclerView2 == null) break missing;
            n = 2131364347;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364347);
            if (appCompatImageView2 == null) break missing;
            n = 2131364359;
            AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364359);
            if (appCompatImageView3 == null) break missing;
            n = 2131364363;
            BoldButton boldButton2 = (BoldButton)ViewBindings.findChildViewById(view, 2131364363);
            if (boldButton2 == null) break missing;
            n = 2131364650;
            // Taken as a plain View with no cast, so a view of any class carrying this id is
            // accepted.
            View view2 = ViewBindings.findChildViewById(view, 2131364650);
            if (view2 == null) break missing;
            n = 2131364874;
            LightTextInputEditText lightTextInputEditText = (LightTextInputEditText)ViewBindings.findChildViewById(view, 2131364874);
            if (lightTextInputEditText == null) break missing;
            n = 2131364875;
            TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, 2131364875);
            if (textInputLayout == null) break missing;
            n = 2131364877;
            LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(view, 2131364877);
            if (linearLayout4 == null) break missing;
            // Reached only when every lookup succeeded. The argument order must track the
            // constructor's parameter order exactly, since same-typed arguments are not checked
            // against their fields.
            return new CheckoutSheetBinding(view, progressButton, relativeLayout, progressButton2, progressButton3, appCompatImageView, boldButton, appCompatTextView, linearLayoutCompat, linearLayout, defaultTextView, recyclerView, stickyMaxHeightScrollView, relativeLayout2, mapLightTextInputEditText, linearLayout2, maxHeightRecyclerView, mapLightTextInputEditText2, linearLayout3, defaultTextView2, maxHeightRecyclerView2, appCompatImageView2, appCompatImageView3, boldButton2, view2, lightTextInputEditText, textInputLayout, linearLayout4);
        }
        // Example: if the third lookup returns null, n is 2131362443 here and the message carries
        // that id's resource name. getResourceName throws Resources.NotFoundException when n has
        // no name in view's resources, which would replace the NullPointerException below.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
