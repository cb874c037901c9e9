/*
 * Holds two on/off flags, each false unless given.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

data class ZalvoNorConfig(
  val hasUseZalvoNor: Boolean = false,
  val hasOpenTutorial: Boolean = false
)
