package app.injection

import app.inbox.InboxDetailActivityInjector
import app.inbox.InboxListActivityInjector
import app.share.ReferralInviteShare
import app.support.SupportChatManager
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
    SupportTutorialActivityInjector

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
        supportActivity.supportPresenter = SupportChatManager(
            app.application, app.localDataRepository, app.serverRequestManager, app.analyticsHub,
            app.fcmTokenRegistrar, app.cleverTapManager
        )
    }

    override fun injectSupportTutorialActivity(supportTutorialActivity: SupportTutorialActivity) {
        injectBase(supportTutorialActivity)
    }
}
