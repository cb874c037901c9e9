package app.soltefen

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenSeasonalProgramDetailProcessor : ObservableTransformer<SolteFenAction.OpenSeasonalProgramDetailAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.OpenSeasonalProgramDetailAction>): ObservableSource<SolteFenResult> {
        return upstream.map { action -> toSeasonalProgramDetail(action) }
    }

    companion object {
        /**
         * Unlike banner taps, this emits even when detailUrl is empty. buildSolteFen produces
         * an empty name and URL when there is no seasonal entry.
         */
        fun toSeasonalProgramDetail(action: SolteFenAction.OpenSeasonalProgramDetailAction): SolteFenResult.SeasonalProgramDetailResult {
            return SolteFenResult.SeasonalProgramDetailResult(
                    action.solteFenViewEntity.seasonalProgramName,
                    action.solteFenViewEntity.seasonalProgramDetailUrl
            )
        }
    }
}
