/*
 * Loads auto texts from the server for the current storefront, copies each one's hit number from
 * the locally stored auto text with the same id, and then replaces the user's local auto texts
 * with that merged list. Local reads and writes are keyed by the current user's id. If the stream
 * fails with ResultEmptyError, local auto texts are cleared too.
 */
package io.zalvovia.prismtouch.settings.autotext.data

import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

/**
 * This class handles the business for loading auto texts
 */
class AutoTextDataLoader(
        private val localRequestManager: LocalDataRepository,
        private val serverRequestManager: ServerRequestManager
) {

    /**
     * A getter, so the user is fetched anew on each access rather than cached.
     */
    private val user: User
        get() = localRequestManager.getUser()

    fun clearLocalAutoTexts() {
        localRequestManager.deleteAutoTexts(user.id.orEmpty())
    }

    fun loadAutoTexts(): Observable<List<AutoText>> {
        // The server list drives the result; a server auto text with no local match gets a null
        // hitNumber, and local-only entries are dropped.
        return serverRequestManager.loadAutoTexts(localRequestManager.getStorefront().id.orEmpty())
                .subscribeOn(Schedulers.io())
                .filterEmpty { it?.data?.isEmpty() ?: true }
                .map { it.data!!.shortcuts!! }
                .flatMap { autoTextsFromServer ->
                    this.localRequestManager.getAutoTexts(user.id.orEmpty())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .map { autoTextsFromLocal ->
                                // Keep the local hit number of each auto text from the server.
                                autoTextsFromServer.map { newAutoText ->
                                    newAutoText.copy(hitNumber = autoTextsFromLocal.find {
                                        // Getting the same auto text.
                                        it.id == newAutoText.id
                                    }?.hitNumber)
                                }.toList()
                            }
                }
                .observeOn(Schedulers.io())
                .doOnNext {
                    // Deleting first means auto texts the server no longer returns do not linger
                    // after the save.
                    clearLocalAutoTexts()
                    saveAutoTextsLocally(it)
                }
                .doOnError { if (it is ResultEmptyError) clearLocalAutoTexts() }
    }

    /**
     * Save into database.
     */
    fun saveAutoTextsLocally(autoTexts: List<AutoText>) {
        localRequestManager.saveAutoTexts(user.id.orEmpty(), autoTexts)
    }
}
