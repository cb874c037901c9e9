package mvi

/**
 * Marks a type as a view state (or an action/event rendered like one) that an MviPresenter emits
 * and an MviView renders.
 */
interface MviViewState
