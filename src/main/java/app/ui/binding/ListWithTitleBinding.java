/*
 * Gives typed access to the ConstraintLayout root, a RecyclerView and a title text view of
 * R.layout.auto_complete_popup. inflate builds the view tree and hands it to bind. bind finds each
 * child by id and throws before constructing if one is absent, so an instance made by bind or
 * inflate holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;

public final class ListWithTitleBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatTextView titleText;

    public ListWithTitleBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView itemList,
                                 @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.titleText = titleText;
    }

    @NonNull
    public static ListWithTitleBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read only by the throw. So the message names the
        // first child that came back null. Example: a found list but an absent title reports the
        // title id. A view of the wrong class under an id fails earlier, with ClassCastException
        // at the typed assignment.
        int id = R.id.recyclerView;
        RecyclerView itemList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (itemList != null) {
            id = com.appsflyer.R.id.title;
            AppCompatTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                return new ListWithTitleBinding((ConstraintLayout)rootView, itemList, titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListWithTitleBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so parent only supplies layout params. addView then attaches
        // the root, and it needs a non-null parent whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.auto_complete_popup, parent, false);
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
