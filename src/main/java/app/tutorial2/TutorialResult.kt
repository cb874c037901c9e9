/*
 * Defines the closed set of results that the action router's transformers emit. Initial and Close
 * are singletons compared by identity, while the other classes hand-write equals, hashCode and
 * toString so that two results with the same fields compare equal. Two nested sealed groups share
 * fields in their base: PageLoaded (Default, WithToast) carries position, size, content, preload
 * URLs and a restart flag, and PageRequest (Load, ReachEnd) carries a position.
 */
package app.tutorial2

import io.zalvovia.prismtouch.tutorial.presentation.ToastEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity

sealed class TutorialResult {
    object Initial : TutorialResult()
    /**
     * Equality and hash depend only on position, and the hash is the position itself. For example,
     * Pause(3) equals another Pause(3) and hashes to 3, the same as Resume(3), yet the two are
     * unequal because each equals checks its own exact class.
     */
    class Pause(internal val position: Int) : TutorialResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pause) return false

            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            return position
        }

        override fun toString(): String {
            return "Pause(position=$position)"
        }

    }

    class Resume(internal val position: Int) : TutorialResult() {

        override fun toString(): String {
            return "Resume(position=$position)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resume) return false

            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            return position
        }
    }

    /**
     * A single shared instance, so every Close result is the same object and carries no data.
     */
    object Close : TutorialResult()

    /**
     * Its properties are public, while the sibling result classes keep theirs internal.
     */
    class Restart(
        val position: Int,
        val tutorialContentEntity: TutorialContentEntity,
        val canRestart: Boolean
    ) : TutorialResult() {

        override fun toString(): String {
            return "Restart(position=$position, tutorialContentEntity=$tutorialContentEntity, canRestart=$canRestart)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Restart) return false

            if (position != other.position) return false
            if (tutorialContentEntity != other.tutorialContentEntity) return false
            if (canRestart != other.canRestart) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier hash folded in field order. With position 2, a content hash h
            // and canRestart true: 2, then 62 + h, then 31 * (62 + h) + 1 = 1923 + 31h. Int
            // overflow wraps silently, which only changes the hash value.
            var result = position
            result = 31 * result + tutorialContentEntity.hashCode()
            // A Boolean contributes 1 for true and 0 for false.
            result = 31 * result + (if (canRestart) 1 else 0)
            return result
        }
    }

    /**
     * Has the same fields and hash formula as Restart, so equal field values give equal hashes.
     * The is-check still keeps a ShowPrev unequal to a Restart.
     */
    class ShowPrev(
        internal val position: Int,
        internal val tutorialContentEntity: TutorialContentEntity,
        internal val canRestart: Boolean
    ) : TutorialResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowPrev) return false

            if (position != other.position) return false
            if (tutorialContentEntity != other.tutorialContentEntity) return false
            if (canRestart != other.canRestart) return false

            return true
        }

        override fun hashCode(): Int {
            var result = position
            result = 31 * result + tutorialContentEntity.hashCode()
            result = 31 * result + (if (canRestart) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ShowPrev(position=$position, tutorialContentEntity=$tutorialContentEntity, canRestart=$canRestart)"
        }
    }

    /**
     * The shared fields live in the base, and each subclass compares all of them. Subclass
     * constructors are internal, so only code in this module can create these results.
     */
    sealed class PageLoaded(
        internal val position: Int,
        internal val size: Int,
        internal val tutorialContentEntity: TutorialContentEntity,
        internal val preLoadImageUrls: List<String>,
        internal val canRestart: Boolean
    ) : TutorialResult() {
        class Default internal constructor(
            position: Int,
            size: Int,
            tutorialContentEntity: TutorialContentEntity,
            preLoadImageUrls: List<String>,
            canRestart: Boolean
        ) : PageLoaded(position, size, tutorialContentEntity, preLoadImageUrls, canRestart) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Default and WithToast are final and each checks its own class here, so a Default
                // never equals a WithToast even when all shared fields match.
                if (other !is Default) return false

                if (position != other.position) return false
                if (size != other.size) return false
                if (tutorialContentEntity != other.tutorialContentEntity) return false
                // List equality compares elements in order, so the same URLs in a different order
                // make the results unequal.
                if (preLoadImageUrls != other.preLoadImageUrls) return false
                if (canRestart != other.canRestart) return false

                return true
            }

            override fun hashCode(): Int {
                var result = position
                // For example, position 1 and size 5 fold to 31 * 1 + 5 = 36 before the content
                // hash is added.
                result = 31 * result + size
                result = 31 * result + tutorialContentEntity.hashCode()
                result = 31 * result + preLoadImageUrls.hashCode()
                result = 31 * result + (if (canRestart) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "Default(position=$position, size=$size, tutorialContentEntity=$tutorialContentEntity, preLoadImageUrls=$preLoadImageUrls, canRestart=$canRestart)"
            }
        }

        /**
         * Adds toastEntity on top of the shared page fields. It is compared last in equals and
         * folded last into the hash.
         */
        class WithToast internal constructor(
            position: Int, size: Int,
            tutorialContentEntity: TutorialContentEntity,
            preLoadImageUrls: List<String>,
            canRestart: Boolean,
            internal val toastEntity: ToastEntity
        ) : PageLoaded(position, size, tutorialContentEntity, preLoadImageUrls, canRestart) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WithToast) return false

                if (position != other.position) return false
                if (size != other.size) return false
                if (tutorialContentEntity != other.tutorialContentEntity) return false
                if (preLoadImageUrls != other.preLoadImageUrls) return false
                if (canRestart != other.canRestart) return false
                // Ends the field-by-field check, which stops at the first field that differs.
                if (toastEntity != other.toastEntity) return false

                return true
            }

            override fun hashCode(): Int {
                var result = position
                result = 31 * result + size
                result = 31 * result + tutorialContentEntity.hashCode()
                result = 31 * result + preLoadImageUrls.hashCode()
                result = 31 * result + (if (canRestart) 1 else 0)
                result = 31 * result + toastEntity.hashCode()
                return result
            }

            override fun toString(): String {
                return "WithToast(position=$position, size=$size, tutorialContentEntity=$tutorialContentEntity, preLoadImageUrls=$preLoadImageUrls, canRestart=$canRestart, toastEntity=$toastEntity)"
            }
        }
    }

    /**
     * The base holds only the position. Load adds the page content and restart flag, and ReachEnd
     * carries nothing more.
     */
    sealed class PageRequest(internal val position: Int) : TutorialResult() {
        class Load(
            position: Int,
            internal val tutorialContentEntity: TutorialContentEntity,
            internal val canRestart: Boolean
        ) :
            PageRequest(position) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Load) return false

                if (position != other.position) return false
                if (tutorialContentEntity != other.tutorialContentEntity) return false
                if (canRestart != other.canRestart) return false

                return true
            }

            override fun hashCode(): Int {
                var result = position
                result = 31 * result + tutorialContentEntity.hashCode()
                result = 31 * result + (if (canRestart) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "Load(position=$position, tutorialContentEntity=$tutorialContentEntity, canRestart=$canRestart)"
            }
        }

        /**
         * Equality and hash use only position, matching Pause and Resume in hash but never in
         * equality.
         */
        class ReachEnd(position: Int) : PageRequest(position) {
            override fun toString(): String {
                return "ReachEnd(position=$position)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReachEnd) return false

                if (position != other.position) return false

                return true
            }

            override fun hashCode(): Int {
                return position
            }
        }
    }
}
