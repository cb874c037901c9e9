/*
 * Loads the share-results screen content for each StartingAction. Each load emits LoadingResult
 * first, then fetches the results properties on the io scheduler, then the results list, and
 * combines both into a SolteFenViewEntity that becomes EmptyContent or ContentLoaded. A failed
 * properties fetch ends that load with one error result, while a failed results list is treated as
 * an empty list. flatMap lets loads from repeated StartingActions run at the same time and
 * interleave.
 */
package app.soltefen

import android.content.Context
import app.invite.soltefen.SolteFenViewEntity
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ImageViewEntity
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.share.results.repository.SolteFenRepository
import io.zalvovia.prismtouch.share.results.repository.ShareSellyResult
import io.zalvovia.prismtouch.share.results.repository.ShareSellyResultsProperties
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ShowContentProcessor(
        private val context: Context,
        private val solteFenRepository: SolteFenRepository
) : ObservableTransformer<SolteFenAction.StartingAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.StartingAction>): ObservableSource<SolteFenResult> {
        return upstream.flatMap { action -> loadSolteFen(action) }
    }

    private fun loadSolteFen(action: SolteFenAction.StartingAction): ObservableSource<SolteFenResult> {
        // onErrorResumeNext sits after the mapping, so an exception while building or classifying
        // the entity also becomes an error result; startWith puts LoadingResult ahead of any
        // repository emission.
        return solteFenRepository.getShareSellyResultsProperties()
                .subscribeOn(Schedulers.io())
                .flatMap { shareSellyResultsProperties -> loadShareSellyResults(shareSellyResultsProperties) }
                .map { toContentResult(it) }
                .onErrorResumeNext(Function { throwable -> toErrorResult(throwable) })
                .startWith(SolteFenResult.ContentResult.LoadingResult)
    }

    private fun loadShareSellyResults(shareSellyResultsProperties: ShareSellyResultsProperties): ObservableSource<SolteFenViewEntity> {
        // A failed results fetch still yields content built from the properties alone, with both
        // invitee totals "0".
        return solteFenRepository.getShareSellyResults()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Function { throwable -> emptyResultsOnError(throwable) })
                .map { shareSellyResults -> buildSolteFen(shareSellyResultsProperties, shareSellyResults) }
    }

    private fun emptyResultsOnError(it: Throwable): ObservableSource<List<ShareSellyResult>> {
        return Observable.just(emptyList<ShareSellyResult>())
    }

    private fun buildSolteFen(
            shareSellyResultsProperties: ShareSellyResultsProperties,
            shareSellyResults: List<ShareSellyResult>
    ): SolteFenViewEntity {
        // Type matching ignores case and takes the first match; entries with a null type never
        // match, so with types "MAIN" then "main" the first is used.
        val mainResult = shareSellyResults.firstOrNull { it.type?.lowercase() == "main" }
        val seasonalResult = shareSellyResults.firstOrNull { it.type?.lowercase() == "seasonal" }
        // Totals stay strings and default to "0" when the matching entry is absent.
        val totalInvitee = mainResult?.totalInvitee ?: "0"
        val totalSeasonalInvitee = seasonalResult?.totalInvitee ?: "0"
        val title = shareSellyResultsProperties.inviteeCountRules.title
        val description = shareSellyResultsProperties.inviteeCountRules.description
        val banners = shareSellyResultsProperties.banners
                .map { ImageViewEntity(it.imageUrl, it.detailUrl, it.name) }

        // The indicator shows only for two or more banners.
        val showIndicator = shareSellyResultsProperties.banners.size > 1
        val name = seasonalResult?.name ?: ""
        // A null or blank seasonal name gives an empty caption, which later routes the entity to
        // EmptyContent even when the main total or banners exist.
        val seasonalProgramCaption = formatSeasonalProgramName(seasonalResult?.name)
        val detailUrl = seasonalResult?.detailUrl ?: ""

        return SolteFenViewEntity(
                totalInvitee,
                totalSeasonalInvitee,
                title,
                description,
                banners,
                showIndicator,
                name,
                seasonalProgramCaption,
                detailUrl
        )
    }

    private fun toContentResult(it: SolteFenViewEntity): SolteFenResult {
        // For example a seasonal name of " " yields caption "" and so EmptyContent.
        return if (it.seasonalProgramCaption.isBlank()) EmptyContent(it) else ContentLoaded(it)
    }

    private fun toErrorResult(throwable: Throwable): ObservableSource<SolteFenResult> {
        // NoInternetError is checked before NetworkError, which matters only if one type extends
        // the other; any other throwable stays UnknownErrorResult.
        var error: SolteFenResult = SolteFenResult.ContentResult.ErrorResult.UnknownErrorResult
        if (throwable is NoInternetError) {
            error = SolteFenResult.ContentResult.ErrorResult.NoInternetResult
        } else if (throwable is NetworkError) {
            error = SolteFenResult.ContentResult.ErrorResult.NetworkErrorResult
        }
        return Observable.just(error)
    }

    fun formatSeasonalProgramName(seasonalProgramName: String?): String {
        var str = ""
        if (seasonalProgramName != null && !seasonalProgramName.isBlank()) {
            str = context.getString(R.string.seasonal_program_format, seasonalProgramName)
        }
        return str
    }
}
