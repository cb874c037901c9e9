/*
 * Answers each LoadShareResult action by fetching share results on the IO scheduler and reducing
 * them to a ResultState. Each load emits Loading first. It then emits ResultEmpty or a Result
 * built from the first "seasonal" item, or ResultError if the fetch or the mapping fails. The
 * Result message comes from an Android string resource formatted with the seasonal name.
 */
package app.dashboard3

import android.content.Context
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.share.results.repository.SolteFenRepository
import io.zalvovia.prismtouch.share.results.repository.ShareSellyResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class SolteFenStateMapper(
    private val solteFenRepository: SolteFenRepository,
    private val context: Context
) : ObservableTransformer<DashboardAction.LoadShareResult, DashboardState.ResultState> {

    override fun apply(upstream: Observable<DashboardAction.LoadShareResult>):
            ObservableSource<DashboardState.ResultState> {
        // flatMap keeps earlier loads running, so results from overlapping LoadShareResult actions can
        // interleave.
        return upstream
            .flatMap { loadSolteFen(it) }
    }

    /**
     * startWith emits Loading before the repository is subscribed. onErrorResumeNext sits after
     * map, so a failure in mapping also becomes ResultError. The error stays inside this inner
     * stream, so the outer flatMap keeps handling later actions.
     */
    private fun loadSolteFen(action: DashboardAction.LoadShareResult): Observable<DashboardState.ResultState> =
        solteFenRepository.getShareSellyResults()
            .subscribeOn(Schedulers.io())
            .map { shareResult -> mapSolteFen(shareResult) }
            .onErrorResumeNext { e: Throwable -> errorState(e) }
            .startWith(DashboardState.ResultState.Loading)


    private fun mapSolteFen(shareResult: List<ShareSellyResult>): DashboardState.ResultState {
        // find returns the first match only. The type is lowercased before comparing, so
        // "Seasonal" matches, while a null type never does.
        val seasonal = shareResult.find { shareResultItem ->
            shareResultItem.type?.lowercase() == "seasonal"
        }

        // One check covers both "no seasonal item" and "item whose name is null, empty or
        // whitespace". For example, a name of "  " gives ResultEmpty.
        return if (seasonal?.name.isNullOrBlank()) {
            DashboardState.ResultState.ResultBase.ResultEmpty
        } else {
            // A null totalInvitee becomes "0".
            DashboardState.ResultState.ResultBase.Result(
                total = seasonal?.totalInvitee ?: "0",
                message = seasonalProgramText(seasonal?.name)
            )
        }
    }

    /**
     * The throwable is not used; any failure ends that load with a single ResultError.
     */
    private fun errorState(e: Throwable): Observable<DashboardState.ResultState> =
        Observable.just(DashboardState.ResultState.ResultError)

    fun seasonalProgramText(seasonalProgramName: String?): String {
        return when {
            // A blank name never arrives from mapSolteFen, since that case already gives
            // ResultEmpty.
            seasonalProgramName.isNullOrBlank() -> ""
            else -> context.getString(R.string.share_results_toast_title, seasonalProgramName)
        }
    }
}
