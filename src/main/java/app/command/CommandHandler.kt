/*
 * Contract for a command executor, plus one process-wide mutable handler slot that starts out
 * null.
 */
package app.command

import java.io.PrintWriter

interface CommandHandler {

  fun execute(prefix: String, writer: PrintWriter, args: Array<String>): Boolean

  companion object {
    var handler: CommandHandler? = null
  }

}
