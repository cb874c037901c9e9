/*
 * Static helpers that put a Gson instance and a TransactionPresenter into TransactionFragment's
 * public fields. HiltFragmentBase injects a TransactionFragment when it attaches.
 */
package app.dashboard.view;

import com.google.gson.Gson;

import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter;

public final class TransactionFragmentFieldSetter {
  public static void setGson(TransactionFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setPresenter(TransactionFragment instance,
                                  TransactionPresenter transactionPresenter) {
    instance.transactionPresenter = transactionPresenter;
  }
}
