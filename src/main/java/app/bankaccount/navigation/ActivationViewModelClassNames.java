/*
 * Supplies the fully qualified activation view-model class name as a fixed string.
 */
package app.bankaccount.navigation;

public final class ActivationViewModelClassNames {
  public static String viewModelClassName() {
    return "io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationViewModel";
  }
}
