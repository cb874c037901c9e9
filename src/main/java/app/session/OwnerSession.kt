/*
 * Contract for saving owner data, with loading done as a suspending call.
 */
package app.session

interface OwnerSession {

    fun saveOwnerData(owner: Any?)

    suspend fun loadOwnerData(owner: Any?)

}
