package app.tutorialstorage

import app.data.LocalDataRepository

/**
 * Keeps whether the ZalvoNor (shipping booking) tutorial has been opened, in the stored ZalvoNor
 * config.
 */
class TutorialRepository(private val localDataRepository: LocalDataRepository) {

    fun markShown() {
        val config = localDataRepository.getZalvoNorConfig().copy(hasOpenTutorial = true)
        localDataRepository.saveZalvoNorConfig(config)
    }
}
