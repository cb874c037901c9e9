/*
 * Wraps the add_bank_dialog layout in an object whose public final fields point straight at its
 * views, so callers skip repeated lookups. inflate builds the view tree with no parent and passes
 * its root to bind. bind finds the seven required children, casts the root to ConstraintLayout and
 * calls the constructor, or throws NullPointerException naming the first child it could not find.
 * The fields are set once in the constructor, so one instance stays tied to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.LoadingClearableDefaultTextInputEditText;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to the views of the add_bank_dialog layout. bind only builds an instance
 * after every listed view has been found, so no field is null.
 */
public final class AddBankDialogBinding {
    /**
     * The layout root, cast from the view passed to bind; getRoot returns this same reference for
     * the caller to show or attach.
     */
    public final ConstraintLayout rootView;
    public final NestedScrollView addAccountContainer;
    public final LoadingClearableDefaultTextInputEditText bankName;
    public final RecyclerView bankNameResults;
    public final DefaultTextInputEditText accountNumber;
    public final TextInputLayout accountNumberContainer;
    public final BoldButton submitButton;
    public final BoldButton cancelButton;

    /**
     * Public, and it checks nothing itself: a caller other than bind must pass non-null views from
     * the same tree.
     */
    public AddBankDialogBinding(ConstraintLayout rootView, NestedScrollView addAccountContainer,
            LoadingClearableDefaultTextInputEditText bankName, RecyclerView bankNameResults,
            DefaultTextInputEditText accountNumber, TextInputLayout accountNumberContainer,
            BoldButton submitButton, BoldButton cancelButton) {
        this.rootView = rootView;
        this.addAccountContainer = addAccountContainer;
        this.bankName = bankName;
        this.bankNameResults = bankNameResults;
        this.accountNumber = accountNumber;
        this.accountNumberContainer = accountNumberContainer;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates add_bank_dialog without a parent, for a dialog's setContentView.
     */
    public static AddBankDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent no container layout params are applied to the root, and false keeps
        // the view unattached, so the caller decides where it goes.
        View root = inflater.inflate(R.layout.add_bank_dialog, null, false);
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is missing; rootView must be the add_bank_dialog root, a ConstraintLayout.
     */
    public static AddBankDialogBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.add_account_container;
        // findChildViewById searches below rootView, and its result is assigned to the declared
        // type, so a view of another class at this ID fails with ClassCastException rather than
        // the NullPointerException below.
        NestedScrollView addAccountContainer = ViewBindings.findChildViewById(rootView, R.id.add_account_container);
        if (addAccountContainer != null) {
            id = R.id.bank_name;
            LoadingClearableDefaultTextInputEditText bankName = ViewBindings.findChildViewById(rootView, R.id.bank_name);
            if (bankName != null) {
                id = R.id.bank_name_results;
                RecyclerView bankNameResults = ViewBindings.findChildViewById(rootView, R.id.bank_name_results);
                if (bankNameResults != null) {
                    id = R.id.account_number;
                    DefaultTextInputEditText accountNumber = ViewBindings.findChildViewById(rootView, R.id.account_number);
                    if (accountNumber != null) {
                        id = R.id.account_number_container;
                        TextInputLayout accountNumberContainer = ViewBindings.findChildViewById(rootView, R.id.account_number_container);
                        if (accountNumberContainer != null) {
                            id = R.id.submit_button;
                            BoldButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
                            if (submitButton != null) {
                                id = R.id.cancel_button;
                                BoldButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
                                if (cancelButton != null) {
                                    // The root is cast only here, after all seven children were
                                    // found, so a root that is not a ConstraintLayout throws
                                    // ClassCastException even when every child exists.
                                    return new AddBankDialogBinding((ConstraintLayout) rootView, addAccountContainer, bankName, bankNameResults, accountNumber, accountNumberContainer, submitButton, cancelButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID set just before the lookup that returned null; a layout lacking
        // only submit_button reports submit_button, since the five lookups before it succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
