/*
 * Wraps a post identifier string in its own type.
 */
package post.model

class PostId(
    val postId: String
)
