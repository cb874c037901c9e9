/*
 * Defines what the processors emit: one-off info and navigation results, and ContentResult states
 * for loading and three kinds of error, which ContentLoaded and EmptyContent extend from their own
 * files.
 */
package app.soltefen

sealed class SolteFenResult {
    object InitialResult : SolteFenResult()

    class ShareSellyInfoResult(title: String, description: String) : SolteFenResult() {
        val title: String
        val description: String

        init {
            this.title = title
            this.description = description
        }
    }

    object ShareSellyOpenedResult : SolteFenResult()

    class BannerDetailResult(name: String, detailUrl: String) : SolteFenResult() {
        val name: String
        val detailUrl: String

        init {
            this.name = name
            this.detailUrl = detailUrl
        }
    }

    class SeasonalProgramDetailResult(name: String, detailUrl: String) : SolteFenResult() {
        val name: String
        val detailUrl: String

        init {
            this.name = name
            this.detailUrl = detailUrl
        }
    }

    sealed class ContentResult : SolteFenResult() {
        object LoadingResult : ContentResult()

        /**
         * ShowContentProcessor picks NoInternetResult or NetworkErrorResult by exception type and
         * UnknownErrorResult for any other failure.
         */
        sealed class ErrorResult : ContentResult() {
            object NoInternetResult : ErrorResult()
            object NetworkErrorResult : ErrorResult()
            object UnknownErrorResult : ErrorResult()
        }
    }
}
