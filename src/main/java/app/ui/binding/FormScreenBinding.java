/*
 * Binds a form screen rooted in a CoordinatorLayout, holding final typed references to its bar,
 * inputs, containers and lists. Both inflate overloads end in bind, which resolves all twenty
 * children in a fixed order and builds the binding only when every one is present. Otherwise the
 * first absent id is reported by name in a NullPointerException. The constructor performs no
 * checks, so these guarantees come only from going through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MapDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class FormScreenBinding {
    /**
     * Both the root passed to bind and the value of getRoot; declared as CoordinatorLayout, so
     * bind's final cast fixes the root type.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ProgressButton submitButton;

    /**
     * Typed as plain View, so any view with this id satisfies bind; only its absence can make that
     * lookup fail.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final DefaultTextView helperText;

    /**
     * Same class as inputText2; the two are told apart only by the ids used in bind, so a type
     * check cannot catch them being swapped.
     */
    @NonNull
    public final MapDefaultTextInputEditText inputText;

    @NonNull
    public final AppCompatImageView inputIcon;

    @NonNull
    public final MaxHeightRecyclerView suggestionList;

    @NonNull
    public final MapDefaultTextInputEditText inputText2;

    @NonNull
    public final DefaultTextView helperText2;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final MaxHeightRecyclerView list2;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final LightTextInputEditText lightInput;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatImageView closeIcon;

    public FormScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressButton submitButton,
            @NonNull View divider, @NonNull LinearLayout firstContainer,
            @NonNull LinearLayout secondContainer, @NonNull ScrollView scrollView,
            @NonNull RelativeLayout headerLayout, @NonNull DefaultTextView helperText,
            @NonNull MapDefaultTextInputEditText inputText, @NonNull AppCompatImageView inputIcon,
            @NonNull MaxHeightRecyclerView suggestionList,
            @NonNull MapDefaultTextInputEditText inputText2,
            @NonNull DefaultTextView helperText2, @NonNull AppCompatImageView icon2,
            @NonNull MaxHeightRecyclerView list2, @NonNull Toolbar toolbar,
            @NonNull AppBarLayout appBar, @NonNull BoldTextView titleText,
            @NonNull LightTextInputEditText lightInput, @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatImageView closeIcon) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.divider = divider;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.helperText = helperText;
        this.inputText = inputText;
        this.inputIcon = inputIcon;
        this.suggestionList = suggestionList;
        this.inputText2 = inputText2;
        this.helperText2 = helperText2;
        this.icon2 = icon2;
        this.list2 = list2;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.lightInput = lightInput;
        this.inputLayout = inputLayout;
        this.closeIcon = closeIcon;
    }

    /**
     * Returns the stored root, the same object bind received.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload: null parent and no attach, so the three-argument path skips addView.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the new root rather than the
     * parent, while still using the parent for layout parameters. Attaching is then done by
     * addView when requested, and requires a non-null parent.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558513, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findChildViewById result takes its type from the assigned variable, so a child with a
     * correct id but unexpected class throws ClassCastException at that step instead of the
     * missing-view error. For example, with submitButton found and divider absent, the break
     * leaves id equal to divider's id.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // A lookup that finds nothing leaves the labelled block with id naming the missing view.
        int id;
        missingId: {
            id = 2131362257;
            ProgressButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131362259;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362475;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = 2131362476;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = 2131363962;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131364230;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131364236;
            DefaultTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = 2131364246;
            MapDefaultTextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = 2131364248;
            AppCompatImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
            if (inputIcon == null) {
                break missingId;
            }

            id = 2131364249;
            MaxHeightRecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
            if (suggestionList == null) {
                break missingId;
            }

            id = 2131364263;
            MapDefaultTextInputEditText inputText2 = ViewBindings.findChildViewById(rootView, id);
            if (inputText2 == null) {
                break missingId;
            }

            id = 2131364265;
            DefaultTextView helperText2 = ViewBindings.findChildViewById(rootView, id);
            if (helperText2 == null) {
                break missingId;
            }

            id = 2131364267;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131364271;
            MaxHeightRecyclerView list2 = ViewBindings.findChildViewById(rootView, id);
            if (list2 == null) {
                break missingId;
            }

            // The toolbar, app bar and title lookups use the same three id values as the
            // corresponding lookups in ListScreenBinding2.
            id = 2131364617;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364619;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131364627;
            BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The last three lookups run after the bar ones; if lightInput is missing, the
            // exception names it even when inputLayout and closeIcon are also absent.
            id = 2131364874;
            LightTextInputEditText lightInput = ViewBindings.findChildViewById(rootView, id);
            if (lightInput == null) {
                break missingId;
            }

            id = 2131364875;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131364876;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout follows all twenty lookups, so a root of another type
            // passes every child check before failing here with ClassCastException.
            return new FormScreenBinding((CoordinatorLayout) rootView, submitButton, divider,
                    firstContainer, secondContainer, scrollView, headerLayout, helperText,
                    inputText, inputIcon, suggestionList, inputText2, helperText2, icon2, list2,
                    toolbar, appBar, titleText, lightInput, inputLayout, closeIcon);
        }
        // Only reached by a break; getResourceName maps the id left in id to its
        // package:type/entry name, and the message concatenates it.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor inflate declares it and callers
        // meet it only at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
