/*
 * Sets the fields of the app's fragments by hand, using objects held by AppSingletonComponent. The
 * activity side gets a FragmentComponentBuilder. Its fragment() call ignores the fragment, and its
 * build() makes a new AppFragmentComponent around the same application component. Each inject
 * method copies one of that component's shared lazies into the fragment, either through a setter
 * object or by plain assignment. As a result, every fragment of one kind receives the same
 * presenter instance. Fragment view-model lookup is passed on through
 * getHiltInternalFactoryFactory.
 */
package app.injection

import androidx.fragment.app.Fragment
import app.dashboard.view.TransactionFragmentFieldSetter
import app.valvonex.di.AdminStatisticFragmentInjector
import app.valvonex.di.AdminStatisticFragmentPresenterInjector
import app.valvonex.di.CustomerStatisticFragmentInjector
import app.valvonex.di.CustomerStatisticFragmentPresenterInjector
import app.valvonex.di.ProductStatisticFragmentInjector
import app.valvonex.di.ProductStatisticFragmentPresenterInjector
import app.valvonex.di.ShippingStatisticFragmentInjector
import app.valvonex.di.ShippingStatisticFragmentPresenterInjector
import app.valvonex.di.TransactionStatisticFragmentInjector
import app.valvonex.di.TransactionStatisticFragmentPresenterInjector
import core.ComponentProvider
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import io.zalvovia.prismtouch.valvonex.composer.AdminStatisticFragment
import io.zalvovia.prismtouch.valvonex.composer.CustomerStatisticFragment
import io.zalvovia.prismtouch.valvonex.composer.ProductStatisticFragment
import io.zalvovia.prismtouch.valvonex.composer.ShippingStatisticFragment
import io.zalvovia.prismtouch.valvonex.composer.TransactionStatisticFragment

/**
 * A fragment's component: it sets the @Inject fields of the fragment it was made for, with the
 * application component's shared objects. The activity component builds one for each fragment
 * that asks (see AppActivityComponent.fragmentComponentBuilder).
 */
class AppFragmentComponent(private val app: AppSingletonComponent) :
    FragmentComponent,
    ComponentProvider,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    TransactionStatisticFragmentInjector,
    ProductStatisticFragmentInjector,
    CustomerStatisticFragmentInjector,
    AdminStatisticFragmentInjector,
    ShippingStatisticFragmentInjector,
    app.bankaccount.navigation.BenefitFragmentInjector,
    app.bankaccount.navigation.UploadIdsFragmentInjector,
    app.bankaccount.navigation.BankAccountFragmentInjector,
    app.bankaccount.navigation.CompletedFragmentInjector,
    app.bankaccount.navigation.RejectedFragmentInjector,
    app.dashboard.view.TransactionFragmentInjector,
    app.inbox.InboxListFragmentInjector {

    /**
     * All five statistic fragments receive the very same valvoNexPresenter, because
     * app.valvoNexPresenter is a lazy that is built on the first of these calls and returned as is
     * afterwards. Anything that presenter keeps is therefore seen by every statistics page.
     */
    override fun injectTransactionStatisticFragment(transactionStatisticFragment: TransactionStatisticFragment) {
        TransactionStatisticFragmentPresenterInjector.injectPresenter(transactionStatisticFragment, app.valvoNexPresenter)
    }

    override fun injectProductStatisticFragment(productStatisticFragment: ProductStatisticFragment) {
        ProductStatisticFragmentPresenterInjector.injectPresenter(productStatisticFragment, app.valvoNexPresenter)
    }

    override fun injectCustomerStatisticFragment(customerStatisticFragment: CustomerStatisticFragment) {
        CustomerStatisticFragmentPresenterInjector.injectPresenter(customerStatisticFragment, app.valvoNexPresenter)
    }

    override fun injectAdminStatisticFragment(adminStatisticFragment: AdminStatisticFragment) {
        AdminStatisticFragmentPresenterInjector.injectPresenter(adminStatisticFragment, app.valvoNexPresenter)
    }

    override fun injectShippingStatisticFragment(shippingStatisticFragment: ShippingStatisticFragment) {
        ShippingStatisticFragmentPresenterInjector.injectPresenter(shippingStatisticFragment, app.valvoNexPresenter)
    }

    // The MideZa activation fragments have no @Inject fields; their view model comes from the
    // view-model factory.
    override fun injectBenefitFragment(benefitFragment: io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaBenefitFragment) {}

    override fun injectUploadIdsFragment(uploadIdsFragment: io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationUploadIdsFragment) {}

    override fun injectBankAccountFragment(bankAccountFragment: io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBankAccountFragment) {}

    override fun injectCompletedFragment(completedFragment: io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationCompletedFragment) {}

    override fun injectRejectedFragment(rejectedFragment: io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationRejectedFragment) {}

    // Transactions: the order list's status pages.
    override fun inject(transactionFragment: io.zalvovia.prismtouch.dashboard.composer.TransactionFragment) {
        // Uses the default gson, not snakeCaseGson, and sets it before the presenter. Reading
        // app.transactionPresenter for the first time builds its whole chain: the invoice keyboard
        // helper, the pending-trx presenter, the shipping label batch view model, the promotions
        // manager and what they need. The first TransactionFragment to be injected therefore pays
        // that cost.
        TransactionFragmentFieldSetter.setGson(transactionFragment, app.gson)
        TransactionFragmentFieldSetter.setPresenter(transactionFragment, app.transactionPresenter)
    }

    // Inbox: each page of the inbox list shares the application's inbox presenter.
    override fun injectInboxListFragment(inboxListFragment: io.zalvovia.prismtouch.inbox.composer.InboxListFragment) {
        // Plain property assignment rather than a setter object, so inboxPresenter has to be a
        // writable property of InboxListFragment.
        inboxListFragment.inboxPresenter = app.inboxPresenter
    }

    /**
     * Passes the application component to AppViewModelComponent.internalFactoryFactory and returns
     * its result unchanged, so fragment view models are built from the same shared objects as the
     * injected fields.
     */
    override fun getHiltInternalFactoryFactory() = AppViewModelComponent.internalFactoryFactory(app)

    /** Builds the component of one fragment; the fragment itself is not needed to build it. */
    class Builder(private val app: AppSingletonComponent) : FragmentComponentBuilder {
        // Returns the builder itself without keeping the fragment, so calling it changes nothing
        // and calling it twice is harmless to the result of build().
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

        // Each build() returns a new component, but the component keeps no state besides the app
        // reference, so two components from this builder inject identical objects.
        override fun build(): FragmentComponent = AppFragmentComponent(app)
    }
}
