package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to the views of the meow_view_list_screen_layout layout. bind only
 * builds an instance after every listed view has been found, so no field is null. contentBinding
 * is a nested binding for the included banner pager.
 */
public final class MeowViewListScreenLayoutBinding {
    public final ConstraintLayout rootView;
    public final PagerTabsBinding contentBinding;
    public final RecyclerView itemList;
    public final AppCompatTextView statusText;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView footerText;
    public final ProgressButton submitButton;

    public MeowViewListScreenLayoutBinding(ConstraintLayout rootView, PagerTabsBinding contentBinding,
            RecyclerView itemList, AppCompatTextView statusText, AppCompatTextView primaryText,
            AppCompatTextView secondaryText, AppCompatTextView footerText, ProgressButton submitButton) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.itemList = itemList;
        this.statusText = statusText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
        this.submitButton = submitButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates meow_view_list_screen_layout and binds it. When attachToParent is true, parent must
     * be non-null because it is used by addView.
     */
    public static MeowViewListScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meow_view_list_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is missing; rootView must be the layout's root, a ConstraintLayout.
     */
    public static MeowViewListScreenLayoutBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.content_binding;
        View contentBinding = ViewBindings.findChildViewById(rootView, R.id.content_binding);
        if (contentBinding != null) {
            PagerTabsBinding contentBindingBinding = PagerTabsBinding.bind(contentBinding);
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
            if (itemList != null) {
                id = R.id.status_text;
                AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
                if (statusText != null) {
                    id = R.id.primary_text;
                    AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primary_text);
                    if (primaryText != null) {
                        id = R.id.secondary_text;
                        AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondary_text);
                        if (secondaryText != null) {
                            id = R.id.footer_text;
                            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
                            if (footerText != null) {
                                id = R.id.submit_button;
                                ProgressButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
                                if (submitButton != null) {
                                    return new MeowViewListScreenLayoutBinding((ConstraintLayout) rootView, contentBindingBinding, itemList, statusText, primaryText, secondaryText, footerText, submitButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
