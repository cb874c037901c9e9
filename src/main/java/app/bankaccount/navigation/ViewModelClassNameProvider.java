/*
 * Exposes the activation view-model class name from ActivationViewModelClassNames, passed through
 * StringUtils2.checkNotNull before returning.
 */
package app.bankaccount.navigation;

import util.StringUtils2;

import provider.ValueProvider;

public final class ViewModelClassNameProvider implements ValueProvider {
  public static String viewModelClassName() {
    return StringUtils2.checkNotNull(ActivationViewModelClassNames.viewModelClassName());
  }
}
