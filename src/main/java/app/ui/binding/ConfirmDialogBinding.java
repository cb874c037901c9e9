/*
 * Gathers the twenty-nine views of a confirmation dialog layout into one holder whose fields never
 * change after construction. bind performs twenty-seven lookups under the root in a fixed order,
 * each nested inside the success of the one before it. The first absent child ends the chain with
 * a NullPointerException naming that child, and no later lookup runs. The root itself is cast to
 * RelativeLayout and fills two fields, rootLayout and sceneLayout, which brings the total to
 * twenty-nine. Callers can then reach any button, text or layout of the dialog through these
 * fields without further id searches.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;

public final class ConfirmDialogBinding {
    public final LinearLayout bottomBar;
    public final LinearLayout buttonRow;
    public final DefaultButton cancelButton;
    public final BoldTextView captionText;
    public final DefaultButton centerButton;
    public final AppCompatImageView closeIcon;
    public final BoldTextView copyrightText;
    public final View divider;
    public final RelativeLayout firstPanel;
    public final LinearLayout firstRow;
    public final BoldTextView footerHintText;
    public final LinearLayout footerLayout;
    public final DefaultButton footerLinkButton;
    public final BoldTextView footerLinkText;
    public final BoldTextView footerNoteText;
    public final BoldTextView headerText;
    public final DefaultButton primaryButton;
    public final BoldTextView primaryText;
    /**
     * When the holder comes from bind this is the root passed in, and sceneLayout holds the very
     * same object.
     */
    public final RelativeLayout rootLayout;
    public final DefaultButton rowButton;
    /**
     * Filled from the constructor's sixth argument; bind passes the root there, so this field
     * equals rootLayout rather than a separate child.
     */
    public final RelativeLayout sceneLayout;
    public final LinearLayout secondRow;
    public final DefaultButton secondaryButton;
    public final BoldTextView secondaryText;
    public final RelativeLayout sheetLayout;
    public final DefaultButton submitButton;
    public final BoldTextView subtitleText;
    public final LinearLayout thirdRow;
    public final BoldTextView titleText;

    /**
     * Takes twenty-nine positional arguments, and many share a type: ten BoldTextView, seven
     * DefaultButton, six LinearLayout and four RelativeLayout. The compiler therefore cannot catch
     * a swapped pair of the same type. Any reordering of these parameters must be mirrored in the
     * call in bind, or views silently land in the wrong fields.
     */
    public ConfirmDialogBinding(RelativeLayout relativeLayout, DefaultButton defaultButton, BoldTextView boldTextView, BoldTextView boldTextView2, BoldTextView boldTextView3, RelativeLayout relativeLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout3, LinearLayout linearLayout4, RelativeLayout relativeLayout4, BoldTextView boldTextView4, AppCompatImageView appCompatImageView, LinearLayout linearLayout5, DefaultButton defaultButton2, View view, DefaultButton defaultButton3, DefaultButton defaultButton4, BoldTextView boldTextView5, BoldTextView boldTextView6, LinearLayout linearLayout6, DefaultButton defaultButton5, BoldTextView boldTextView7, BoldTextView boldTextView8, DefaultButton defaultButton6, DefaultButton defaultButton7, BoldTextView boldTextView9, BoldTextView boldTextView10) {
        this.rootLayout = relativeLayout;
        this.cancelButton = defaultButton;
        this.captionText = boldTextView;
        this.copyrightText = boldTextView2;
        this.headerText = boldTextView3;
        // Receives the root again when built by bind, so code that changes sceneLayout's
        // properties is changing rootLayout's too.
        this.sceneLayout = relativeLayout2;
        this.firstRow = linearLayout;
        this.secondRow = linearLayout2;
        this.thirdRow = linearLayout3;
        // bind's local relativeLayout2 lands here, and its relativeLayout3 lands in sheetLayout
        // two lines down. The local names are numbered in lookup order, while the parameter names
        // are shifted by one because the root occupies two parameters.
        this.firstPanel = relativeLayout3;
        this.bottomBar = linearLayout4;
        this.sheetLayout = relativeLayout4;
        this.titleText = boldTextView4;
        this.closeIcon = appCompatImageView;
        this.footerLayout = linearLayout5;
        this.centerButton = defaultButton2;
        this.divider = view;
        this.rowButton = defaultButton3;
        this.submitButton = defaultButton4;
        this.subtitleText = boldTextView5;
        this.footerHintText = boldTextView6;
        this.buttonRow = linearLayout6;
        this.footerLinkButton = defaultButton5;
        this.footerLinkText = boldTextView7;
        this.footerNoteText = boldTextView8;
        this.secondaryButton = defaultButton6;
        this.primaryButton = defaultButton7;
        this.secondaryText = boldTextView9;
        this.primaryText = boldTextView10;
    }

    /**
     * Walks the lookups in the order their ids are assigned below; the holder is built only when
     * all twenty-seven come back non-null, otherwise control falls through to the throw at the
     * end.
     */
    public static ConfirmDialogBinding bind(View view) {
        // id of the view being looked up, named in the exception if it is missing
        int id = 2131362188;
        // A missing first child short-circuits everything, including the root cast further down,
        // so in that case the root's type is never checked.
        DefaultButton defaultButton = (DefaultButton) ViewBindings.findChildViewById(view, 2131362188);
        if (defaultButton != null) {
            id = 2131362263;
            BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131362263);
            // Because each check nests the next lookup, only the earliest missing view is
            // reported. If a layout lacks several of these views, the message names only the first
            // in this order, and fixing it may reveal the next.
            if (boldTextView != null) {
                id = 2131362267;
                BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(view, 2131362267);
                if (boldTextView2 != null) {
                    id = 2131362268;
                    BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(view, 2131362268);
                    if (boldTextView3 != null) {
                        // The root cast sits after the fourth lookup. If any of the first four
                        // children is absent, a root that is not a RelativeLayout still yields the
                        // missing-view error. From here on, a wrong root type throws
                        // ClassCastException first.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        id = 2131362378;
                        // The three row layouts are looked up back to back and end up in firstRow,
                        // secondRow and thirdRow in that order.
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362378);
                        if (linearLayout != null) {
                            id = 2131362379;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362379);
                            if (linearLayout2 != null) {
                                id = 2131362380;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362380);
                                if (linearLayout3 != null) {
                                    id = 2131362381;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362381);
                                    if (relativeLayout2 != null) {
                                        id = 2131363166;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363166);
                                        if (linearLayout4 != null) {
                                            id = 2131363717;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363717);
                                            if (relativeLayout3 != null) {
                                                id = 2131363857;
                                                BoldTextView boldTextView4 = (BoldTextView) ViewBindings.findChildViewById(view, 2131363857);
                                                if (boldTextView4 != null) {
                                                    id = 2131363862;
                                                    // The close icon is cast to AppCompatImageView; an
                                                    // ordinary ImageView under this id would pass the
                                                    // null check only to fail the cast.
                                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363862);
                                                    if (appCompatImageView != null) {
                                                        id = 2131363963;
                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363963);
                                                        if (linearLayout5 != null) {
                                                            id = 2131364060;
                                                            DefaultButton defaultButton2 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364060);
                                                            if (defaultButton2 != null) {
                                                                id = 2131364634;
                                                                // The divider is kept as a plain View with no cast,
                                                                // so any view type under that id is accepted here.
                                                                View dividerView = ViewBindings.findChildViewById(view, 2131364634);
                                                                if (dividerView != null) {
                                                                    id = 2131364666;
                                                                    DefaultButton defaultButton3 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364666);
                                                                    if (defaultButton3 != null) {
                                                                        id = 2131364680;
                                                                        DefaultButton defaultButton4 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364680);
                                                                        if (defaultButton4 != null) {
                                                                            id = 2131364685;
                                                                            BoldTextView boldTextView5 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364685);
                                                                            if (boldTextView5 != null) {
                                                                                id = 2131364747;
                                                                                BoldTextView boldTextView6 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364747);
                                                                                if (boldTextView6 != null) {
                                                                                    id = 2131364748;
                                                                                    // This LinearLayout is stored as buttonRow, distinct
                                                                                    // from bottomBar and footerLayout, which come from
                                                                                    // earlier lookups in the chain.
                                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, 2131364748);
                                                                                    if (linearLayout6 != null) {
                                                                                        id = 2131364752;
                                                                                        DefaultButton defaultButton5 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364752);
                                                                                        if (defaultButton5 != null) {
                                                                                            id = 2131364757;
                                                                                            BoldTextView boldTextView7 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364757);
                                                                                            if (boldTextView7 != null) {
                                                                                                id = 2131364758;
                                                                                                BoldTextView boldTextView8 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364758);
                                                                                                if (boldTextView8 != null) {
                                                                                                    id = 2131364766;
                                                                                                    DefaultButton defaultButton6 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364766);
                                                                                                    if (defaultButton6 != null) {
                                                                                                        id = 2131364767;
                                                                                                        DefaultButton defaultButton7 = (DefaultButton) ViewBindings.findChildViewById(view, 2131364767);
                                                                                                        if (defaultButton7 != null) {
                                                                                                            id = 2131364768;
                                                                                                            BoldTextView boldTextView9 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364768);
                                                                                                            if (boldTextView9 != null) {
                                                                                                                id = 2131364770;
                                                                                                                BoldTextView boldTextView10 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364770);
                                                                                                                if (boldTextView10 != null) {
                                                                                                                    // The root goes in twice, as first and sixth
                                                                                                                    // argument. The remaining locals follow lookup
                                                                                                                    // order, which matches the constructor's parameter
                                                                                                                    // order one to one. For example, dividerView is the
                                                                                                                    // seventeenth argument and the seventeenth parameter
                                                                                                                    // is the one assigned to divider.
                                                                                                                    return new ConfirmDialogBinding(relativeLayout, defaultButton, boldTextView, boldTextView2, boldTextView3, relativeLayout, linearLayout, linearLayout2, linearLayout3, relativeLayout2, linearLayout4, relativeLayout3, boldTextView4, appCompatImageView, linearLayout5, defaultButton2, dividerView, defaultButton3, defaultButton4, boldTextView5, boldTextView6, linearLayout6, defaultButton5, boldTextView7, boldTextView8, defaultButton6, defaultButton7, boldTextView9, boldTextView10);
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
        // id holds the value assigned just before the failing lookup. getResourceName turns it
        // into the resource's full name for the message, and it throws Resources.NotFoundException
        // instead if the root's resources do not know that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
