/*
 * Binds a toolbar screen with a CoordinatorLayout root. Alongside plain views such as the back
 * button, content container, scroll view, toolbar and title, it holds four nested bindings built
 * from included sub-layouts. bind finds each required view in turn. For the four included
 * containers, it hands the found view to that layout's own bind before moving on, and a miss at
 * this level throws with the resource name of the view being sought.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;

public final class ToolbarScreenBinding {


    public final CoordinatorLayout root;

    public final Toolbar toolbar;

    public final BoldTextView titleText;
    public final AppCompatImageButton backButton;
    /**
     * The four included sections are held as binding objects rather than as their container views.
     */
    public final PairTextImageBinding headerSection;
    public final TwoTextRowBinding bodySection;


    public final RecyclerListBinding actionSection;
    public final RelativeLayout contentLayout;

    public final LabeledRowBinding footerSection;

    public final NestedScrollView scrollView;
    /**
     * Parameter order differs from field order: back button, header, body, footer, action list,
     * then content, scroll, toolbar and title. bind passes the arguments in this order.
     */
    public ToolbarScreenBinding(CoordinatorLayout rootView, AppCompatImageButton back, PairTextImageBinding header, TwoTextRowBinding body, LabeledRowBinding footer, RecyclerListBinding rec, RelativeLayout content, NestedScrollView scroll, Toolbar toolbar, BoldTextView title) {
        this.root = rootView;
        this.backButton = back;
        this.headerSection = header;
        this.bodySection = body;
        this.footerSection = footer;
        this.actionSection = rec;
        this.contentLayout = content;
        this.scrollView = scroll;
        this.toolbar = toolbar;
        this.titleText = title;
    }

    public static ToolbarScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(2131558455, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static ToolbarScreenBinding bind(View rootView) {
        int id = 2131361948;
        // id tracks the current lookup so that the exception below names the view that was
        // missing.
        AppCompatImageButton b = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (b != null) {
            id = 2131363345;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // Each nested binding is created as soon as its container is found and before the
                // next lookup. The nested binds therefore run in header, body, footer, action
                // order, and only for containers that exist.
                PairTextImageBinding h = PairTextImageBinding.bind(header);
                id = 2131363346;
                View body = ViewBindings.findChildViewById(rootView, id);
                if (body != null) {
                    TwoTextRowBinding bb = TwoTextRowBinding.bind(body);
                    id = 2131363348;
                    View footer = ViewBindings.findChildViewById(rootView, id);
                    if (footer != null) {
                        LabeledRowBinding ff = LabeledRowBinding.bind(footer);
                        id = 2131363350;
                        View action = ViewBindings.findChildViewById(rootView, id);
                        if (action != null) {
                            RecyclerListBinding ractoin = RecyclerListBinding.bind(action);
                            id = 2131364008;
                            // The content container and the scroll view follow the included
                            // sections. The nesting continues here even though the indentation
                            // does not deepen.
                            RelativeLayout cl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (cl != null) {
                            id = 2131364040;
                            NestedScrollView sv = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (sv != null) {
                            id = 2131364617;
                            Toolbar first = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                            if (first != null) {
                                id = 2131364627;
                                BoldTextView ttl = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
                                if (ttl != null) {
                                    // This is reached only when all nine lookups at this level
                                    // succeed.
                                    return new ToolbarScreenBinding((CoordinatorLayout) rootView, b, h, bb, ff,
                                            ractoin, cl, sv, first, ttl);
                                }
                            }
                            }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last value set, so a missing toolbar, for instance, is reported by the
        // toolbar's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the CoordinatorLayout root that bind received.
     */
    public CoordinatorLayout getRoot() { return root; }
}
