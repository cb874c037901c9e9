package io.zalvovia.prismtouch.keyboard.emoji.model

import android.os.Build

/**
 * As a Kotlin object this has exactly one instance. DATA_EMOJI_19 is built once, when FlagsEmoji
 * is first used, as part of JVM class initialisation, and it is then kept for the life of the
 * process; later calls do not rebuild it.
 */
object FlagsEmoji {

    private val DATA_EMOJI_19 = listOf(
        // U+1F3C1 chequered flag
        Emoji("flags", "\uD83C\uDFC1"),
        // U+1F6A9 triangular flag
        Emoji("flags", "\uD83D\uDEA9"),
        // U+1F38C crossed flags
        Emoji("flags", "\uD83C\uDF8C"),
        // U+1F3F4 black flag
        Emoji("flags", "\uD83C\uDFF4"),
        // U+1F3F3 white flag
        Emoji("flags", "\uD83C\uDFF3\uFE0F"),
        // U+1F3F3 U+200D U+1F308 white flag | ZWJ | rainbow
        Emoji("flags", "\uD83C\uDFF3\uFE0F\u200D\uD83C\uDF08"),
        // U+1F3F4 U+200D U+2620 black flag | ZWJ | skull crossbones
        Emoji("flags", "\uD83C\uDFF4\u200D\u2620\uFE0F"),
        // U+1F1E6 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS AC
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDE8"),
        // U+1F1E6 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS AD
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDE9"),
        // U+1F1E6 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS AE
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDEA"),
        // U+1F1E6 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS AF
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDEB"),
        // U+1F1E6 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS AG
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDEC"),
        // U+1F1E6 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS AI
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDEE"),
        // U+1F1E6 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS AL
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF1"),
        // U+1F1E6 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS AM
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF2"),
        // U+1F1E6 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS AO
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF4"),
        // U+1F1E6 U+1F1F6 REGIONAL INDICATOR SYMBOL LETTERS AQ
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF6"),
        // U+1F1E6 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS AR
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF7"),
        // U+1F1E6 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS AS
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF8"),
        // U+1F1E6 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS AT
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDF9"),
        // U+1F1E6 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS AU
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDFA"),
        // U+1F1E6 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS AW
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDFC"),
        // U+1F1E6 U+1F1FD REGIONAL INDICATOR SYMBOL LETTERS AX
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDFD"),
        // U+1F1E6 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS AZ
        Emoji("flags", "\uD83C\uDDE6\uD83C\uDDFF"),
        // U+1F1E7 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS BA
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDE6"),
        // U+1F1E7 U+1F1E7 REGIONAL INDICATOR SYMBOL LETTERS BB
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDE7"),
        // U+1F1E7 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS BD
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDE9"),
        // U+1F1E7 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS BE
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDEA"),
        // U+1F1E7 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS BF
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDEB"),
        // U+1F1E7 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS BG
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDEC"),
        // U+1F1E7 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS BH
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDED"),
        // U+1F1E7 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS BI
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDEE"),
        // U+1F1E7 U+1F1EF REGIONAL INDICATOR SYMBOL LETTERS BJ
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDEF"),
        // U+1F1E7 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS BM
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF2"),
        // U+1F1E7 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS BN
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF3"),
        // U+1F1E7 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS BO
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF4"),
        // U+1F1E7 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS BR
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF7"),
        // U+1F1E7 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS BS
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF8"),
        // U+1F1E7 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS BT
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDF9"),
        // U+1F1E7 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS BW
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDFC"),
        // U+1F1E7 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS BY
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDFE"),
        // U+1F1E7 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS BZ
        Emoji("flags", "\uD83C\uDDE7\uD83C\uDDFF"),
        // U+1F1E8 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS CA
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDE6"),
        // U+1F1E8 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS CC
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDE8"),
        // U+1F1E8 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS CD
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDE9"),
        // U+1F1E8 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS CF
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDEB"),
        // U+1F1E8 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS CG
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDEC"),
        // U+1F1E8 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS CH
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDED"),
        // U+1F1E8 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS CI
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDEE"),
        // U+1F1E8 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS CK
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF0"),
        // U+1F1E8 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS CL
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF1"),
        // U+1F1E8 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS CM
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF2"),
        // U+1F1E8 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS CN
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF3"),
        // U+1F1E8 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS CO
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF4"),
        // U+1F1E8 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS CR
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDF7"),
        // U+1F1E8 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS CU
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFA"),
        // U+1F1E8 U+1F1FB REGIONAL INDICATOR SYMBOL LETTERS CV
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFB"),
        // U+1F1E8 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS CW
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFC"),
        // U+1F1E8 U+1F1FD REGIONAL INDICATOR SYMBOL LETTERS CX
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFD"),
        // U+1F1E8 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS CY
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFE"),
        // U+1F1E8 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS CZ
        Emoji("flags", "\uD83C\uDDE8\uD83C\uDDFF"),
        // U+1F1E9 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS DE
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDEA"),
        // U+1F1E9 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS DG
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDEC"),
        // U+1F1E9 U+1F1EF REGIONAL INDICATOR SYMBOL LETTERS DJ
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDEF"),
        // U+1F1E9 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS DK
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDF0"),
        // U+1F1E9 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS DM
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDF2"),
        // U+1F1E9 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS DO
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDF4"),
        // U+1F1E9 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS DZ
        Emoji("flags", "\uD83C\uDDE9\uD83C\uDDFF"),
        // U+1F1EA U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS EA
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDE6"),
        // U+1F1EA U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS EC
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDE8"),
        // U+1F1EA U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS EE
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDEA"),
        // U+1F1EA U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS EG
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDEC"),
        // U+1F1EA U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS EH
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDED"),
        // U+1F1EA U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS ER
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDF7"),
        // U+1F1EA U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS ES
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDF8"),
        // U+1F1EA U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS ET
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDF9"),
        // U+1F1EA U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS EU
        Emoji("flags", "\uD83C\uDDEA\uD83C\uDDFA"),
        // U+1F1EB U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS FI
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDEE"),
        // U+1F1EB U+1F1EF REGIONAL INDICATOR SYMBOL LETTERS FJ
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDEF"),
        // U+1F1EB U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS FK
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDF0"),
        // U+1F1EB U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS FM
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDF2"),
        // U+1F1EB U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS FO
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDF4"),
        // U+1F1EB U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS FR
        Emoji("flags", "\uD83C\uDDEB\uD83C\uDDF7"),
        // U+1F1EC U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS GA
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDE6"),
        // U+1F1EC U+1F1E7 REGIONAL INDICATOR SYMBOL LETTERS GB
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDE7"),
        // U+1F1EC U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS GD
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDE9"),
        // U+1F1EC U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS GE
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDEA"),
        // U+1F1EC U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS GF
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDEB"),
        // U+1F1EC U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS GG
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDEC"),
        // U+1F1EC U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS GH
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDED"),
        // U+1F1EC U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS GI
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDEE"),
        // U+1F1EC U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS GL
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF1"),
        // U+1F1EC U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS GM
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF2"),
        // U+1F1EC U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS GN
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF3"),
        // U+1F1EC U+1F1F5 REGIONAL INDICATOR SYMBOL LETTERS GP
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF5"),
        // U+1F1EC U+1F1F6 REGIONAL INDICATOR SYMBOL LETTERS GQ
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF6"),
        // U+1F1EC U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS GR
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF7"),
        // U+1F1EC U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS GS
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF8"),
        // U+1F1EC U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS GT
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDF9"),
        // U+1F1EC U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS GU
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDFA"),
        // U+1F1EC U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS GW
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDFC"),
        // U+1F1EC U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS GY
        Emoji("flags", "\uD83C\uDDEC\uD83C\uDDFE"),
        // U+1F1ED U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS HK
        Emoji("flags", "\uD83C\uDDED\uD83C\uDDF0"),
        // U+1F1ED U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS HN
        Emoji("flags", "\uD83C\uDDED\uD83C\uDDF3"),
        // U+1F1ED U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS HR
        Emoji("flags", "\uD83C\uDDED\uD83C\uDDF7"),
        // U+1F1ED U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS HT
        Emoji("flags", "\uD83C\uDDED\uD83C\uDDF9"),
        // U+1F1ED U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS HU
        Emoji("flags", "\uD83C\uDDED\uD83C\uDDFA"),
        // U+1F1EE U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS IC
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDE8"),
        // U+1F1EE U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS ID
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDE9"),
        // U+1F1EE U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS IE
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDEA"),
        // U+1F1EE U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS IL
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF1"),
        // U+1F1EE U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS IM
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF2"),
        // U+1F1EE U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS IN
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF3"),
        // U+1F1EE U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS IO
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF4"),
        // U+1F1EE U+1F1F6 REGIONAL INDICATOR SYMBOL LETTERS IQ
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF6"),
        // U+1F1EE U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS IR
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF7"),
        // U+1F1EE U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS IS
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF8"),
        // U+1F1EE U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS IT
        Emoji("flags", "\uD83C\uDDEE\uD83C\uDDF9"),
        // U+1F1EF U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS JE
        Emoji("flags", "\uD83C\uDDEF\uD83C\uDDEA"),
        // U+1F1EF U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS JM
        Emoji("flags", "\uD83C\uDDEF\uD83C\uDDF2"),
        // U+1F1EF U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS JO
        Emoji("flags", "\uD83C\uDDEF\uD83C\uDDF4"),
        // U+1F1EF U+1F1F5 REGIONAL INDICATOR SYMBOL LETTERS JP
        Emoji("flags", "\uD83C\uDDEF\uD83C\uDDF5"),
        // U+1F1F0 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS KE
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDEA"),
        // U+1F1F0 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS KG
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDEC"),
        // U+1F1F0 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS KH
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDED"),
        // U+1F1F0 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS KI
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDEE"),
        // U+1F1F0 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS KM
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDF2"),
        // U+1F1F0 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS KN
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDF3"),
        // U+1F1F0 U+1F1F5 REGIONAL INDICATOR SYMBOL LETTERS KP
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDF5"),
        // U+1F1F0 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS KR
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDF7"),
        // U+1F1F0 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS KW
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDFC"),
        // U+1F1F0 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS KY
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDFE"),
        // U+1F1F0 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS KZ
        Emoji("flags", "\uD83C\uDDF0\uD83C\uDDFF"),
        // U+1F1F1 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS LA
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDE6"),
        // U+1F1F1 U+1F1E7 REGIONAL INDICATOR SYMBOL LETTERS LB
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDE7"),
        // U+1F1F1 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS LC
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDE8"),
        // U+1F1F1 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS LI
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDEE"),
        // U+1F1F1 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS LK
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDF0"),
        // U+1F1F1 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS LR
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDF7"),
        // U+1F1F1 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS LS
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDF8"),
        // U+1F1F1 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS LT
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDF9"),
        // U+1F1F1 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS LU
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDFA"),
        // U+1F1F1 U+1F1FB REGIONAL INDICATOR SYMBOL LETTERS LV
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDFB"),
        // U+1F1F1 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS LY
        Emoji("flags", "\uD83C\uDDF1\uD83C\uDDFE"),
        // U+1F1F2 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS MA
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDE6"),
        // U+1F1F2 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS MC
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDE8"),
        // U+1F1F2 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS MD
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDE9"),
        // U+1F1F2 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS ME
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDEA"),
        // U+1F1F2 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS MF
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDEB"),
        // U+1F1F2 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS MG
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDEC"),
        // U+1F1F2 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS MH
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDED"),
        // U+1F1F2 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS MK
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF0"),
        // U+1F1F2 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS ML
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF1"),
        // U+1F1F2 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS MM
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF2"),
        // U+1F1F2 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS MN
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF3"),
        // U+1F1F2 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS MO
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF4"),
        // U+1F1F2 U+1F1F5 REGIONAL INDICATOR SYMBOL LETTERS MP
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF5"),
        // U+1F1F2 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS MR
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF7"),
        // U+1F1F2 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS MS
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF8"),
        // U+1F1F2 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS MT
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDF9"),
        // U+1F1F2 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS MU
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFA"),
        // U+1F1F2 U+1F1FB REGIONAL INDICATOR SYMBOL LETTERS MV
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFB"),
        // U+1F1F2 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS MW
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFC"),
        // U+1F1F2 U+1F1FD REGIONAL INDICATOR SYMBOL LETTERS MX
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFD"),
        // U+1F1F2 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS MY
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFE"),
        // U+1F1F2 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS MZ
        Emoji("flags", "\uD83C\uDDF2\uD83C\uDDFF"),
        // U+1F1F3 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS NA
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDE6"),
        // U+1F1F3 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS NC
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDE8"),
        // U+1F1F3 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS NE
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDEA"),
        // U+1F1F3 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS NF
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDEB"),
        // U+1F1F3 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS NG
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDEC"),
        // U+1F1F3 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS NI
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDEE"),
        // U+1F1F3 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS NL
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDF1"),
        // U+1F1F3 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS NO
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDF4"),
        // U+1F1F3 U+1F1F5 REGIONAL INDICATOR SYMBOL LETTERS NP
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDF5"),
        // U+1F1F3 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS NR
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDF7"),
        // U+1F1F3 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS NU
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDFA"),
        // U+1F1F3 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS NZ
        Emoji("flags", "\uD83C\uDDF3\uD83C\uDDFF"),
        // U+1F1F4 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS OM
        Emoji("flags", "\uD83C\uDDF4\uD83C\uDDF2"),
        // U+1F1F5 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS PA
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDE6"),
        // U+1F1F5 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS PE
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDEA"),
        // U+1F1F5 U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS PF
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDEB"),
        // U+1F1F5 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS PG
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDEC"),
        // U+1F1F5 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS PH
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDED"),
        // U+1F1F5 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS PK
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF0"),
        // U+1F1F5 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS PL
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF1"),
        // U+1F1F5 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS PM
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF2"),
        // U+1F1F5 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS PN
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF3"),
        // U+1F1F5 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS PR
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF7"),
        // U+1F1F5 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS PS
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF8"),
        // U+1F1F5 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS PT
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDF9"),
        // U+1F1F5 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS PW
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDFC"),
        // U+1F1F5 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS PY
        Emoji("flags", "\uD83C\uDDF5\uD83C\uDDFE"),
        // U+1F1F6 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS QA
        Emoji("flags", "\uD83C\uDDF6\uD83C\uDDE6"),
        // U+1F1F7 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS RO
        Emoji("flags", "\uD83C\uDDF7\uD83C\uDDF4"),
        // U+1F1F7 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS RS
        Emoji("flags", "\uD83C\uDDF7\uD83C\uDDF8"),
        // U+1F1F7 U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS RU
        Emoji("flags", "\uD83C\uDDF7\uD83C\uDDFA"),
        // U+1F1F7 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS RW
        Emoji("flags", "\uD83C\uDDF7\uD83C\uDDFC"),
        // U+1F1F8 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS SA
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDE6"),
        // U+1F1F8 U+1F1E7 REGIONAL INDICATOR SYMBOL LETTERS SB
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDE7"),
        // U+1F1F8 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS SC
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDE8"),
        // U+1F1F8 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS SD
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDE9"),
        // U+1F1F8 U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS SE
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDEA"),
        // U+1F1F8 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS SG
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDEC"),
        // U+1F1F8 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS SH
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDED"),
        // U+1F1F8 U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS SI
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDEE"),
        // U+1F1F8 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS SK
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF0"),
        // U+1F1F8 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS SL
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF1"),
        // U+1F1F8 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS SM
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF2"),
        // U+1F1F8 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS SN
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF3"),
        // U+1F1F8 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS SO
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF4"),
        // U+1F1F8 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS SR
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF7"),
        // U+1F1F8 U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS SS
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF8"),
        // U+1F1F8 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS ST
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDF9"),
        // U+1F1F8 U+1F1FB REGIONAL INDICATOR SYMBOL LETTERS SV
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDFB"),
        // U+1F1F8 U+1F1FD REGIONAL INDICATOR SYMBOL LETTERS SX
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDFD"),
        // U+1F1F8 U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS SY
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDFE"),
        // U+1F1F8 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS SZ
        Emoji("flags", "\uD83C\uDDF8\uD83C\uDDFF"),
        // U+1F1F9 U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS TA
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDE6"),
        // U+1F1F9 U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS TC
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDE8"),
        // U+1F1F9 U+1F1E9 REGIONAL INDICATOR SYMBOL LETTERS TD
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDE9"),
        // U+1F1F9 U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS TG
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDEC"),
        // U+1F1F9 U+1F1ED REGIONAL INDICATOR SYMBOL LETTERS TH
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDED"),
        // U+1F1F9 U+1F1EF REGIONAL INDICATOR SYMBOL LETTERS TJ
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDEF"),
        // U+1F1F9 U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS TK
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF0"),
        // U+1F1F9 U+1F1F1 REGIONAL INDICATOR SYMBOL LETTERS TL
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF1"),
        // U+1F1F9 U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS TM
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF2"),
        // U+1F1F9 U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS TN
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF3"),
        // U+1F1F9 U+1F1F4 REGIONAL INDICATOR SYMBOL LETTERS TO
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF4"),
        // U+1F1F9 U+1F1F7 REGIONAL INDICATOR SYMBOL LETTERS TR
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF7"),
        // U+1F1F9 U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS TT
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDF9"),
        // U+1F1F9 U+1F1FB REGIONAL INDICATOR SYMBOL LETTERS TV
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDFB"),
        // U+1F1F9 U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS TW
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDFC"),
        // U+1F1F9 U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS TZ
        Emoji("flags", "\uD83C\uDDF9\uD83C\uDDFF"),
        // U+1F1FA U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS UA
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDE6"),
        // U+1F1FA U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS UG
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDEC"),
        // U+1F1FA U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS UN
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDF3"),
        // U+1F1FA U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS US
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDF8"),
        // U+1F1FA U+1F1FE REGIONAL INDICATOR SYMBOL LETTERS UY
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDFE"),
        // U+1F1FA U+1F1FF REGIONAL INDICATOR SYMBOL LETTERS UZ
        Emoji("flags", "\uD83C\uDDFA\uD83C\uDDFF"),
        // U+1F1FB U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS VA
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDE6"),
        // U+1F1FB U+1F1E8 REGIONAL INDICATOR SYMBOL LETTERS VC
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDE8"),
        // U+1F1FB U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS VE
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDEA"),
        // U+1F1FB U+1F1EC REGIONAL INDICATOR SYMBOL LETTERS VG
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDEC"),
        // U+1F1FB U+1F1EE REGIONAL INDICATOR SYMBOL LETTERS VI
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDEE"),
        // U+1F1FB U+1F1F3 REGIONAL INDICATOR SYMBOL LETTERS VN
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDF3"),
        // U+1F1FB U+1F1FA REGIONAL INDICATOR SYMBOL LETTERS VU
        Emoji("flags", "\uD83C\uDDFB\uD83C\uDDFA"),
        // U+1F1FC U+1F1EB REGIONAL INDICATOR SYMBOL LETTERS WF
        Emoji("flags", "\uD83C\uDDFC\uD83C\uDDEB"),
        // U+1F1FC U+1F1F8 REGIONAL INDICATOR SYMBOL LETTERS WS
        Emoji("flags", "\uD83C\uDDFC\uD83C\uDDF8"),
        // U+1F1FD U+1F1F0 REGIONAL INDICATOR SYMBOL LETTERS XK
        Emoji("flags", "\uD83C\uDDFD\uD83C\uDDF0"),
        // U+1F1FE U+1F1EA REGIONAL INDICATOR SYMBOL LETTERS YE
        Emoji("flags", "\uD83C\uDDFE\uD83C\uDDEA"),
        // U+1F1FE U+1F1F9 REGIONAL INDICATOR SYMBOL LETTERS YT
        Emoji("flags", "\uD83C\uDDFE\uD83C\uDDF9"),
        // U+1F1FF U+1F1E6 REGIONAL INDICATOR SYMBOL LETTERS ZA
        Emoji("flags", "\uD83C\uDDFF\uD83C\uDDE6"),
        // U+1F1FF U+1F1F2 REGIONAL INDICATOR SYMBOL LETTERS ZM
        Emoji("flags", "\uD83C\uDDFF\uD83C\uDDF2"),
        // U+1F1FF U+1F1FC REGIONAL INDICATOR SYMBOL LETTERS ZW
        Emoji("flags", "\uD83C\uDDFF\uD83C\uDDFC"),
        // 🏴󠁧󠁢󠁥󠁮󠁧󠁿 England
        Emoji(
            "flags",
            "\uD83C\uDFF4\udb40\udC67\udb40\udC62\udb40\udC65\udb40\udC6E\udb40\udC67\udb40\udC7F"
        ),
        // 🏴󠁧󠁢󠁳󠁣󠁴󠁿 Scotland
        Emoji(
            "flags",
            "\uD83C\uDFF4\udb40\udC67\udb40\udC62\udb40\udC73\udb40\udC63\udb40\udC74\udb40\udC7F"
        ),
        // 🏴󠁧󠁢󠁷󠁬󠁳󠁿 Wales
        Emoji(
            "flags",
            "\uD83C\uDFF4\udb40\udC67\udb40\udC62\udb40\udC77\udb40\udC6C\udb40\udC73\udb40\udC7F"
        )
    )

    /**
     * Takes no arguments and keeps no state apart from the fixed list. The result depends only on
     * the API level the app is running on, which does not change while the process runs, so a
     * given device always gets the same answer.
     */
    fun getEmojiData(): List<Emoji> {
        // KITKAT is API level 19, which matches the suffix of DATA_EMOJI_19. At level 19 or higher
        // the whole list is returned. Below it the result is empty, so on those releases no flag
        // at all is offered, not a partial set. Callers must handle an empty list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Every call at API 19 or higher returns this same instance, shared by all callers. It
            // is exposed only as a read-only List, so a caller that needs to reorder it or add to
            // it has to copy it first. The other branch builds a new empty ArrayList on each call,
            // so the two branches never return the same object.
            DATA_EMOJI_19
        } else ArrayList()

    }
}
