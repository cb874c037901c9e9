package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the amount and payment method rows of the invoice editor (layout
 * trx_edit_amount). Where several fields share one id, the invoice editor reaches the same view
 * under each of those names. When built through bind, no field is null.
 */
public final class TrxEditAmountBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CurrencySignedLightTextInputEditText amountInput;

    @NonNull
    public final DefaultTextView transactionDetailsAmountError;

    @NonNull
    public final LightTextInputEditText transactionDetailsDiscountedAmountField;

    @NonNull
    public final DefaultTextView tvFormula;

    @NonNull
    public final RadioGroup paymentMethodGroup;

    @NonNull
    public final DefaultTextView transactionDetailsMethodLabel;

    @NonNull
    public final DefaultTextView paymentMethodValue;

    @NonNull
    public final DefaultTextView transactionDetailsMethodError;

    private TrxEditAmountBinding(@NonNull LinearLayout root,
            @NonNull CurrencySignedLightTextInputEditText amountInput,
            @NonNull DefaultTextView transactionDetailsAmountError,
            @NonNull LightTextInputEditText transactionDetailsDiscountedAmountField,
            @NonNull DefaultTextView tvFormula,
            @NonNull RadioGroup paymentMethodGroup,
            @NonNull DefaultTextView transactionDetailsMethodLabel,
            @NonNull DefaultTextView paymentMethodValue,
            @NonNull DefaultTextView transactionDetailsMethodError) {
        this.root = root;
        this.amountInput = amountInput;
        this.transactionDetailsAmountError = transactionDetailsAmountError;
        this.transactionDetailsDiscountedAmountField = transactionDetailsDiscountedAmountField;
        this.tvFormula = tvFormula;
        this.paymentMethodGroup = paymentMethodGroup;
        this.transactionDetailsMethodLabel = transactionDetailsMethodLabel;
        this.paymentMethodValue = paymentMethodValue;
        this.transactionDetailsMethodError = transactionDetailsMethodError;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code amountInput} under the name the invoice editor reads. */
    public CurrencySignedLightTextInputEditText getTransactionDetailsAmountField() {
        return amountInput;
    }

    /** {@code amountInput} under the name the invoice editor reads. */
    public CurrencySignedLightTextInputEditText getAmountField() {
        return amountInput;
    }

    /** {@code amountInput} under the name the invoice editor reads. */
    public CurrencySignedLightTextInputEditText getTotalPriceInput() {
        return amountInput;
    }

    /** {@code tvFormula} under the name the invoice editor reads. */
    public DefaultTextView getAmountFormula() {
        return tvFormula;
    }

    /** {@code paymentMethodGroup} under the name the invoice editor reads. */
    public RadioGroup getTransactionDetailsMethodRadioGroup() {
        return paymentMethodGroup;
    }

    /** {@code paymentMethodGroup} under the name the invoice editor reads. */
    public RadioGroup getRadioGroup() {
        return paymentMethodGroup;
    }

    /** {@code paymentMethodGroup} under the name the invoice editor reads. */
    public RadioGroup getPaymentMethodContainer() {
        return paymentMethodGroup;
    }

    /** {@code transactionDetailsMethodLabel} under the name the invoice editor reads. */
    public DefaultTextView getMethodLabel() {
        return transactionDetailsMethodLabel;
    }

    /** {@code transactionDetailsMethodLabel} under the name the invoice editor reads. */
    public DefaultTextView getPaymentMethodLabel() {
        return transactionDetailsMethodLabel;
    }

    @NonNull
    public static TrxEditAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditAmountBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.transaction_details_amount_field;
            CurrencySignedLightTextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.transaction_details_amount_error;
            DefaultTextView transactionDetailsAmountError = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsAmountError == null) {
                break missingId;
            }

            id = R.id.transaction_details_discounted_amount_field;
            LightTextInputEditText transactionDetailsDiscountedAmountField = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsDiscountedAmountField == null) {
                break missingId;
            }

            id = R.id.amount_formula;
            DefaultTextView tvFormula = ViewBindings.findChildViewById(rootView, id);
            if (tvFormula == null) {
                break missingId;
            }

            id = R.id.payment_method_group;
            RadioGroup paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodGroup == null) {
                break missingId;
            }

            id = R.id.payment_method_label;
            DefaultTextView transactionDetailsMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsMethodLabel == null) {
                break missingId;
            }

            id = R.id.payment_method_value;
            DefaultTextView paymentMethodValue = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodValue == null) {
                break missingId;
            }

            id = R.id.transaction_details_method_error;
            DefaultTextView transactionDetailsMethodError = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsMethodError == null) {
                break missingId;
            }

            return new TrxEditAmountBinding((LinearLayout) rootView,
                    amountInput,
                    transactionDetailsAmountError,
                    transactionDetailsDiscountedAmountField,
                    tvFormula,
                    paymentMethodGroup,
                    transactionDetailsMethodLabel,
                    paymentMethodValue,
                    transactionDetailsMethodError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
