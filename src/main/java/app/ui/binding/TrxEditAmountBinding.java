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
    public final CurrencySignedLightTextInputEditText transactionDetailsAmountField;

    @NonNull
    public final CurrencySignedLightTextInputEditText amountField;

    @NonNull
    public final CurrencySignedLightTextInputEditText totalPriceInput;

    @NonNull
    public final DefaultTextView transactionDetailsAmountError;

    @NonNull
    public final LightTextInputEditText transactionDetailsDiscountedAmountField;

    @NonNull
    public final DefaultTextView tvFormula;

    @NonNull
    public final DefaultTextView amountFormula;

    @NonNull
    public final RadioGroup paymentMethodGroup;

    @NonNull
    public final RadioGroup transactionDetailsMethodRadioGroup;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioGroup paymentMethodContainer;

    @NonNull
    public final DefaultTextView transactionDetailsMethodLabel;

    @NonNull
    public final DefaultTextView methodLabel;

    @NonNull
    public final DefaultTextView paymentMethodLabel;

    @NonNull
    public final DefaultTextView paymentMethodValue;

    @NonNull
    public final DefaultTextView transactionDetailsMethodError;

    private TrxEditAmountBinding(@NonNull LinearLayout root,
            @NonNull CurrencySignedLightTextInputEditText amountInput,
            @NonNull CurrencySignedLightTextInputEditText transactionDetailsAmountField,
            @NonNull CurrencySignedLightTextInputEditText amountField,
            @NonNull CurrencySignedLightTextInputEditText totalPriceInput,
            @NonNull DefaultTextView transactionDetailsAmountError,
            @NonNull LightTextInputEditText transactionDetailsDiscountedAmountField,
            @NonNull DefaultTextView tvFormula,
            @NonNull DefaultTextView amountFormula,
            @NonNull RadioGroup paymentMethodGroup,
            @NonNull RadioGroup transactionDetailsMethodRadioGroup,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioGroup paymentMethodContainer,
            @NonNull DefaultTextView transactionDetailsMethodLabel,
            @NonNull DefaultTextView methodLabel,
            @NonNull DefaultTextView paymentMethodLabel,
            @NonNull DefaultTextView paymentMethodValue,
            @NonNull DefaultTextView transactionDetailsMethodError) {
        this.root = root;
        this.amountInput = amountInput;
        this.transactionDetailsAmountField = transactionDetailsAmountField;
        this.amountField = amountField;
        this.totalPriceInput = totalPriceInput;
        this.transactionDetailsAmountError = transactionDetailsAmountError;
        this.transactionDetailsDiscountedAmountField = transactionDetailsDiscountedAmountField;
        this.tvFormula = tvFormula;
        this.amountFormula = amountFormula;
        this.paymentMethodGroup = paymentMethodGroup;
        this.transactionDetailsMethodRadioGroup = transactionDetailsMethodRadioGroup;
        this.radioGroup = radioGroup;
        this.paymentMethodContainer = paymentMethodContainer;
        this.transactionDetailsMethodLabel = transactionDetailsMethodLabel;
        this.methodLabel = methodLabel;
        this.paymentMethodLabel = paymentMethodLabel;
        this.paymentMethodValue = paymentMethodValue;
        this.transactionDetailsMethodError = transactionDetailsMethodError;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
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

            id = R.id.transaction_details_amount_field;
            CurrencySignedLightTextInputEditText transactionDetailsAmountField = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsAmountField == null) {
                break missingId;
            }

            id = R.id.transaction_details_amount_field;
            CurrencySignedLightTextInputEditText amountField = ViewBindings.findChildViewById(rootView, id);
            if (amountField == null) {
                break missingId;
            }

            id = R.id.transaction_details_amount_field;
            CurrencySignedLightTextInputEditText totalPriceInput = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceInput == null) {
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

            id = R.id.amount_formula;
            DefaultTextView amountFormula = ViewBindings.findChildViewById(rootView, id);
            if (amountFormula == null) {
                break missingId;
            }

            id = R.id.payment_method_group;
            RadioGroup paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodGroup == null) {
                break missingId;
            }

            id = R.id.payment_method_group;
            RadioGroup transactionDetailsMethodRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsMethodRadioGroup == null) {
                break missingId;
            }

            id = R.id.payment_method_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.payment_method_group;
            RadioGroup paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodContainer == null) {
                break missingId;
            }

            id = R.id.payment_method_label;
            DefaultTextView transactionDetailsMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsMethodLabel == null) {
                break missingId;
            }

            id = R.id.payment_method_label;
            DefaultTextView methodLabel = ViewBindings.findChildViewById(rootView, id);
            if (methodLabel == null) {
                break missingId;
            }

            id = R.id.payment_method_label;
            DefaultTextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLabel == null) {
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
                    transactionDetailsAmountField,
                    amountField,
                    totalPriceInput,
                    transactionDetailsAmountError,
                    transactionDetailsDiscountedAmountField,
                    tvFormula,
                    amountFormula,
                    paymentMethodGroup,
                    transactionDetailsMethodRadioGroup,
                    radioGroup,
                    paymentMethodContainer,
                    transactionDetailsMethodLabel,
                    methodLabel,
                    paymentMethodLabel,
                    paymentMethodValue,
                    transactionDetailsMethodError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
