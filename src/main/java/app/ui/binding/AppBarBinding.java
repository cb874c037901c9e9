/*
 * Binds an app-bar layout whose root is an AppBarLayout. It finds the search field, the search
 * icon, two toolbars and the title text by resource ID and holds them in public final fields. The
 * static bind method looks the children up in a fixed order and either builds the binding or
 * throws, naming the first ID it could not find. The constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import io.zalvovia.prismtouch.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultEditText;

public final class AppBarBinding {

    /**
     * Same object as toolbarLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final AppBarLayout root;

    public AppBarBinding(@NonNull AppBarLayout root, @NonNull DefaultEditText searchInput, @NonNull AppCompatImageView searchIcon, @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull Toolbar toolbarSecondary, @NonNull BoldTextView titleText) {
        this.root = root;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarSecondary = toolbarSecondary;
        this.titleText = titleText;
    }

    @NonNull
    public final DefaultEditText searchInput;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final Toolbar toolbarSecondary;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break out of this labeled block
        // leaves id holding the ID that returned null, and the message below names that view.
        missingId: {
            id = 2131364047;
            DefaultEditText searchInput = (DefaultEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_button;
            AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = 2131364617;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Nothing is looked up here, because the root itself is the layout. This cast throws
            // ClassCastException if rootView is not an AppBarLayout, which is a different failure
            // from the missing-view error.
            AppBarLayout toolbarLayout = (AppBarLayout) rootView;

            id = 2131364625;
            Toolbar toolbarSecondary = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarSecondary == null) {
                break missingId;
            }

            id = 2131364627;
            BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AppBarBinding((AppBarLayout) rootView, searchInput, searchIcon, toolbar, toolbarLayout, toolbarSecondary, titleText);
        }
        // getResourceName turns the numeric ID back into its package:type/name form, so the
        // message names the layout entry that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
