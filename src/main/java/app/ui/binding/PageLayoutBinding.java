/*
 * Binds one page layout, whose root is a RelativeLayout, to typed references for 69 of the views
 * beneath that root, so callers can skip repeated id lookups. The inflate methods build the view
 * tree from a single layout resource, can add it to a parent, and then pass it to bind. Bind looks
 * up each child id in a fixed chain, one after another, and builds an instance only when every
 * lookup succeeds. If any lookup fails, bind reports the first missing id in chain order, by
 * resource name, and builds nothing. A built instance only exposes the views it was given and has
 * no other behaviour.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LockableScrollView;
import io.zalvovia.prismtouch.base.view.MapDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.MapPreview;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import io.zalvovia.prismtouch.base.view.PhoneDefaultEditText;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/**
 * Each bound view gets one public final field, and so does the root. Every field is assigned once
 * in the constructor and never changes after that. An instance from bind or inflate holds non-null
 * references in all fields, because bind reaches the constructor only after each lookup has
 * returned a view. The class is final, so no subclass can add fields or change how instances are
 * built.
 */
public final class PageLayoutBinding {
    /**
     * The field order differs from both the constructor parameters and the lookup chain in bind,
     * and that order has no effect. Adding a view means adding a field, a constructor parameter,
     * an assignment and a step in bind. A final field left unassigned is a compile error.
     */
    public final BoldButton boldButton;
    public final BoldTextView boldTitle;
    public final AppBarLayout appBar;
    public final AppCompatTextView label1;
    /**
     * This is one of two ProgressBar fields; loadingBar is the other. They are bound from
     * different ids, so changing one leaves the other's state alone.
     */
    public final ProgressBar progressBar;
    public final RelativeLayout mapLayout;
    public final RelativeLayout noteLayout;
    public final RelativeLayout checkBoxLayout;
    public final LinearLayoutCompat footerBar;
    public final AppCompatImageView clearImage;
    public final AppCompatImageView firstImage;
    public final AppCompatTextView spinnerLabel;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView infoImage;
    /**
     * This type comes from the project's own base view package. Bind assigns the found view to
     * this type, so the layout must declare this class, or a subclass, at the matching id.
     * Otherwise the assignment in bind throws ClassCastException.
     */
    public final MapPreview mapPreview;
    public final ProgressButton progressButton;
    public final LinearLayout container;
    public final AppCompatTextView actionText;
    public final AppCompatImageView actionImage;
    /**
     * Declared as plain View, so any widget class the layout uses at this id passes bind. Only the
     * id's presence beneath the root is checked, not its class.
     */
    public final View divider;
    public final ViewPager2 pager;
    public final RelativeLayout statusLayout;
    public final AppCompatTextView label3;
    /**
     * This input field has a matching TextInputLayout field, firstInputLayout. Both are bound by
     * id, independently, and bind does not check that one sits inside the other in the tree.
     */
    public final DefaultTextInputEditText firstInput;
    public final DefaultTextView emptyText;
    public final AppCompatImageView sixthImage;
    public final MapDefaultTextInputEditText mapInput;
    public final AppCompatTextView noteText;
    /**
     * A ConstraintLayout is required here. If the layout swaps it for another ViewGroup class at
     * the same id, bind throws ClassCastException at that step instead of reporting a missing
     * view.
     */
    public final ConstraintLayout phoneContainer;
    public final AppCompatImageView arrowImage;
    public final Toolbar toolbar;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView detailText3;
    public final TextInputLayout secondInputLayout;
    /**
     * Three fields share this class: recyclerView, secondRecyclerView and listView. If a layout
     * swaps two of their ids, bind still succeeds, and the two fields then refer to each other's
     * views.
     */
    public final MaxHeightRecyclerView listView;
    public final MapDefaultTextInputEditText mapAddressInput;
    public final AppCompatTextView label2;
    public final AppCompatImageView rowImage;
    public final AppCompatTextView detailText1;
    /**
     * Like divider, this is a plain View, so bind checks only that the id exists.
     */
    public final View separator;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView detailText4;
    public final TextInputLayout fourthInputLayout;
    public final TextInputLayout thirdInputLayout;
    public final AppCompatImageView thirdImage;
    public final DefaultTextInputEditText fourthInput;
    public final AppCompatTextView statusText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView hintText;
    public final TextInputLayout phoneInputLayout;
    public final MaxHeightRecyclerView secondRecyclerView;
    /**
     * This is the only field of this class. Bind requires the view at its id to be assignable to
     * it, just as it does for the other custom view types.
     */
    public final PhoneDefaultEditText phoneInput;
    public final DefaultTextInputEditText thirdInput;
    public final LinearLayoutCompat buttonBar;
    public final AppCompatImageView fifthImage;
    /**
     * This is the second ProgressBar, bound from its own id. It is unrelated to progressBar apart
     * from sharing a type.
     */
    public final ProgressBar loadingBar;
    public final DefaultTextInputEditText secondInput;
    public final AppCompatSpinner spinner;
    public final TextInputLayout firstInputLayout;
    public final AppCompatTextView rowText;
    public final RelativeLayout rowLayout;
    public final AppCompatTextView detailText2;
    public final RelativeLayout sectionLayout;
    public final AppCompatTextView submitText;
    public final AppCompatImageView secondImage;
    public final MaxHeightRecyclerView recyclerView;
    public final RelativeLayout footerLayout;
    public final AppCompatImageView fourthImage;
    /**
     * This scroll container has a custom type and is looked up early in the chain. If the layout
     * lacks it, bind fails before any later view is searched.
     */
    public final LockableScrollView scrollView;
    /**
     * Root is the only field not found by a child lookup. Bind sets it by casting the view it was
     * given, and getRoot returns it.
     */
    public final RelativeLayout root;
    /**
     * Stores each argument as given and makes no null or type checks of its own. The non-null
     * guarantee comes only from bind, so anyone calling this constructor directly must supply
     * valid views. Parameters follow bind's lookup order, with root first, and bind passes them by
     * position. Many parameters share a type, so swapping two of the same type here without
     * changing bind compiles and swaps the fields without any error.
     */
    public PageLayoutBinding(
            RelativeLayout root,
            ProgressButton progressButton,
            LinearLayout container,
            LockableScrollView scrollView,
            ViewPager2 pager,
            MaxHeightRecyclerView recyclerView,
            MaxHeightRecyclerView secondRecyclerView,
            AppCompatImageView firstImage,
            AppCompatImageView secondImage,
            AppCompatImageView thirdImage,
            AppCompatImageView fourthImage,
            AppCompatImageView fifthImage,
            AppCompatImageView sixthImage,
            BoldButton boldButton,
            AppCompatImageView infoImage,
            AppCompatCheckBox checkBox,
            RelativeLayout checkBoxLayout,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            ProgressBar progressBar,
            AppCompatImageView iconImage,
            View divider,
            RelativeLayout rowLayout,
            AppCompatImageView rowImage,
            AppCompatTextView rowText,
            RelativeLayout sectionLayout,
            AppCompatTextView label1,
            AppCompatTextView label2,
            AppCompatTextView label3,
            AppCompatImageView arrowImage,
            DefaultTextInputEditText firstInput,
            TextInputLayout firstInputLayout,
            DefaultTextInputEditText secondInput,
            TextInputLayout secondInputLayout,
            MapDefaultTextInputEditText mapInput,
            MaxHeightRecyclerView listView,
            DefaultTextView emptyText,
            LinearLayoutCompat buttonBar,
            RelativeLayout mapLayout,
            MapDefaultTextInputEditText mapAddressInput,
            MapPreview mapPreview,
            DefaultTextInputEditText thirdInput,
            TextInputLayout thirdInputLayout,
            ConstraintLayout phoneContainer,
            PhoneDefaultEditText phoneInput,
            TextInputLayout phoneInputLayout,
            DefaultTextInputEditText fourthInput,
            TextInputLayout fourthInputLayout,
            AppCompatTextView hintText,
            AppCompatImageView clearImage,
            AppCompatTextView actionText,
            AppCompatImageView actionImage,
            AppCompatTextView statusText,
            RelativeLayout statusLayout,
            AppCompatTextView detailText1,
            AppCompatTextView detailText2,
            AppCompatTextView detailText3,
            AppCompatTextView detailText4,
            AppCompatSpinner spinner,
            AppCompatTextView spinnerLabel,
            LinearLayoutCompat footerBar,
            RelativeLayout footerLayout,
            View separator,
            AppCompatTextView noteText,
            RelativeLayout noteLayout,
            ProgressBar loadingBar,
            AppCompatTextView submitText,
            Toolbar toolbar,
            AppBarLayout appBar,
            BoldTextView boldTitle
    ) {
        // These assignments follow parameter order. This straight list is the only place the final
        // fields are written, which keeps each one assigned exactly once.
        this.root = root;
        this.progressButton = progressButton;
        this.container = container;
        this.scrollView = scrollView;
        this.pager = pager;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.boldButton = boldButton;
        this.infoImage = infoImage;
        this.checkBox = checkBox;
        this.checkBoxLayout = checkBoxLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.divider = divider;
        this.rowLayout = rowLayout;
        this.rowImage = rowImage;
        this.rowText = rowText;
        this.sectionLayout = sectionLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.arrowImage = arrowImage;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.mapInput = mapInput;
        this.listView = listView;
        this.emptyText = emptyText;
        this.buttonBar = buttonBar;
        this.mapLayout = mapLayout;
        this.mapAddressInput = mapAddressInput;
        this.mapPreview = mapPreview;
        this.thirdInput = thirdInput;
        this.thirdInputLayout = thirdInputLayout;
        this.phoneContainer = phoneContainer;
        this.phoneInput = phoneInput;
        this.phoneInputLayout = phoneInputLayout;
        this.fourthInput = fourthInput;
        this.fourthInputLayout = fourthInputLayout;
        this.hintText = hintText;
        this.clearImage = clearImage;
        this.actionText = actionText;
        this.actionImage = actionImage;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.spinner = spinner;
        this.spinnerLabel = spinnerLabel;
        this.footerBar = footerBar;
        this.footerLayout = footerLayout;
        this.separator = separator;
        this.noteText = noteText;
        this.noteLayout = noteLayout;
        this.loadingBar = loadingBar;
        this.submitText = submitText;
        this.toolbar = toolbar;
        this.appBar = appBar;
        // After this line the instance holds no other state, and nothing in the class reassigns or
        // clears these references.
        this.boldTitle = boldTitle;
    }
    /**
     * Returns the RelativeLayout that bind received. For the inflate methods, that is the newly
     * inflated tree. The return type is RelativeLayout rather than View, so callers get
     * layout-specific methods without a cast.
     */
    public RelativeLayout getRoot() {
        return root;
    }
    // Throws if any required child view is missing from the inflated layout.
    public static PageLayoutBinding bind(View view) {
        // Holds the id being checked. Each step writes it before its lookup, so when the chain
        // breaks it still holds the id of the view that was not found. The failure code after the
        // nested blocks turns that id into the exception message.
        int id;
        // This literal must stay equal to the one in the lookup on the next line. If the two drift
        // apart, a missing view is reported under another view's name. For example, if the very
        // first lookup fails, id is still 2131362188, and that resource's name appears in the
        // exception.
        id = 2131362188;
        // findChildViewById searches beneath view, not view itself, and returns the first match or
        // null. A view with no children yields null here, so bind fails at this first step. The
        // result is cast to the declared type on this assignment, so a view of another class at
        // this id throws ClassCastException rather than the missing-view error.
        ProgressButton progressButton = ViewBindings.findChildViewById(view, 2131362188);
        // Each null check opens one more nested block, and only the innermost block builds the
        // binding. A null at any depth skips every remaining lookup, falls through all the closing
        // braces and reaches the failure code with id unchanged.
        if (progressButton != null) {
            // This is written only after progressButton was found, so id always names the deepest
            // step reached. For example, if progressButton is present and container is absent, id
            // ends as 2131362189 and that name is reported.
            id = 2131362189;
            // The container is required even though the tree's real root is the RelativeLayout
            // passed in. This LinearLayout is looked up by its own id like any other child.
            LinearLayout container = ViewBindings.findChildViewById(view, 2131362189);
            if (container != null) {
                // Literal ids in the chain rise from step to step: 2131362188, then 2131362189,
                // then this one. When several views are missing, the one reported is the missing
                // view with the smallest literal id.
                id = 2131362196;
                // The assignment casts to the custom scroll type. A plain ScrollView at this id
                // would throw ClassCastException here, even though a view with the id exists.
                LockableScrollView scrollView = ViewBindings.findChildViewById(view, 2131362196);
                if (scrollView != null) {
                    id = 2131362197;
                    // A ViewPager2 is required. A layout variant without one fails here, even if
                    // every later view exists, because the chain never reaches those views.
                    ViewPager2 pager = ViewBindings.findChildViewById(view, 2131362197);
                    if (pager != null) {
                        id = 2131362491;
                        // This is the first of two lookups of the same class, with adjacent ids.
                        // Only the id decides which field each view lands in.
                        MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131362491);
                        if (recyclerView != null) {
                            id = 2131362492;
                            // This is found separately from recyclerView. If only one of the two
                            // ids exists, bind fails at whichever is missing. For example, if
                            // 2131362491 is present and 2131362492 is absent, the message names
                            // 2131362492.
                            MaxHeightRecyclerView secondRecyclerView = ViewBindings.findChildViewById(view, 2131362492);
                            if (secondRecyclerView != null) {
                                id = 2131362623;
                                // Six image fields are looked up in a row from this step on. Each
                                // must be an AppCompatImageView or a subclass, so a plain
                                // ImageView declared in the layout would fail the assignment.
                                AppCompatImageView firstImage = ViewBindings.findChildViewById(view, 2131362623);
                                if (firstImage != null) {
                                    id = 2131363067;
                                    AppCompatImageView secondImage = ViewBindings.findChildViewById(view, 2131363067);
                                    if (secondImage != null) {
                                        id = 2131363070;
                                        // Ids in this run are close but not always consecutive,
                                        // such as 2131363067, then 2131363070, then 2131363075.
                                        // The chain only needs each id to exist and does not care
                                        // about the gaps.
                                        AppCompatImageView thirdImage = ViewBindings.findChildViewById(view, 2131363070);
                                        if (thirdImage != null) {
                                            id = 2131363075;
                                            AppCompatImageView fourthImage = ViewBindings.findChildViewById(view, 2131363075);
                                            if (fourthImage != null) {
                                                id = 2131363076;
                                                AppCompatImageView fifthImage = ViewBindings.findChildViewById(view, 2131363076);
                                                if (fifthImage != null) {
                                                    id = 2131363077;
                                                    AppCompatImageView sixthImage = ViewBindings.findChildViewById(view, 2131363077);
                                                    // This is the last of the six images. Reaching the
                                                    // boldButton step proves that all six image ids
                                                    // resolved to views of the right class.
                                                    if (sixthImage != null) {
                                                        id = 2131363137;
                                                        // The button has a custom type from the base view
                                                        // package, so the usual ClassCastException rule
                                                        // applies if the layout declares another button
                                                        // class here.
                                                        BoldButton boldButton = ViewBindings.findChildViewById(view, 2131363137);
                                                        if (boldButton != null) {
                                                            // Unlike the surrounding steps, this id comes from a
                                                            // constant in another package's R class rather than
                                                            // a literal. The same constant is stored in id and
                                                            // used for the search, so the error message stays
                                                            // consistent even if that constant's value changes
                                                            // between builds.
                                                            id = com.appsflyer.R.id.info;
                                                            // The lookup uses the same constant as the line
                                                            // above. The view at that id must be an
                                                            // AppCompatImageView for the assignment to succeed.
                                                            AppCompatImageView infoImage = ViewBindings.findChildViewById(view, com.appsflyer.R.id.info);
                                                            if (infoImage != null) {
                                                                id = 2131363172;
                                                                // The literal chain resumes here after the
                                                                // constant-based step. Its ids keep rising, with
                                                                // 2131363172 following 2131363137 before the
                                                                // constant.
                                                                AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, 2131363172);
                                                                if (checkBox != null) {
                                                                    id = 2131363173;
                                                                    // The checkbox is found before this layout. The
                                                                    // search treats each id independently, so it does
                                                                    // not matter whether one view sits inside the other,
                                                                    // only that both ids exist beneath the root.
                                                                    RelativeLayout checkBoxLayout = ViewBindings.findChildViewById(view, 2131363173);
                                                                    if (checkBoxLayout != null) {
                                                                        id = 2131363176;
                                                                        // Title and subtitle are separate required steps. A
                                                                        // layout that drops the subtitle but keeps the title
                                                                        // fails at 2131363177, and progressBar and
                                                                        // everything after it are never searched.
                                                                        AppCompatTextView titleText = ViewBindings.findChildViewById(view, 2131363176);
                                                                        if (titleText != null) {
                                                                            id = 2131363177;
                                                                            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, 2131363177);
                                                                            if (subtitleText != null) {
                                                                                id = 2131363178;
                                                                                // This is the first ProgressBar lookup, with a
                                                                                // ProgressBar declared as its type. A subclass in
                                                                                // the layout is accepted, but an unrelated view
                                                                                // class at this id throws.
                                                                                ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131363178);
                                                                                if (progressBar != null) {
                                                                                    id = 2131363179;
                                                                                    AppCompatImageView iconImage = ViewBindings.findChildViewById(view, 2131363179);
                                                                                    if (iconImage != null) {
                                                                                        id = 2131363180;
                                                                                        // Bind does not require a particular widget class
                                                                                        // here. Any view at this id satisfies the check, and
                                                                                        // the binding keeps it as View.
                                                                                        View divider = ViewBindings.findChildViewById(view, 2131363180);
                                                                                        if (divider != null) {
                                                                                            id = 2131363181;
                                                                                            // This is the eighth of eight consecutive ids from
                                                                                            // 2131363172 to 2131363181. Each still gets its own
                                                                                            // null check, so the contiguous run has no special
                                                                                            // handling.
                                                                                            RelativeLayout rowLayout = ViewBindings.findChildViewById(view, 2131363181);
                                                                                            if (rowLayout != null) {
                                                                                                id = 2131363697;
                                                                                                // The chain jumps from 2131363181 to 2131363697
                                                                                                // here. The jump has no effect beyond ordering,
                                                                                                // since each lookup stands alone.
                                                                                                AppCompatImageView rowImage = ViewBindings.findChildViewById(view, 2131363697);
                                                                                                if (rowImage != null) {
                                                                                                    id = 2131363698;
                                                                                                    AppCompatTextView rowText = ViewBindings.findChildViewById(view, 2131363698);
                                                                                                    if (rowText != null) {
                                                                                                        id = 2131363701;
                                                                                                        // These are required in order: rowLayout, rowImage
                                                                                                        // and rowText first, then this sectionLayout. A
                                                                                                        // layout missing both rowText and sectionLayout
                                                                                                        // reports rowText, because its id is checked first.
                                                                                                        RelativeLayout sectionLayout = ViewBindings.findChildViewById(view, 2131363701);
                                                                                                        if (sectionLayout != null) {
                                                                                                            id = 2131363703;
                                                                                                            // Three labels follow, each an AppCompatTextView at
                                                                                                            // its own id. If a layout lacks both label2
                                                                                                            // (2131363706) and toolbar (2131364617), bind
                                                                                                            // reports label2 and never searches for toolbar.
                                                                                                            AppCompatTextView label1 = ViewBindings.findChildViewById(view, 2131363703);
                                                                                                            if (label1 != null) {
                                                                                                                id = 2131363706;
                                                                                                                AppCompatTextView label2 = ViewBindings.findChildViewById(view, 2131363706);
                                                                                                                if (label2 != null) {
                                                                                                                    id = 2131363709;
                                                                                                                    AppCompatTextView label3 = ViewBindings.findChildViewById(view, 2131363709);
                                                                                                                    if (label3 != null) {
                                                                                                                        id = 2131363903;
                                                                                                                        // Reaching this step means 28 lookups have already
                                                                                                                        // succeeded. A failure here still discards all of
                                                                                                                        // them, and no partial binding is returned.
                                                                                                                        AppCompatImageView arrowImage = ViewBindings.findChildViewById(view, 2131363903);
                                                                                                                        if (arrowImage != null) {
                                                                                                                            id = 2131363923;
                                                                                                                            // Each input and its TextInputLayout are looked up
                                                                                                                            // as separate steps, input first. A layout that
                                                                                                                            // keeps the wrapper but drops the inner field fails
                                                                                                                            // at the input's id, 2131363923 here.
                                                                                                                            DefaultTextInputEditText firstInput = ViewBindings.findChildViewById(view, 2131363923);
                                                                                                                            if (firstInput != null) {
                                                                                                                                id = 2131363924;
                                                                                                                                // The wrapper must be a TextInputLayout from the
                                                                                                                                // material library. Bind checks only its id and
                                                                                                                                // class, not whether firstInput lies inside it.
                                                                                                                                TextInputLayout firstInputLayout = ViewBindings.findChildViewById(view, 2131363924);
                                                                                                                                if (firstInputLayout != null) {
                                                                                                                                    id = 2131363927;
                                                                                                                                    // The second input pair follows the same
                                                                                                                                    // input-then-wrapper order as the first, with ids
                                                                                                                                    // 2131363927 and 2131363928.
                                                                                                                                    DefaultTextInputEditText secondInput = ViewBindings.findChildViewById(view, 2131363927);
                                                                                                                                    if (secondInput != null) {
                                                                                                                                        id = 2131363928;
                                                                                                                                        TextInputLayout secondInputLayout = ViewBindings.findChildViewById(view, 2131363928);
                                                                                                                                        if (secondInputLayout != null) {
                                                                                                                                            id = 2131363929;
                                                                                                                                            // This input's class differs from the
                                                                                                                                            // DefaultTextInputEditText used by the other inputs.
                                                                                                                                            // A layout that declares the default class at this
                                                                                                                                            // id throws ClassCastException here unless the
                                                                                                                                            // classes are related by inheritance.
                                                                                                                                            MapDefaultTextInputEditText mapInput = ViewBindings.findChildViewById(view, 2131363929);
                                                                                                                                            if (mapInput != null) {
                                                                                                                                                id = 2131363930;
                                                                                                                                                // This is the third MaxHeightRecyclerView, bound by
                                                                                                                                                // its own id. The same class appears at 2131362491
                                                                                                                                                // and 2131362492 earlier in the chain.
                                                                                                                                                MaxHeightRecyclerView listView = ViewBindings.findChildViewById(view, 2131363930);
                                                                                                                                                if (listView != null) {
                                                                                                                                                    id = 2131363931;
                                                                                                                                                    // The view at this id must be a DefaultTextView or a
                                                                                                                                                    // subclass, so a plain TextView here would fail the
                                                                                                                                                    // assignment even though it exists.
                                                                                                                                                    DefaultTextView emptyText = ViewBindings.findChildViewById(view, 2131363931);
                                                                                                                                                    if (emptyText != null) {
                                                                                                                                                        id = 2131363932;
                                                                                                                                                        // This is a LinearLayoutCompat, not a plain
                                                                                                                                                        // LinearLayout, so the two layout types are not
                                                                                                                                                        // interchangeable at their ids.
                                                                                                                                                        LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(view, 2131363932);
                                                                                                                                                        if (buttonBar != null) {
                                                                                                                                                            id = 2131363934;
                                                                                                                                                            RelativeLayout mapLayout = ViewBindings.findChildViewById(view, 2131363934);
                                                                                                                                                            if (mapLayout != null) {
                                                                                                                                                                id = 2131363938;
                                                                                                                                                                // This is the second field of the map-specific input
                                                                                                                                                                // class. Its id, 2131363938, differs from mapInput's
                                                                                                                                                                // 2131363929, so each binds to its own view.
                                                                                                                                                                MapDefaultTextInputEditText mapAddressInput = ViewBindings.findChildViewById(view, 2131363938);
                                                                                                                                                                if (mapAddressInput != null) {
                                                                                                                                                                    id = 2131363939;
                                                                                                                                                                    // The preview view has a custom type, and bind needs
                                                                                                                                                                    // it like any other view. A layout without it cannot
                                                                                                                                                                    // be bound at all, even if the code using the
                                                                                                                                                                    // binding never touches it.
                                                                                                                                                                    MapPreview mapPreview = ViewBindings.findChildViewById(view, 2131363939);
                                                                                                                                                                    if (mapPreview != null) {
                                                                                                                                                                        id = 2131363940;
                                                                                                                                                                        // The third input pair again puts the input, at
                                                                                                                                                                        // 2131363940, before its wrapper, at 2131363941.
                                                                                                                                                                        DefaultTextInputEditText thirdInput = ViewBindings.findChildViewById(view, 2131363940);
                                                                                                                                                                        if (thirdInput != null) {
                                                                                                                                                                            id = 2131363941;
                                                                                                                                                                            TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(view, 2131363941);
                                                                                                                                                                            if (thirdInputLayout != null) {
                                                                                                                                                                                id = 2131363942;
                                                                                                                                                                                // The phone group is looked up as three steps: this
                                                                                                                                                                                // container, then the input, then its
                                                                                                                                                                                // TextInputLayout. A failure at any of them stops
                                                                                                                                                                                // the chain there.
                                                                                                                                                                                ConstraintLayout phoneContainer = ViewBindings.findChildViewById(view, 2131363942);
                                                                                                                                                                                if (phoneContainer != null) {
                                                                                                                                                                                    id = 2131363943;
                                                                                                                                                                                    // The phone input's class is specific to this field.
                                                                                                                                                                                    // A generic edit text at id 2131363943 throws
                                                                                                                                                                                    // ClassCastException on assignment.
                                                                                                                                                                                    PhoneDefaultEditText phoneInput = ViewBindings.findChildViewById(view, 2131363943);
                                                                                                                                                                                    if (phoneInput != null) {
                                                                                                                                                                                        id = 2131363944;
                                                                                                                                                                                        TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(view, 2131363944);
                                                                                                                                                                                        if (phoneInputLayout != null) {
                                                                                                                                                                                            id = 2131363947;
                                                                                                                                                                                            // The fourth input pair finishes the run of input
                                                                                                                                                                                            // and wrapper pairs. After it the chain moves on to
                                                                                                                                                                                            // text and image views.
                                                                                                                                                                                            DefaultTextInputEditText fourthInput = ViewBindings.findChildViewById(view, 2131363947);
                                                                                                                                                                                            if (fourthInput != null) {
                                                                                                                                                                                                id = 2131363948;
                                                                                                                                                                                                TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(view, 2131363948);
                                                                                                                                                                                                if (fourthInputLayout != null) {
                                                                                                                                                                                                    id = 2131363949;
                                                                                                                                                                                                    // Reaching this point means 47 lookups succeeded.
                                                                                                                                                                                                    // The remaining steps from here to the end of the
                                                                                                                                                                                                    // chain are just as required as the earlier ones.
                                                                                                                                                                                                    AppCompatTextView hintText = ViewBindings.findChildViewById(view, 2131363949);
                                                                                                                                                                                                    if (hintText != null) {
                                                                                                                                                                                                        id = 2131363988;
                                                                                                                                                                                                        // The chain skips from 2131363949 to 2131363988 and
                                                                                                                                                                                                        // then to 2131364127. As before, only the order
                                                                                                                                                                                                        // matters: it decides which missing view is named
                                                                                                                                                                                                        // first.
                                                                                                                                                                                                        AppCompatImageView clearImage = ViewBindings.findChildViewById(view, 2131363988);
                                                                                                                                                                                                        if (clearImage != null) {
                                                                                                                                                                                                            id = 2131364127;
                                                                                                                                                                                                            AppCompatTextView actionText = ViewBindings.findChildViewById(view, 2131364127);
                                                                                                                                                                                                            if (actionText != null) {
                                                                                                                                                                                                                id = 2131364132;
                                                                                                                                                                                                                AppCompatImageView actionImage = ViewBindings.findChildViewById(view, 2131364132);
                                                                                                                                                                                                                if (actionImage != null) {
                                                                                                                                                                                                                    id = 2131364136;
                                                                                                                                                                                                                    // The status text comes before its RelativeLayout in
                                                                                                                                                                                                                    // the chain, so a layout missing both reports the
                                                                                                                                                                                                                    // text's id, 2131364136.
                                                                                                                                                                                                                    AppCompatTextView statusText = ViewBindings.findChildViewById(view, 2131364136);
                                                                                                                                                                                                                    if (statusText != null) {
                                                                                                                                                                                                                        id = 2131364137;
                                                                                                                                                                                                                        RelativeLayout statusLayout = ViewBindings.findChildViewById(view, 2131364137);
                                                                                                                                                                                                                        if (statusLayout != null) {
                                                                                                                                                                                                                            id = 2131364140;
                                                                                                                                                                                                                            // Four detail texts follow with ids 2131364140,
                                                                                                                                                                                                                            // 2131364150, 2131364152 and 2131364153. Each needs
                                                                                                                                                                                                                            // its own match, and they are not interchangeable,
                                                                                                                                                                                                                            // so swapping two ids in the layout swaps the fields
                                                                                                                                                                                                                            // without any error.
                                                                                                                                                                                                                            AppCompatTextView detailText1 = ViewBindings.findChildViewById(view, 2131364140);
                                                                                                                                                                                                                            if (detailText1 != null) {
                                                                                                                                                                                                                                id = 2131364150;
                                                                                                                                                                                                                                AppCompatTextView detailText2 = ViewBindings.findChildViewById(view, 2131364150);
                                                                                                                                                                                                                                if (detailText2 != null) {
                                                                                                                                                                                                                                    id = 2131364152;
                                                                                                                                                                                                                                    AppCompatTextView detailText3 = ViewBindings.findChildViewById(view, 2131364152);
                                                                                                                                                                                                                                    if (detailText3 != null) {
                                                                                                                                                                                                                                        id = 2131364153;
                                                                                                                                                                                                                                        AppCompatTextView detailText4 = ViewBindings.findChildViewById(view, 2131364153);
                                                                                                                                                                                                                                        if (detailText4 != null) {
                                                                                                                                                                                                                                            id = 2131364155;
                                                                                                                                                                                                                                            // The spinner must be an AppCompatSpinner or a
                                                                                                                                                                                                                                            // subclass. A framework Spinner that is not a
                                                                                                                                                                                                                                            // subclass would fail the assignment.
                                                                                                                                                                                                                                            AppCompatSpinner spinner = ViewBindings.findChildViewById(view, 2131364155);
                                                                                                                                                                                                                                            if (spinner != null) {
                                                                                                                                                                                                                                                id = 2131364156;
                                                                                                                                                                                                                                                AppCompatTextView spinnerLabel = ViewBindings.findChildViewById(view, 2131364156);
                                                                                                                                                                                                                                                if (spinnerLabel != null) {
                                                                                                                                                                                                                                                    id = 2131364157;
                                                                                                                                                                                                                                                    // This is the second LinearLayoutCompat field after
                                                                                                                                                                                                                                                    // buttonBar. Like the other same-type pairs, only
                                                                                                                                                                                                                                                    // the id tells them apart.
                                                                                                                                                                                                                                                    LinearLayoutCompat footerBar = ViewBindings.findChildViewById(view, 2131364157);
                                                                                                                                                                                                                                                    if (footerBar != null) {
                                                                                                                                                                                                                                                        id = 2131364300;
                                                                                                                                                                                                                                                        RelativeLayout footerLayout = ViewBindings.findChildViewById(view, 2131364300);
                                                                                                                                                                                                                                                        if (footerLayout != null) {
                                                                                                                                                                                                                                                            id = 2131364301;
                                                                                                                                                                                                                                                            // This is a plain View like divider, so any class at
                                                                                                                                                                                                                                                            // this id passes and only absence fails.
                                                                                                                                                                                                                                                            View separator = ViewBindings.findChildViewById(view, 2131364301);
                                                                                                                                                                                                                                                            if (separator != null) {
                                                                                                                                                                                                                                                                id = 2131364304;
                                                                                                                                                                                                                                                                AppCompatTextView noteText = ViewBindings.findChildViewById(view, 2131364304);
                                                                                                                                                                                                                                                                if (noteText != null) {
                                                                                                                                                                                                                                                                    id = 2131364306;
                                                                                                                                                                                                                                                                    RelativeLayout noteLayout = ViewBindings.findChildViewById(view, 2131364306);
                                                                                                                                                                                                                                                                    if (noteLayout != null) {
                                                                                                                                                                                                                                                                        id = 2131364383;
                                                                                                                                                                                                                                                                        // This second ProgressBar has its own id,
                                                                                                                                                                                                                                                                        // 2131364383, separate from progressBar's
                                                                                                                                                                                                                                                                        // 2131363178. Both must be present.
                                                                                                                                                                                                                                                                        ProgressBar loadingBar = ViewBindings.findChildViewById(view, 2131364383);
                                                                                                                                                                                                                                                                        if (loadingBar != null) {
                                                                                                                                                                                                                                                                            id = 2131364610;
                                                                                                                                                                                                                                                                            AppCompatTextView submitText = ViewBindings.findChildViewById(view, 2131364610);
                                                                                                                                                                                                                                                                            if (submitText != null) {
                                                                                                                                                                                                                                                                                id = 2131364617;
                                                                                                                                                                                                                                                                                // This is the AndroidX Toolbar type, so a framework
                                                                                                                                                                                                                                                                                // Toolbar at this id would not be assignable here
                                                                                                                                                                                                                                                                                // and would fail at this step.
                                                                                                                                                                                                                                                                                Toolbar toolbar = ViewBindings.findChildViewById(view, 2131364617);
                                                                                                                                                                                                                                                                                if (toolbar != null) {
                                                                                                                                                                                                                                                                                    id = 2131364619;
                                                                                                                                                                                                                                                                                    // The app bar comes after the toolbar in the chain.
                                                                                                                                                                                                                                                                                    // If a layout is missing both, the error names the
                                                                                                                                                                                                                                                                                    // toolbar.
                                                                                                                                                                                                                                                                                    AppBarLayout appBar = ViewBindings.findChildViewById(view, 2131364619);
                                                                                                                                                                                                                                                                                    if (appBar != null) {
                                                                                                                                                                                                                                                                                        id = 2131364627;
                                                                                                                                                                                                                                                                                        // This is the final lookup. When this check passes,
                                                                                                                                                                                                                                                                                        // all 69 child lookups have returned views of their
                                                                                                                                                                                                                                                                                        // declared types.
                                                                                                                                                                                                                                                                                        BoldTextView boldTitle = ViewBindings.findChildViewById(view, 2131364627);
                                                                                                                                                                                                                                                                                        if (boldTitle != null) {
                                                                                                                                                                                                                                                                                            // Reached only when every lookup succeeded. The root
                                                                                                                                                                                                                                                                                            // argument is the original view cast to
                                                                                                                                                                                                                                                                                            // RelativeLayout. That cast runs after all the
                                                                                                                                                                                                                                                                                            // lookups, so a root of another class passes every
                                                                                                                                                                                                                                                                                            // check and then throws ClassCastException here
                                                                                                                                                                                                                                                                                            // instead of the missing-view error.
                                                                                                                                                                                                                                                                                            return new PageLayoutBinding(
                                                                                                                                                                                                                                                                                                    (RelativeLayout) view,
                                                                                                                                                                                                                                                                                                    progressButton,
                                                                                                                                                                                                                                                                                                    container,
                                                                                                                                                                                                                                                                                                    scrollView,
                                                                                                                                                                                                                                                                                                    pager,
                                                                                                                                                                                                                                                                                                    recyclerView,
                                                                                                                                                                                                                                                                                                    secondRecyclerView,
                                                                                                                                                                                                                                                                                                    firstImage,
                                                                                                                                                                                                                                                                                                    secondImage,
                                                                                                                                                                                                                                                                                                    thirdImage,
                                                                                                                                                                                                                                                                                                    fourthImage,
                                                                                                                                                                                                                                                                                                    fifthImage,
                                                                                                                                                                                                                                                                                                    sixthImage,
                                                                                                                                                                                                                                                                                                    boldButton,
                                                                                                                                                                                                                                                                                                    infoImage,
                                                                                                                                                                                                                                                                                                    checkBox,
                                                                                                                                                                                                                                                                                                    checkBoxLayout,
                                                                                                                                                                                                                                                                                                    titleText,
                                                                                                                                                                                                                                                                                                    subtitleText,
                                                                                                                                                                                                                                                                                                    progressBar,
                                                                                                                                                                                                                                                                                                    iconImage,
                                                                                                                                                                                                                                                                                                    divider,
                                                                                                                                                                                                                                                                                                    rowLayout,
                                                                                                                                                                                                                                                                                                    rowImage,
                                                                                                                                                                                                                                                                                                    rowText,
                                                                                                                                                                                                                                                                                                    sectionLayout,
                                                                                                                                                                                                                                                                                                    label1,
                                                                                                                                                                                                                                                                                                    label2,
                                                                                                                                                                                                                                                                                                    label3,
                                                                                                                                                                                                                                                                                                    arrowImage,
                                                                                                                                                                                                                                                                                                    firstInput,
                                                                                                                                                                                                                                                                                                    firstInputLayout,
                                                                                                                                                                                                                                                                                                    secondInput,
                                                                                                                                                                                                                                                                                                    secondInputLayout,
                                                                                                                                                                                                                                                                                                    mapInput,
                                                                                                                                                                                                                                                                                                    listView,
                                                                                                                                                                                                                                                                                                    emptyText,
                                                                                                                                                                                                                                                                                                    buttonBar,
                                                                                                                                                                                                                                                                                                    mapLayout,
                                                                                                                                                                                                                                                                                                    mapAddressInput,
                                                                                                                                                                                                                                                                                                    mapPreview,
                                                                                                                                                                                                                                                                                                    thirdInput,
                                                                                                                                                                                                                                                                                                    thirdInputLayout,
                                                                                                                                                                                                                                                                                                    phoneContainer,
                                                                                                                                                                                                                                                                                                    phoneInput,
                                                                                                                                                                                                                                                                                                    phoneInputLayout,
                                                                                                                                                                                                                                                                                                    fourthInput,
                                                                                                                                                                                                                                                                                                    fourthInputLayout,
                                                                                                                                                                                                                                                                                                    hintText,
                                                                                                                                                                                                                                                                                                    clearImage,
                                                                                                                                                                                                                                                                                                    actionText,
                                                                                                                                                                                                                                                                                                    actionImage,
                                                                                                                                                                                                                                                                                                    statusText,
                                                                                                                                                                                                                                                                                                    statusLayout,
                                                                                                                                                                                                                                                                                                    detailText1,
                                                                                                                                                                                                                                                                                                    detailText2,
                                                                                                                                                                                                                                                                                                    detailText3,
                                                                                                                                                                                                                                                                                                    detailText4,
                                                                                                                                                                                                                                                                                                    spinner,
                                                                                                                                                                                                                                                                                                    spinnerLabel,
                                                                                                                                                                                                                                                                                                    footerBar,
                                                                                                                                                                                                                                                                                                    footerLayout,
                                                                                                                                                                                                                                                                                                    separator,
                                                                                                                                                                                                                                                                                                    noteText,
                                                                                                                                                                                                                                                                                                    noteLayout,
                                                                                                                                                                                                                                                                                                    loadingBar,
                                                                                                                                                                                                                                                                                                    submitText,
                                                                                                                                                                                                                                                                                                    toolbar,
                                                                                                                                                                                                                                                                                                    appBar,
                                                                                                                                                                                                                                                                                                    boldTitle
                                                                                                                                                                                                                                                                                            );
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
        // Reached only when a lookup returned null, with id holding the id of that view.
        // getResourceName turns the number into its package:type/entry name. If the id is not in
        // the view's resources, it throws Resources.NotFoundException, and that exception replaces
        // the intended message.
        String missingId = view.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, so callers that handle layout
        // problems must catch this type. The message is the fixed prefix followed by the resource
        // name. For example, if scrollView is the first missing view, the message ends with the
        // name of 2131362196.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Inflates with no parent and without attaching. With no parent to generate them from, the
     * root's layout attributes in the resource do not become LayoutParams, so the caller must
     * supply parameters when it places the root.
     */
    public static PageLayoutBinding inflate(LayoutInflater inflater) {
        // Delegates to the three-argument form, so inflation and binding follow that same path.
        // Passing false means the null container is never used for addView.
        return inflate(inflater, null, false);
    }
    /**
     * Always inflates with attachToRoot set to false and adds the view afterwards when asked.
     * Passing container to inflate still lets the root's layout attributes become LayoutParams
     * that suit container. If attachToParent is true, container must be non-null, because addView
     * is called on it directly.
     */
    public static PageLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Every binding made through the inflate methods uses this one layout resource. If this id
        // changes, bind still runs on the new tree and fails at the first chain id that the new
        // layout lacks.
        View root = inflater.inflate(2131558509, container, false);
        // The view is added before bind runs. If bind then throws for a missing view, the root
        // stays attached to container and no binding is returned, so callers that recover from
        // that exception may need to remove it.
        if (attachToParent) {
            // addView uses the LayoutParams made during inflation against container, so the root
            // is added with the sizes its layout declares.
            container.addView(root);
        }
        // Returns the binding for the inflated root whether or not it was attached. When it was
        // attached, the binding's root is the same object that was just added to container.
        return bind(root);
    }
}
