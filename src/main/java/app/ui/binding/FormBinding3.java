/*
 * Collects 34 child views of one form layout, plus its ConstraintLayout root, into final fields so
 * callers can use them directly. The children include spinners, edit texts with their
 * TextInputLayouts, progress bars, image and text views, and a scroll container. inflate creates
 * the tree from a layout resource, optionally adds it to a parent, and then calls bind. bind looks
 * up each child by resource id in a fixed order and builds the object only when all 34 are found.
 * Any missing child stops binding with a NullPointerException that names the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import io.zalvovia.prismtouch.R;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.CurrencySignedDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a form with spinners and text inputs in a ConstraintLayout.
 */
public final class FormBinding3 {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is the value getRoot returns and is
   * distinct from rootLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * A LinearLayoutCompat. Its id is the first one bind looks up, so if it is absent that failure
   * is always the one reported.
   */
  public final LinearLayoutCompat linearLayout2;

  /**
   * An AppCompatTextView. A view of another type with this id makes bind throw ClassCastException
   * rather than the missing-view error.
   */
  public final AppCompatTextView firstInputLabelTextView;

  public final AppCompatImageView headerImageView;

  public final AppCompatTextView headerTitle;

  /**
   * A ProgressBar. Its visibility or progress is driven through the standard ProgressBar API.
   */
  public final ProgressBar csvLoadingView;

  /**
   * Bound to an AppCompatSpinner, not a text view. Callers use spinner methods such as adapters
   * and selection, not text APIs.
   */
  public final AppCompatSpinner autoCompleteTextView;

  /**
   * An AppCompatTextView, unlike the ErrorView type used under similar names in the other bindings
   * of this package.
   */
  public final AppCompatTextView errorView;

  /**
   * A child found by id and kept as a plain View with no cast, so any view type with that id
   * satisfies bind. It is not the root view passed to bind.
   */
  public final View view;

  /**
   * A LinearLayout container found by id.
   */
  public final LinearLayout autocompleteLayout;

  public final AppCompatImageView secondInputImageView;

  /**
   * An AppCompatTextView found by id.
   */
  public final AppCompatTextView pageTitle;

  /**
   * A second ProgressBar, separate from csvLoadingView. Each is found under its own id.
   */
  public final ProgressBar pageProgress;

  /**
   * Another AppCompatSpinner, found under its own id.
   */
  public final AppCompatSpinner autoCompleteTextView2;

  public final AppCompatTextView subtitle;

  /**
   * A DefaultTextInputEditText. The fields named autoCompleteTextView3 and autoCompleteTextView4
   * are edit texts, while autoCompleteTextView and autoCompleteTextView2 are spinners.
   */
  public final DefaultTextInputEditText autoCompleteTextView4;

  /**
   * A TextInputLayout found by its own id. bind makes no check of which edit text it wraps.
   */
  public final TextInputLayout autoCompleteTextView2Layout;

  public final DefaultTextInputEditText autoCompleteTextView3;

  public final TextInputLayout autoCompleteTextView3Layout;

  /**
   * A LinearLayout container found by id.
   */
  public final LinearLayout spinnerLayout;

  public final DefaultTextInputEditText input;

  public final TextInputLayout inputLayout;

  /**
   * A MaxHeightRecyclerView, not a LinearLayout. It takes RecyclerView adapter and layout-manager
   * calls.
   */
  public final MaxHeightRecyclerView linearLayout;

  /**
   * A LinearLayoutCompat container, not a text view.
   */
  public final LinearLayoutCompat footerTextView;

  /**
   * A NestedScrollView child found by id, not the root of the binding. The root is rootView.
   */
  public final NestedScrollView rootLayout;

  /**
   * A LinearLayout container, not a text view. The text view is errorTextView.
   */
  public final LinearLayout errorTextView2;

  public final AppCompatTextView errorTextView;

  /**
   * A CurrencySignedDefaultTextInputEditText, a different edit text type from input, input3 and
   * multiLineInput.
   */
  public final CurrencySignedDefaultTextInputEditText input2;

  public final TextInputLayout input2Layout;

  public final DefaultTextInputEditText multiLineInput;

  public final TextInputLayout multiLineInputLayout;

  public final AppCompatTextView secondInputInputTextView;

  /**
   * Found through the R.id.title constant rather than a numeric literal.
   */
  public final AppCompatTextView textView17;

  public final DefaultTextInputEditText input3;

  public final TextInputLayout input3Layout;

  /**
   * Copies all 35 references into final fields in parameter order, with no null or type checks.
   * Code that calls this directly instead of bind must supply the non-null views that bind would
   * otherwise have verified. Swapping two arguments of the same type, such as two
   * TextInputLayouts, would compile but bind the wrong views.
   */
  public FormBinding3(ConstraintLayout rootView,
      LinearLayoutCompat linearLayout2,
      AppCompatTextView firstInputLabelTextView,
      AppCompatImageView headerImageView, AppCompatTextView headerTitle,
      ProgressBar csvLoadingView, AppCompatSpinner autoCompleteTextView,
      AppCompatTextView errorView, View view,
      LinearLayout autocompleteLayout,
      AppCompatImageView secondInputImageView, AppCompatTextView pageTitle,
      ProgressBar pageProgress, AppCompatSpinner autoCompleteTextView2,
      AppCompatTextView subtitle, DefaultTextInputEditText autoCompleteTextView4,
      TextInputLayout autoCompleteTextView2Layout,
      DefaultTextInputEditText autoCompleteTextView3,
      TextInputLayout autoCompleteTextView3Layout,
      LinearLayout spinnerLayout, DefaultTextInputEditText input,
      TextInputLayout inputLayout, MaxHeightRecyclerView linearLayout,
      LinearLayoutCompat footerTextView, NestedScrollView rootLayout,
      LinearLayout errorTextView2, AppCompatTextView errorTextView,
      CurrencySignedDefaultTextInputEditText input2,
      TextInputLayout input2Layout, DefaultTextInputEditText multiLineInput,
      TextInputLayout multiLineInputLayout,
      AppCompatTextView secondInputInputTextView,
      AppCompatTextView textView17, DefaultTextInputEditText input3,
      TextInputLayout input3Layout) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.firstInputLabelTextView = firstInputLabelTextView;
    this.headerImageView = headerImageView;
    this.headerTitle = headerTitle;
    this.csvLoadingView = csvLoadingView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.errorView = errorView;
    this.view = view;
    this.autocompleteLayout = autocompleteLayout;
    this.secondInputImageView = secondInputImageView;
    this.pageTitle = pageTitle;
    this.pageProgress = pageProgress;
    this.autoCompleteTextView2 = autoCompleteTextView2;
    this.subtitle = subtitle;
    this.autoCompleteTextView4 = autoCompleteTextView4;
    this.autoCompleteTextView2Layout = autoCompleteTextView2Layout;
    this.autoCompleteTextView3 = autoCompleteTextView3;
    this.autoCompleteTextView3Layout = autoCompleteTextView3Layout;
    this.spinnerLayout = spinnerLayout;
    this.input = input;
    this.inputLayout = inputLayout;
    this.linearLayout = linearLayout;
    this.footerTextView = footerTextView;
    this.rootLayout = rootLayout;
    this.errorTextView2 = errorTextView2;
    this.errorTextView = errorTextView;
    this.input2 = input2;
    this.input2Layout = input2Layout;
    this.multiLineInput = multiLineInput;
    this.multiLineInputLayout = multiLineInputLayout;
    this.secondInputInputTextView = secondInputInputTextView;
    this.textView17 = textView17;
    this.input3 = input3;
    this.input3Layout = input3Layout;
  }

  /**
   * Runs 34 lookups, each nested in the success branch of the one before it. Before each lookup,
   * id is set to that child's resource id, so a null result drops control to the throw with id
   * still naming the failed child. For example, if the first 19 lookups succeed and the one for
   * 2131363698 returns null, id is 2131363698 at the throw, and the message names that resource.
   * Later children are not searched at all, so only the earliest missing one in this order is ever
   * reported.
   */
  public static FormBinding3 bind(View view) {
    // Starts id at the first lookup's resource, so a failure on the very first child is reported
    // under that id.
    int id = 2131362232;
    {
      LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362232);
      if (linearLayout2 != null) {
        id = 2131362264;
        {
          AppCompatTextView firstInputLabelTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362264);
          if (firstInputLabelTextView != null) {
            id = 2131362283;
            {
              AppCompatImageView headerImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362283);
              if (headerImageView != null) {
                id = 2131362284;
                {
                  AppCompatTextView headerTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362284);
                  if (headerTitle != null) {
                    id = 2131362285;
                    {
                      ProgressBar csvLoadingView = (ProgressBar) ViewBindings.findChildViewById(view, 2131362285);
                      if (csvLoadingView != null) {
                        id = 2131362286;
                        {
                          // The result is cast to AppCompatSpinner. A child of a different type
                          // with this id throws ClassCastException here instead of reaching the
                          // missing-view message.
                          AppCompatSpinner autoCompleteTextView = (AppCompatSpinner) ViewBindings.findChildViewById(view, 2131362286);
                          if (autoCompleteTextView != null) {
                            id = 2131362287;
                            {
                              AppCompatTextView errorView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362287);
                              if (errorView != null) {
                                id = 2131362288;
                                {
                                  // Kept as a plain View, with no cast. Only a missing id can fail
                                  // this step, never a wrong type.
                                  View childView = ViewBindings.findChildViewById(view, 2131362288);
                                  if (childView != null) {
                                    id = 2131362578;
                                    {
                                      LinearLayout autocompleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362578);
                                      if (autocompleteLayout != null) {
                                        id = 2131362579;
                                        {
                                          AppCompatImageView secondInputImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362579);
                                          if (secondInputImageView != null) {
                                            id = 2131362580;
                                            {
                                              AppCompatTextView pageTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362580);
                                              if (pageTitle != null) {
                                                id = 2131362581;
                                                {
                                                  ProgressBar pageProgress = (ProgressBar) ViewBindings.findChildViewById(view, 2131362581);
                                                  if (pageProgress != null) {
                                                    // Sets id before the lookup, as every step does. If
                                                    // the spinner at 2131362582 is absent, the exception
                                                    // names 2131362582 and not the page progress found
                                                    // just before it.
                                                    id = 2131362582;
                                                    {
                                                      AppCompatSpinner autoCompleteTextView2 = (AppCompatSpinner) ViewBindings.findChildViewById(view, 2131362582);
                                                      if (autoCompleteTextView2 != null) {
                                                        id = 2131362583;
                                                        {
                                                          AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362583);
                                                          if (subtitle != null) {
                                                            id = 2131363041;
                                                            {
                                                              // From here the local names no longer follow the
                                                              // field order of the earlier spinner lookups. The
                                                              // value found for 2131363041 goes into the field
                                                              // autoCompleteTextView4, and the one for 2131363042
                                                              // into autoCompleteTextView2Layout.
                                                              DefaultTextInputEditText autoCompleteTextView4 = (DefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131363041);
                                                              if (autoCompleteTextView4 != null) {
                                                                id = 2131363042;
                                                                {
                                                                  TextInputLayout autoCompleteTextView2Layout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363042);
                                                                  if (autoCompleteTextView2Layout != null) {
                                                                    id = 2131363404;
                                                                    {
                                                                      DefaultTextInputEditText autoCompleteTextView3 = (DefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131363404);
                                                                      if (autoCompleteTextView3 != null) {
                                                                        id = 2131363405;
                                                                        {
                                                                          TextInputLayout autoCompleteTextView3Layout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363405);
                                                                          if (autoCompleteTextView3Layout != null) {
                                                                            id = 2131363696;
                                                                            {
                                                                              LinearLayout spinnerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363696);
                                                                              if (spinnerLayout != null) {
                                                                                id = 2131363698;
                                                                                {
                                                                                  DefaultTextInputEditText input = (DefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131363698);
                                                                                  if (input != null) {
                                                                                    id = 2131363699;
                                                                                    {
                                                                                      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363699);
                                                                                      if (inputLayout != null) {
                                                                                        id = 2131363700;
                                                                                        {
                                                                                          // Cast to MaxHeightRecyclerView. A plain
                                                                                          // RecyclerView with this id would throw
                                                                                          // ClassCastException rather than the missing-view
                                                                                          // NullPointerException.
                                                                                          MaxHeightRecyclerView linearLayout = (MaxHeightRecyclerView) ViewBindings.findChildViewById(view, 2131363700);
                                                                                          if (linearLayout != null) {
                                                                                            id = 2131363701;
                                                                                            {
                                                                                              LinearLayoutCompat footerTextView = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131363701);
                                                                                              if (footerTextView != null) {
                                                                                                id = 2131363702;
                                                                                                {
                                                                                                  // This NestedScrollView is a descendant of the root
                                                                                                  // that is searched like any other child. Its
                                                                                                  // presence says nothing about the root's own type,
                                                                                                  // which is checked only when the object is built.
                                                                                                  NestedScrollView rootLayout = (NestedScrollView) ViewBindings.findChildViewById(view, 2131363702);
                                                                                                  if (rootLayout != null) {
                                                                                                    id = 2131363704;
                                                                                                    {
                                                                                                      LinearLayout errorTextView2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363704);
                                                                                                      if (errorTextView2 != null) {
                                                                                                        id = 2131363705;
                                                                                                        {
                                                                                                          AppCompatTextView errorTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363705);
                                                                                                          if (errorTextView != null) {
                                                                                                            id = 2131363707;
                                                                                                            {
                                                                                                              // Cast to CurrencySignedDefaultTextInputEditText. A
                                                                                                              // DefaultTextInputEditText alone with this id would
                                                                                                              // fail the cast.
                                                                                                              CurrencySignedDefaultTextInputEditText input2 = (CurrencySignedDefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131363707);
                                                                                                              if (input2 != null) {
                                                                                                                id = 2131363708;
                                                                                                                {
                                                                                                                  TextInputLayout input2Layout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363708);
                                                                                                                  if (input2Layout != null) {
                                                                                                                    id = 2131363710;
                                                                                                                    {
                                                                                                                      DefaultTextInputEditText multiLineInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131363710);
                                                                                                                      if (multiLineInput != null) {
                                                                                                                        id = 2131363711;
                                                                                                                        {
                                                                                                                          TextInputLayout multiLineInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363711);
                                                                                                                          if (multiLineInputLayout != null) {
                                                                                                                            id = 2131364020;
                                                                                                                            {
                                                                                                                              AppCompatTextView secondInputInputTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364020);
                                                                                                                              if (secondInputInputTextView != null) {
                                                                                                                                // Uses the R.id.title constant rather than a
                                                                                                                                // literal. If this lookup fails, the message names
                                                                                                                                // whatever resource that constant resolves to in the
                                                                                                                                // app's R class.
                                                                                                                                id = R.id.title;
                                                                                                                                {
                                                                                                                                  AppCompatTextView textView17 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
                                                                                                                                  if (textView17 != null) {
                                                                                                                                    id = 2131364882;
                                                                                                                                    {
                                                                                                                                      DefaultTextInputEditText input3 = (DefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131364882);
                                                                                                                                      if (input3 != null) {
                                                                                                                                        id = 2131364883;
                                                                                                                                        {
                                                                                                                                          // Last of the 34 lookups. Only when it succeeds is
                                                                                                                                          // the object built.
                                                                                                                                          TextInputLayout input3Layout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131364883);
                                                                                                                                          if (input3Layout != null) {
                                                                                                                                            // The root is cast to ConstraintLayout only here,
                                                                                                                                            // after all 34 lookups succeed. So with a root of
                                                                                                                                            // another type, a missing child still gives the
                                                                                                                                            // NullPointerException, and a complete tree gives
                                                                                                                                            // ClassCastException. childView is passed into the
                                                                                                                                            // field named view.
                                                                                                                                            return new FormBinding3(
                                                                                                                                                (ConstraintLayout) view,
                                                                                                                                                linearLayout2,
                                                                                                                                                firstInputLabelTextView,
                                                                                                                                                headerImageView,
                                                                                                                                                headerTitle,
                                                                                                                                                csvLoadingView,
                                                                                                                                                autoCompleteTextView,
                                                                                                                                                errorView,
                                                                                                                                                childView,
                                                                                                                                                autocompleteLayout,
                                                                                                                                                secondInputImageView,
                                                                                                                                                pageTitle,
                                                                                                                                                pageProgress,
                                                                                                                                                autoCompleteTextView2,
                                                                                                                                                subtitle,
                                                                                                                                                autoCompleteTextView4,
                                                                                                                                                autoCompleteTextView2Layout,
                                                                                                                                                autoCompleteTextView3,
                                                                                                                                                autoCompleteTextView3Layout,
                                                                                                                                                spinnerLayout,
                                                                                                                                                input,
                                                                                                                                                inputLayout,
                                                                                                                                                linearLayout,
                                                                                                                                                footerTextView,
                                                                                                                                                rootLayout,
                                                                                                                                                errorTextView2,
                                                                                                                                                errorTextView,
                                                                                                                                                input2,
                                                                                                                                                input2Layout,
                                                                                                                                                multiLineInput,
                                                                                                                                                multiLineInputLayout,
                                                                                                                                                secondInputInputTextView,
                                                                                                                                                textView17,
                                                                                                                                                input3,
                                                                                                                                                input3Layout);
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
    // Reached only when a lookup returned null. getResourceName converts the numeric id into its
    // package:type/entry form for the message.
    final String missingId = view.getResources()
        .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root are not resolved against any
   * container.
   */
  public static FormBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false, then adds the view itself. This ensures bind
   * gets the inflated root, not the parent that inflate would return when attaching. parent must
   * be non-null whenever attachToParent is true, since addView is called on it.
   */
  public static FormBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The integer is the layout resource id handed to LayoutInflater.inflate.
    View view = inflater.inflate(2131558582, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
