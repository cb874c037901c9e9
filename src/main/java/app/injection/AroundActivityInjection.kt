package app.injection

import app.inbox.InboxDetailActivityInjector
import app.inbox.InboxListActivityInjector
import app.payment.analytics.PaymentAnalyticsTracker
import app.share.ReferralInviteShare
import app.support.binding.SupportActivityAttachable
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.inbox.composer.InboxDetailActivity
import io.zalvovia.prismtouch.inbox.composer.InboxListActivity
import io.zalvovia.prismtouch.share.composer.ShareActivity
import io.zalvovia.prismtouch.support.composer.SupportActivity
import io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialActivity
import qk.ShareInjector
import supporttutorial.SupportTutorialActivityInjector

/** The injectors of the inbox, share and support screens that AppActivityComponent answers for. */
interface AroundInjectors :
    InboxListActivityInjector,
    InboxDetailActivityInjector,
    ShareInjector,
    SupportActivityAttachable,
    SupportTutorialActivityInjector,
    deeplink.InboxDeeplink.PresenterProvider,
    deeplink.SupportDeeplinkHandler.SupportPresenterProvider,
    deeplink.TalkToUsHandler.SupportPresenterProvider,
    deeplink.ZalvoNorPaymentDeeplinkHandler.PaymentPresenterProvider

/**
 * Sets the @Inject fields of the inbox, share and support screens. The inbox screens share the
 * application's inbox presenter; share and support get their own helper for the activity.
 */
class AroundActivityInjection(
    private val app: AppSingletonComponent,
    private val injectBase: (BaseActivity) -> Unit
) : AroundInjectors {

    override fun injectInboxListActivity(inboxListActivity: InboxListActivity) {
        injectBase(inboxListActivity)
        inboxListActivity.inboxPresenter = app.inboxPresenter
    }

    override fun injectInboxDetailActivity(inboxDetailActivity: InboxDetailActivity) {
        injectBase(inboxDetailActivity)
        inboxDetailActivity.presenter = app.inboxPresenter
    }

    override fun inject(shareActivity: ShareActivity) {
        injectBase(shareActivity)
        shareActivity.sharePresenter = ReferralInviteShare(
            shareActivity, app.localDataRepository, app.analyticsHub, app.remoteConfig, app.gson
        )
    }

    override fun injectSupportActivity(supportActivity: SupportActivity) {
        injectBase(supportActivity)
        supportActivity.supportPresenter = app.supportChatManager
    }

    override fun injectSupportTutorialActivity(supportTutorialActivity: SupportTutorialActivity) {
        injectBase(supportTutorialActivity)
    }

    // The deep link handlers ask the activity that opened them for these.
    override fun providePresenter() = app.inboxPresenter

    override fun supportPresenter() = app.supportChatManager

    override fun providePaymentPresenter() =
        PaymentAnalyticsTracker(app.analyticsHub, app.gson)
}
