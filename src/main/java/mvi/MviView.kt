/*
 * View contract: render draws one state, and presenter supplies the matching presenter.
 */
package mvi

interface MviView <I, A, R, VS : MviViewState> {

    fun render(viewState: VS)

    val presenter: MviPresenter<I, A, R, VS>
}
