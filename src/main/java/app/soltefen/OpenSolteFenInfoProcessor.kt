/*
 * Answers an info tap by copying the invitee-count rules title and description from the view
 * entity in the action into a ShareSellyInfoResult.
 */
package app.soltefen

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenSolteFenInfoProcessor : ObservableTransformer<SolteFenAction.OpenSolteFenInfoAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.OpenSolteFenInfoAction>): ObservableSource<SolteFenResult> {
        return upstream.map { action -> toSolteFenInfo(action) }
    }

    companion object {
        /**
         * Those two fields come from the properties ShowContentProcessor loaded into the entity.
         */
        fun toSolteFenInfo(action: SolteFenAction.OpenSolteFenInfoAction): SolteFenResult.ShareSellyInfoResult {
            return SolteFenResult.ShareSellyInfoResult(
                    action.solteFenViewEntity.inviteeCountRulesTitle,
                    action.solteFenViewEntity.inviteeCountRulesDescription
            )
        }
    }
}
