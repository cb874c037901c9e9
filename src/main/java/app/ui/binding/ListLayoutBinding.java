/*
 * Gives typed access to a screen built from one inflated FrameLayout: a RecyclerView, a
 * SwipeRefreshLayout, a horizontal scroller, three groups each made of a spinner, a RelativeLayout
 * and a bold label, and four ErrorView instances. inflate creates the layout from a fixed resource
 * id and passes its root to bind. bind resolves sixteen children by id in a fixed order and either
 * returns a fully populated binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;

/**
 * Every field is final and non-null once bind returns, since bind constructs an instance only
 * after all sixteen lookups succeeded; the constructor itself checks nothing.
 */
public final class ListLayoutBinding {
    /**
     * Not looked up by id: it is the view passed to bind, cast to FrameLayout, and getRoot returns
     * it.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final ErrorView firstErrorView;

    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final ErrorView secondErrorView;

    @NonNull
    public final ErrorView thirdErrorView;

    /**
     * Each spinner is looked up before its panel and label, so if a whole group is absent the
     * exception names the spinner's id.
     */
    @NonNull
    public final AppCompatSpinner firstSpinner;

    @NonNull
    public final RelativeLayout firstPanel;

    @NonNull
    public final BoldTextView firstLabel;

    @NonNull
    public final AppCompatSpinner secondSpinner;

    @NonNull
    public final RelativeLayout secondPanel;

    @NonNull
    public final BoldTextView secondLabel;

    @NonNull
    public final AppCompatSpinner thirdSpinner;

    @NonNull
    public final RelativeLayout thirdPanel;

    @NonNull
    public final BoldTextView thirdLabel;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ErrorView lastErrorView;

    public ListLayoutBinding(@NonNull FrameLayout rootFrame,
                             @NonNull ErrorView firstErrorView,
                             @NonNull HorizontalScrollView tabScroll,
                             @NonNull ErrorView secondErrorView,
                             @NonNull ErrorView thirdErrorView,
                             @NonNull AppCompatSpinner firstSpinner,
                             @NonNull RelativeLayout firstPanel,
                             @NonNull BoldTextView firstLabel,
                             @NonNull AppCompatSpinner secondSpinner,
                             @NonNull RelativeLayout secondPanel,
                             @NonNull BoldTextView secondLabel,
                             @NonNull AppCompatSpinner thirdSpinner,
                             @NonNull RelativeLayout thirdPanel,
                             @NonNull BoldTextView thirdLabel,
                             @NonNull RecyclerView itemList,
                             @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull ErrorView lastErrorView) {
        this.rootFrame = rootFrame;
        this.firstErrorView = firstErrorView;
        this.tabScroll = tabScroll;
        this.secondErrorView = secondErrorView;
        this.thirdErrorView = thirdErrorView;
        this.firstSpinner = firstSpinner;
        this.firstPanel = firstPanel;
        this.firstLabel = firstLabel;
        this.secondSpinner = secondSpinner;
        this.secondPanel = secondPanel;
        this.secondLabel = secondLabel;
        this.thirdSpinner = thirdSpinner;
        this.thirdPanel = thirdPanel;
        this.thirdLabel = thirdLabel;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.lastErrorView = lastErrorView;
    }

    /**
     * Returns rootFrame, which for a binding made by inflate is the inflated layout root, never
     * the parent passed to inflate.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the new root instead of the parent,
     * which is what bind must receive; passing the parent still lets layout params suited to it be
     * generated for the root.
     */
    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558643, parent, false);
        // Attaching requires a non-null parent because addView is called on it directly; with
        // attachToParent false the parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView and
     * returns null if rootView is not a ViewGroup, then casts to the field's type; a view of the
     * wrong class throws ClassCastException at its cast instead of the missing-view exception.
     */
    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when one returns null and control reaches the
        // break it holds that lookup's id. Example: if firstErrorView and tabScroll are found but
        // secondErrorView is not, id keeps the third lookup's value and only that view is named,
        // even when later views are missing too.
        missingId:
        {
            // Ids are tried in ascending numeric order, matching the constructor's argument order
            // after rootFrame.
            id = 2131362360;
            ErrorView firstErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131362360);

            if (firstErrorView != null) {
                id = 2131362800;
                HorizontalScrollView tabScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131362800);

                if (tabScroll != null) {
                    id = 2131363617;
                    ErrorView secondErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);

                    if (secondErrorView != null) {
                        id = 2131363646;
                        ErrorView thirdErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363646);

                        if (thirdErrorView != null) {
                            id = 2131363765;
                            AppCompatSpinner firstSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131363765);

                            if (firstSpinner != null) {
                                id = 2131363766;
                                RelativeLayout firstPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363766);

                                if (firstPanel != null) {
                                    id = 2131363767;
                                    BoldTextView firstLabel = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363767);

                                    if (firstLabel != null) {
                                        id = 2131363863;
                                        AppCompatSpinner secondSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131363863);

                                        if (secondSpinner != null) {
                                            id = 2131363864;
                                            RelativeLayout secondPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363864);

                                            if (secondPanel != null) {
                                                id = 2131363865;
                                                BoldTextView secondLabel = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363865);

                                                if (secondLabel != null) {
                                                    id = 2131364287;
                                                    AppCompatSpinner thirdSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131364287);

                                                    if (thirdSpinner != null) {
                                                        id = 2131364288;
                                                        RelativeLayout thirdPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364288);

                                                        if (thirdPanel != null) {
                                                            id = 2131364290;
                                                            BoldTextView thirdLabel = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364290);

                                                            if (thirdLabel != null) {
                                                                id = 2131364739;
                                                                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131364739);

                                                                if (itemList != null) {
                                                                    id = 2131364740;
                                                                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131364740);

                                                                    if (refreshLayout != null) {
                                                                        id = 2131364808;
                                                                        ErrorView lastErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);

                                                                        if (lastErrorView != null) {
                                                                            // Reached only after all sixteen lookups returned
                                                                            // non-null; the root cast runs last, so a root that
                                                                            // is not a FrameLayout throws ClassCastException
                                                                            // only once every child was found.
                                                                            return new ListLayoutBinding((FrameLayout) rootView, firstErrorView, tabScroll, secondErrorView, thirdErrorView, firstSpinner, firstPanel, firstLabel, secondSpinner, secondPanel, secondLabel, thirdSpinner, thirdPanel, thirdLabel, itemList, refreshLayout, lastErrorView);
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
            // Reached only through a failed lookup, since success returns from inside the nested
            // ifs.
            break missingId;
        }
        // getResourceName turns the stored id into its full resource name for the message and
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
