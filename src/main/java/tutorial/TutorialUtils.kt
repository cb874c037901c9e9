package tutorial

/**
 * Index rules for moving through a tutorial's contents; lastIndex is the index of the last content.
 */
class TutorialUtils {

    fun hasNext(index: Int, lastIndex: Int): Boolean = index < lastIndex

    fun nextIndex(index: Int): Int = index + 1

    /**
     * Going back is possible from any content after the first.
     */
    fun shouldSkip(index: Int): Boolean = index > 0

    fun skipIndex(index: Int): Int = index - 1

    /**
     * The restart button shows on the last content.
     */
    fun canRestart(index: Int, lastIndex: Int): Boolean = index == lastIndex
}
