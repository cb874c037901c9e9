/*
 * Binds a search-bar layout rooted in a RelativeLayout. It finds a list layout, a search field, a
 * value text and an icon by ID and stores them with the root, or throws a NullPointerException
 * naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class SearchBarBinding3 {

    /**
     * Same object as body, because bind passes the cast root view for both.
     */
    @NonNull
    public final RelativeLayout root;

    public SearchBarBinding3(@NonNull RelativeLayout root, @NonNull RelativeLayout body, @NonNull LinearLayout listLayout, @NonNull LightEditText searchInput, @NonNull LightTextView valueText, @NonNull AppCompatImageView iconImage) {
        this.root = root;
        this.body = body;
        this.listLayout = listLayout;
        this.searchInput = searchInput;
        this.valueText = valueText;
        this.iconImage = iconImage;
    }

    @NonNull
    public final RelativeLayout body;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final LightEditText searchInput;

    @NonNull
    public final LightTextView valueText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public static SearchBarBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any ID is assigned, which is allowed because no break can reach
            // the error path from here. A root that is not a RelativeLayout throws
            // ClassCastException instead.
            RelativeLayout body = (RelativeLayout) rootView;

            id = 2131362396;
            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = 2131362543;
            LightEditText searchInput = (LightEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = 2131362546;
            LightTextView valueText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131363096;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // body is passed twice, filling both root and body with the one rootView.
            return new SearchBarBinding3(body, body, listLayout, searchInput, valueText, iconImage);
        }
        // id is definitely assigned here because every break follows an assignment. It holds the
        // ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
