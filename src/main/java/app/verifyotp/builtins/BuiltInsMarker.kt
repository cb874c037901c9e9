/*
 * An interface with no members of its own; it only extends c0_2.
 */
package app.verifyotp.builtins

import qo.c0_2

interface BuiltInsMarker : c0_2
