/*
 * Holds typed references to a RelativeLayout-rooted layout with a text input, its TextInputLayout,
 * a label, a divider, a ProgressButton, a CountryCodePicker, a TabLayout and a ViewPager2. Both
 * inflate overloads end in bind. bind looks up the eight children in a fixed order and builds the
 * instance only if none is null. getRoot exposes the root for callers that inflated without
 * attaching and must add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultTextInputAutoCompleteTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class PhoneInputBinding {
    public final AppCompatTextView countryLabel;
    public final CountryCodePicker countryPicker;
    public final View divider;
    public final DefaultTextInputAutoCompleteTextView phoneInput;
    public final TextInputLayout phoneLayout;
    public final RelativeLayout rootView;
    public final ProgressButton submitButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Assigns each argument to its field unchecked; the arguments are guaranteed non-null only
     * when the call comes from bind.
     */
    public PhoneInputBinding(RelativeLayout relativeLayout, DefaultTextInputAutoCompleteTextView defaultTextInputAutoCompleteTextView, TextInputLayout textInputLayout, AppCompatTextView appCompatTextView, View view, ProgressButton progressButton, CountryCodePicker countryCodePicker, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = relativeLayout;
        this.phoneInput = defaultTextInputAutoCompleteTextView;
        this.phoneLayout = textInputLayout;
        this.countryLabel = appCompatTextView;
        this.divider = view;
        this.submitButton = progressButton;
        this.countryPicker = countryCodePicker;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    public static PhoneInputBinding bind(View view) {
        // n tracks the ID about to be looked up, so the exception message names the first absent
        // child even when later children are absent too.
        int n = 2131361910;
        DefaultTextInputAutoCompleteTextView defaultTextInputAutoCompleteTextView = (DefaultTextInputAutoCompleteTextView)ViewBindings.findChildViewById(view, 2131361910);
        if (defaultTextInputAutoCompleteTextView != null) {
            n = 2131361911;
            TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, 2131361911);
            if (textInputLayout != null) {
                n = 2131361912;
                AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131361912);
                if (appCompatTextView != null) {
                    n = 2131362036;
                    // The divider is kept as a plain View without a cast, so any view class under
                    // that ID is accepted.
                    View view2 = ViewBindings.findChildViewById(view, 2131362036);
                    if (view2 != null) {
                        n = 2131362318;
                        ProgressButton progressButton = (ProgressButton)ViewBindings.findChildViewById(view, 2131362318);
                        if (progressButton != null) {
                            n = 2131362454;
                            // As with the other casts, a view of another class under this ID
                            // throws ClassCastException instead of the missing-view message.
                            CountryCodePicker countryCodePicker = (CountryCodePicker)ViewBindings.findChildViewById(view, 2131362454);
                            if (countryCodePicker != null) {
                                n = 2131364474;
                                TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, 2131364474);
                                if (tabLayout != null) {
                                    n = 2131364854;
                                    ViewPager2 viewPager2 = (ViewPager2)ViewBindings.findChildViewById(view, 2131364854);
                                    if (viewPager2 != null) {
                                        // The root cast happens only after all eight lookups
                                        // succeed, so a root that is not a RelativeLayout throws
                                        // ClassCastException at this point.
                                        return new PhoneInputBinding((RelativeLayout)view, defaultTextInputAutoCompleteTextView, textInputLayout, appCompatTextView, view2, progressButton, countryCodePicker, tabLayout, viewPager2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName converts n to its
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(n);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        throw new NullPointerException(stringBuilder.toString());
    }

    public static PhoneInputBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToParent false leaves the view unattached, and the layout params of its XML
        // root are not applied. The caller must add getRoot() to a parent itself.
        return PhoneInputBinding.inflate(layoutInflater, null, false);
    }

    public static PhoneInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind receives the new view as root. When attachToParent is true, viewGroup must
        // be non-null or addView throws.
        View view = layoutInflater.inflate(2131558451, viewGroup, false);
        if (attachToParent) {
            // This runs before bind, so if a lookup then fails, the view stays added to viewGroup
            // when the exception propagates.
            viewGroup.addView(view);
        }
        return PhoneInputBinding.bind(view);
    }

    /**
     * Returns the same RelativeLayout that was passed as the first constructor argument.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
