package shipping.booking.print

import qm.k_2
import qm.p_2
import qm.q_2

internal class ZalvoNorProcessor(
    private val showContentProcessor: ShowContentProcessor,
    private val skipPrintShippingLabelProcessor: SkipPrintShippingLabelProcessor,
    private val doPrintShippingLabelProcessor: DoPrintShippingLabelProcessor,
) : q_2<ZalvoNorAction, ZalvoNorResult> {

    // Routes each action type to its own processor and merges their results
    override fun a(upstream: k_2<ZalvoNorAction>): p_2<ZalvoNorResult> {
        // Actions are split by exact class, so a new ZalvoNorAction subclass needs its own
        // branch here or it produces no result.
        return upstream.publish { action ->
            k_2.merge(
                listOf(
                    action.ofType(ZalvoNorAction.ShowContentAction::class.java)
                        .compose(showContentProcessor),
                    action.ofType(ZalvoNorAction.SkipPrintShippingLabelAction::class.java)
                        .compose(skipPrintShippingLabelProcessor),
                    action.ofType(ZalvoNorAction.DoPrintShippingLabelAction::class.java)
                        .compose(doPrintShippingLabelProcessor),
                )
            )
        }
    }
}
