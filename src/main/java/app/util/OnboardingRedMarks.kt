package app.util

import app.data.LocalDataRepository
import io.zalvovia.prismtouch.onboarding.model.RedMark

/**
 * Utilitas untuk "red mark" (penanda fitur baru / onboarding) yang akan ditampilkan
 * di UI untuk menunjukkan fitur baru.
 * Semua operasi red-mark diakses via [LocalDataRepository] yang
 * menyimpan state per user (userId).
 */
class OnboardingRedMarks(private val requestManager: LocalDataRepository) {
    /**
     * The id is read once, at construction, and every save goes under it; a user change afterwards
     * is only picked up by a new instance.
     */
    private val userId = requestManager.getUser().id ?: ""

    companion object

    /**
     * Enable semua red marks untuk user ini sekaligus.
     */
    fun enableAllRedMarks() {
        // Saves RedMark.enabled directly instead of reading the stored record first, so unlike the
        // mark methods it does not merge with flags already saved.
        requestManager.saveRedMark(
            RedMark.enabled,
            userId
        )
    }

    /**
     * Tandai navigasi transaksi (red mark) sebagai aktif untuk user ini.
     */
    fun markTransactionsNavigation() {
        // Read, set one flag, write back: the other flags in the stored record are kept, and each
        // mark call does its own save.
        val database = requestManager.getRedMark(userId)
        database.transactionsNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /**
     * Tandai pengaturan dropship.
     */
    fun markMideZaSettingsDropship() {
        val database = requestManager.getRedMark(userId)
        database.dropshipSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai navigasi 'Getting started' sebagai aktif. */
    fun markGettingStartedNavigation() {
        val database = requestManager.getRedMark(userId)
        database.gettingStartedNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai grup template invoice pada settings. */
    fun markInvoiceTemplateGroupSettings() {
        val database = requestManager.getRedMark(userId)
        database.invoiceTemplateGroupSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai menu leaderboard sebagai fitur baru. */
    fun markLeaderBoardMenu() {
        val database = requestManager.getRedMark(userId)
        database.leaderBoardMenu = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai navigasi benefit Midtrans sebagai fitur baru. */
    fun markMidtransBenefitNavigation() {
        val database = requestManager.getRedMark(userId)
        database.midtransBenefitNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai navigasi notifikasi sebagai fitur baru. */
    fun markNotificationNavigation() {
        val database = requestManager.getRedMark(userId)
        database.notificationNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai fitur print label shipping. */
    fun markPrintShippingLabel() {
        val database = requestManager.getRedMark(userId)
        database.printShippingLabel = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai navigasi produk list (product) sebagai fitur baru. */
    fun markProductListNavigation() {
        val database = requestManager.getRedMark(userId)
        database.productListNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /**
     * Maju versi red-mark: memeriksa versi terakhir dan menetapkan flag fitur baru sesuai versi.
     */
    fun advanceRedMarks() {
        // Each step checks the version the previous step just saved, so one call walks the whole
        // ladder from wherever the user is. A fresh install (-1) runs every step and ends at 13,
        // and a user at 5 runs steps 5 to 12. Steps must stay in ascending order, and a new one
        // goes last, checking 13 and saving 14. Calling again once the version is 13 matches no
        // step and writes nothing.
        if (requestManager.getRedMarkAppVersion() == -1) {
            // Pertama kali inisialisasi → aktifkan semua
            enableAllRedMarks()
            // Enabling everything does not end the run; the steps below still execute for a
            // first-time user.
            requestManager.saveRedMarkAppVersion(0)
        }
        if (requestManager.getRedMarkAppVersion() == 0) {
            markPrintShippingLabel()
            markStoreDetailsSettings()
            // The version is saved only after the marks, so if a mark throws, the version stays
            // put and the step runs again on the next call.
            requestManager.saveRedMarkAppVersion(1)
        }
        if (requestManager.getRedMarkAppVersion() == 1) {
            markShippingNavigation()
            requestManager.saveRedMarkAppVersion(2)
        }
        if (requestManager.getRedMarkAppVersion() == 2) {
            markShareNavigation()
            requestManager.saveRedMarkAppVersion(3)
        }
        if (requestManager.getRedMarkAppVersion() == 3) {
            markNotificationNavigation()
            requestManager.saveRedMarkAppVersion(4)
        }
        if (requestManager.getRedMarkAppVersion() == 4) {
            markProductListNavigation()
            requestManager.saveRedMarkAppVersion(5)
        }
        if (requestManager.getRedMarkAppVersion() == 5) {
            markMidtransBenefitNavigation()
            requestManager.saveRedMarkAppVersion(6)
        }
        // Several marks in one step each do their own read and save; the later one reads what the
        // earlier one stored.
        if (requestManager.getRedMarkAppVersion()  == 6) {
            markInvoiceTemplateGroupSettings()
            markReminderTemplateGroupSettings()
            markShippingTemplateGroupSettings()
            requestManager.saveRedMarkAppVersion(7)
        }
        if (requestManager.getRedMarkAppVersion()  == 7) {
            markSellyPremiumMenu()
            markLeaderBoardMenu()
            requestManager.saveRedMarkAppVersion(8)
        }
        if(requestManager.getRedMarkAppVersion()  == 8) {
            markStatisticMenu()
            requestManager.saveRedMarkAppVersion(9)
        }
        if(requestManager.getRedMarkAppVersion()  == 9) {
            markMideZaSettingsDropship()
            requestManager.saveRedMarkAppVersion(10)
        }
        if(requestManager.getRedMarkAppVersion()  == 10) {
            markGettingStartedNavigation()
            requestManager.saveRedMarkAppVersion(11)
        }
        if(requestManager.getRedMarkAppVersion()  == 11) {
            markTransactionsNavigation()
            markDashboardNavigation()
            requestManager.saveRedMarkAppVersion(12)
        }
        if(requestManager.getRedMarkAppVersion()  == 12) {
            markSellyPaymentSettings()
            markMideZaSettings()
            requestManager.saveRedMarkAppVersion(13)
        }
    }

    /** Tandai grup reminder template pada settings. */
    fun markReminderTemplateGroupSettings() {
        val database = requestManager.getRedMark(userId)
        database.reminderTemplateGroupSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai pengaturan MideZa sebagai fitur baru. */
    fun markMideZaSettings() {
        val database = requestManager.getRedMark(userId)
        database.mideZaSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai pengaturan template dan reminder pembayaran. */
    fun markSellyPaymentSettings() {
        // Both payment flags are set in a single read-and-save, so they are always stored
        // together.
        val database = requestManager.getRedMark(userId)
        database.sellyPaymentTemplateSettings = true
        database.sellyPaymentReminderSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai menu Selly premium sebagai fitur baru. */
    fun markSellyPremiumMenu() {
        val database = requestManager.getRedMark(userId)
        database.sellyPremiumMenu = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai UI berbagi (share) sebagai fitur baru. */
    fun markShareNavigation() {
        val database = requestManager.getRedMark(userId)
        database.shareNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai UI navigasi shipping sebagai fitur baru. */
    fun markShippingNavigation() {
        val database = requestManager.getRedMark(userId)
        database.shippingNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai pengaturan grup template shipping sebagai fitur baru. */
    fun markShippingTemplateGroupSettings() {
        val database = requestManager.getRedMark(userId)
        database.shippingTemplateGroupSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai menu statistik sebagai fitur baru. */
    fun markStatisticMenu() {
        val database = requestManager.getRedMark(userId)
        database.statisticMenu = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai section detail toko pada pengaturan sebagai fitur baru. */
    fun markStoreDetailsSettings() {
        val database = requestManager.getRedMark(userId)
        database.storeDetailsSettings = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }

    /** Tandai navigasi dashboard sebagai fitur baru. */
    fun markDashboardNavigation() {
        val database = requestManager.getRedMark(userId)
        database.dashboardNavigation = true
        requestManager.saveRedMark(
            database,
            userId
        )
    }
}
