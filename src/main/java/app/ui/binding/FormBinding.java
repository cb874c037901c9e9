/*
 * Holds typed references to the views of one form layout, so callers read fields instead of
 * repeating id lookups. inflate builds the view tree from a layout resource, adds it to a parent
 * when asked, and passes the root to bind. bind searches for 25 required children by id in a fixed
 * order and wraps one of them in a PagerTabsBinding. It calls the constructor only once all are
 * found, so it never returns a partly filled binding. The first lookup that comes back null ends
 * the search with a NullPointerException naming that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * All fields are public final and assigned once in the constructor, so an instance stays tied to
 * the one view tree it was built from; inflating again gives a new instance with new views.
 */
public final class FormBinding {

    /**
     * The outermost view, which bind receives and casts to ConstraintLayout; getRoot returns this
     * same object.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout contentLayout;

    public final DefaultTextView businessCategoryError;

    public final AppCompatSpinner spinner;

    public final DefaultTextView subtitleText;

    public final DefaultTextInputEditText detailAddress;

    public final TextInputLayout detailAddressContainer;

    /**
     * A binding object, built by PagerTabsBinding.bind on the child found under its id. Its
     * views are reached through it rather than through fields here.
     */
    public final PagerTabsBinding includedForm;

    public final LoadingView loadingView;

    public final DefaultTextInputEditText name;

    public final TextInputLayout nameContainer;

    public final ErrorView networkErrorView;

    public final ScrollView profileContainer;

    /**
     * A ConstraintLayout Group draws nothing itself; by that library's behavior, visibility set on
     * it is applied to each view it references, so one call can show or hide several form views at
     * once.
     */
    public final Group profileContent;

    public final LoadingClearableDefaultTextInputEditText shippingOrigin;

    public final DefaultTextView shippingOriginError;

    public final ConstraintLayout shippingOriginOpenMap;

    public final LinearLayout linearContainer;

    /**
     * Declared as plain View, so bind accepts any view class under this id and only View methods
     * are available without a cast.
     */
    public final View divider;

    public final BoldButton actionButton;

    public final ErrorView unknownErrorView;

    public final DefaultTextInputEditText url;

    public final AppCompatTextView urlInfo;

    public final TextInputLayout urlContainer;

    public final DefaultTextInputEditText zipCode;

    public final TextInputLayout zipCodeContainer;

    /**
     * Stores each argument as given with no null checks; bind calls this only after every lookup
     * returned non-null, so bindings from bind have no null fields, while a direct caller must
     * supply all views itself.
     */
    public FormBinding(ConstraintLayout rootView, LinearLayout contentLayout,
            DefaultTextView businessCategoryError, AppCompatSpinner spinner, DefaultTextView subtitleText,
            DefaultTextInputEditText detailAddress, TextInputLayout detailAddressContainer,
            PagerTabsBinding includedForm, LoadingView loadingView,
            DefaultTextInputEditText name, TextInputLayout nameContainer,
            ErrorView networkErrorView, ScrollView profileContainer, Group profileContent,
            LoadingClearableDefaultTextInputEditText shippingOrigin, DefaultTextView shippingOriginError,
            ConstraintLayout shippingOriginOpenMap, LinearLayout linearContainer, View divider,
            BoldButton actionButton, ErrorView unknownErrorView,
            DefaultTextInputEditText url, AppCompatTextView urlInfo,
            TextInputLayout urlContainer, DefaultTextInputEditText zipCode,
            TextInputLayout zipCodeContainer) {
        // Assignments mirror the parameter order; adding a view means extending the field, the
        // parameter, this list and the argument list in bind at matching positions.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.businessCategoryError = businessCategoryError;
        this.spinner = spinner;
        this.subtitleText = subtitleText;
        this.detailAddress = detailAddress;
        this.detailAddressContainer = detailAddressContainer;
        this.includedForm = includedForm;
        this.loadingView = loadingView;
        this.name = name;
        this.nameContainer = nameContainer;
        this.networkErrorView = networkErrorView;
        this.profileContainer = profileContainer;
        this.profileContent = profileContent;
        this.shippingOrigin = shippingOrigin;
        this.shippingOriginError = shippingOriginError;
        this.shippingOriginOpenMap = shippingOriginOpenMap;
        this.linearContainer = linearContainer;
        this.divider = divider;
        this.actionButton = actionButton;
        this.unknownErrorView = unknownErrorView;
        this.url = url;
        this.urlInfo = urlInfo;
        this.urlContainer = urlContainer;
        this.zipCode = zipCode;
        this.zipCodeContainer = zipCodeContainer;
    }

    /**
     * Returns rootView, the top of the bound tree; putting it on screen is left to the caller
     * unless inflate already attached it to a parent.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView; with a null parent the root gets no layout params derived from a parent
     * during inflation.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the new root rather than
        // the parent and uses parent only to build the root's layout params; the addView below
        // then does the attaching once.
        View root = inflater.inflate(2131558632, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, keeping the layout params set during
            // inflation.
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout with children under these ids, however it
     * was inflated; each lookup searches the descendants of rootView and returns null when none
     * has the id.
     */
    public static FormBinding bind(View rootView) {
        // Holds the id being searched for; each step sets it before its lookup, so when a lookup
        // fails and control falls out of the nested ifs, the throw reports that id. For example,
        // if the spinner is absent, id still holds the spinner's value and the message names that
        // resource.
        int id;
        // No break targets this label; the block only groups the nested checks, and a failed check
        // at any depth skips to its end and so to the throw.
        missingId: {
            // The first lookup; if the content layout is missing, nothing else is searched and the
            // message names this id.
            id = 2131362222;
            // The library lookup is generic, so the found view is cast to the declared type on
            // assignment; a view with the right id but another class fails here with
            // ClassCastException instead of the missing-view message.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362222);
            if (contentLayout != null) {
                id = 2131362223;
                DefaultTextView businessCategoryError = ViewBindings.findChildViewById(rootView, 2131362223);
                if (businessCategoryError != null) {
                    id = 2131362224;
                    AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, 2131362224);
                    if (spinner != null) {
                        id = 2131362225;
                        DefaultTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362225);
                        if (subtitleText != null) {
                            id = 2131362531;
                            // The same id value is looked up as emailInput in ListScreenBinding4;
                            // each binding checks it only against its own layout.
                            DefaultTextInputEditText detailAddress = ViewBindings.findChildViewById(rootView, 2131362531);
                            if (detailAddress != null) {
                                id = 2131362532;
                                TextInputLayout detailAddressContainer = ViewBindings.findChildViewById(rootView, 2131362532);
                                if (detailAddressContainer != null) {
                                    id = 2131363353;
                                    // Only found as a plain View here; its own children are bound
                                    // by PagerTabsBinding.bind, which treats this child as its
                                    // root.
                                    View includedForm = ViewBindings.findChildViewById(rootView, 2131363353);
                                    if (includedForm != null) {
                                        // Neither is its result checked nor is id updated around
                                        // this call, so an exception from PagerTabsBinding.bind
                                        // leaves this method directly instead of through the
                                        // missing-view message below.
                                        PagerTabsBinding includedFormBinding = PagerTabsBinding.bind(includedForm);
                                        id = 2131363429;
                                        LoadingView loadingView = ViewBindings.findChildViewById(rootView, 2131363429);
                                        if (loadingView != null) {
                                            id = 2131363602;
                                            DefaultTextInputEditText name = ViewBindings.findChildViewById(rootView, 2131363602);
                                            if (name != null) {
                                                id = 2131363603;
                                                TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, 2131363603);
                                                if (nameContainer != null) {
                                                    id = 2131363617;
                                                    ErrorView networkErrorView = ViewBindings.findChildViewById(rootView, 2131363617);
                                                    if (networkErrorView != null) {
                                                        id = 2131363892;
                                                        ScrollView profileContainer = ViewBindings.findChildViewById(rootView, 2131363892);
                                                        if (profileContainer != null) {
                                                            id = 2131363893;
                                                            Group profileContent = ViewBindings.findChildViewById(rootView, 2131363893);
                                                            if (profileContent != null) {
                                                                id = 2131364263;
                                                                LoadingClearableDefaultTextInputEditText shippingOrigin = ViewBindings.findChildViewById(rootView, 2131364263);
                                                                if (shippingOrigin != null) {
                                                                    id = 2131364265;
                                                                    DefaultTextView shippingOriginError = ViewBindings.findChildViewById(rootView, 2131364265);
                                                                    if (shippingOriginError != null) {
                                                                        id = 2131364266;
                                                                        ConstraintLayout shippingOriginOpenMap = ViewBindings.findChildViewById(rootView, 2131364266);
                                                                        if (shippingOriginOpenMap != null) {
                                                                            id = 2131364270;
                                                                            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, 2131364270);
                                                                            if (linearContainer != null) {
                                                                                id = 2131364382;
                                                                                View divider = ViewBindings.findChildViewById(rootView, 2131364382);
                                                                                if (divider != null) {
                                                                                    id = 2131364454;
                                                                                    BoldButton actionButton = ViewBindings.findChildViewById(rootView, 2131364454);
                                                                                    if (actionButton != null) {
                                                                                        id = 2131364808;
                                                                                        // This is a second ErrorView under its own id,
                                                                                        // distinct from networkErrorView above. It is stored as
                                                                                        // unknownErrorView.
                                                                                        ErrorView unknownErrorView = ViewBindings.findChildViewById(rootView, 2131364808);
                                                                                        if (unknownErrorView != null) {
                                                                                            id = 2131364823;
                                                                                            DefaultTextInputEditText url = ViewBindings.findChildViewById(rootView, 2131364823);
                                                                                            if (url != null) {
                                                                                                id = 2131364824;
                                                                                                AppCompatTextView urlInfo = ViewBindings.findChildViewById(rootView, 2131364824);
                                                                                                if (urlInfo != null) {
                                                                                                    id = 2131364825;
                                                                                                    TextInputLayout urlContainer = ViewBindings.findChildViewById(rootView, 2131364825);
                                                                                                    if (urlContainer != null) {
                                                                                                        id = 2131364898;
                                                                                                        DefaultTextInputEditText zipCode = ViewBindings.findChildViewById(rootView, 2131364898);
                                                                                                        if (zipCode != null) {
                                                                                                            id = 2131364899;
                                                                                                            TextInputLayout zipCodeContainer = ViewBindings.findChildViewById(rootView, 2131364899);
                                                                                                            if (zipCodeContainer != null) {
                                                                                                                // rootView is cast only here, after all 25 lookups,
                                                                                                                // so a root of another class with every child
                                                                                                                // present fails with ClassCastException at this
                                                                                                                // point.
                                                                                                                return new FormBinding((ConstraintLayout) rootView, contentLayout,
                                                                                                                        businessCategoryError, spinner, subtitleText, detailAddress,
                                                                                                                        detailAddressContainer, includedFormBinding, loadingView,
                                                                                                                        name, nameContainer, networkErrorView, profileContainer,
                                                                                                                        profileContent, shippingOrigin, shippingOriginError, shippingOriginOpenMap,
                                                                                                                        linearContainer, divider, actionButton, unknownErrorView,
                                                                                                                        url, urlInfo, urlContainer, zipCode, zipCodeContainer);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the int id into its resource
        // name for the message, and callers see a NullPointerException rather than a dedicated
        // exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
