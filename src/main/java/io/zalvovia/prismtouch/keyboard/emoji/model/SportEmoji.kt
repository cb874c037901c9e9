/*
 * Supplies the emoji entries for one category as two fixed lists and picks one at call time, based
 * on the running API level. The older list gives each entry an integer and a bundled drawable
 * resource. The newer list gives each entry only a text string. Callers go through getEmojiData,
 * which checks the SDK level on every call and returns one of the two stored list instances. Both
 * lists are built together when the object is first touched.
 */
package io.zalvovia.prismtouch.keyboard.emoji.model

import android.os.Build
import io.zalvovia.prismtouch.R

/**
 * As a Kotlin object it is created once per process on first access, and both DATA and
 * DATA_EMOJI_19 are initialised at that moment even though any one call returns only one of them.
 * getEmojiData hands back the stored list references, and lists made by listOf are read-only
 * through the List interface. Callers therefore share the same instances and cannot add or remove
 * entries through them.
 */
object SportEmoji {

    /**
     * Each entry passes, in this order, the category string, an integer and a drawable resource
     * ID. The drawable name repeats the integer in lowercase hex (0x26BD goes with emoji_26bd).
     * Adding an entry means adding both the constant and a drawable file with the matching name,
     * otherwise the R.drawable reference does not resolve and the build fails. The order here is
     * the order returned on devices below KITKAT.
     */
    val DATA = listOf(
            Emoji("sport", 0x26BD, R.drawable.emoji_26bd),
            Emoji("sport", 0x1F3C0, R.drawable.emoji_1f3c0),
            Emoji("sport", 0x1F3C8, R.drawable.emoji_1f3c8),
            Emoji("sport", 0x26BE, R.drawable.emoji_26be),
            Emoji("sport", 0x1F3BE, R.drawable.emoji_1f3be),
            Emoji("sport", 0x1F3D0, R.drawable.emoji_1f3d0),
            Emoji("sport", 0x1F3C9, R.drawable.emoji_1f3c9),
            Emoji("sport", 0x1F3B1, R.drawable.emoji_1f3b1),
            Emoji("sport", 0x1F3D3, R.drawable.emoji_1f3d3),
            Emoji("sport", 0x1F3F8, R.drawable.emoji_1f3f8),
            Emoji("sport", 0x1F945, R.drawable.emoji_1f945),
            Emoji("sport", 0x1F3D2, R.drawable.emoji_1f3d2),
            Emoji("sport", 0x1F3D1, R.drawable.emoji_1f3d1),
            Emoji("sport", 0x1F3CF, R.drawable.emoji_1f3cf),
            Emoji("sport", 0x26F3, R.drawable.emoji_26f3),
            Emoji("sport", 0x1F3F9, R.drawable.emoji_1f3f9),
            Emoji("sport", 0x1F3A3, R.drawable.emoji_1f3a3),
            Emoji("sport", 0x1F94A, R.drawable.emoji_1f94a),
            Emoji("sport", 0x1F94B, R.drawable.emoji_1f94b),
            Emoji("sport", 0x26F8, R.drawable.emoji_26f8),
            Emoji("sport", 0x1F3BF, R.drawable.emoji_1f3bf),
            Emoji("sport", 0x26F7, R.drawable.emoji_26f7),
            Emoji("sport", 0x1F3C2, R.drawable.emoji_1f3c2),
            Emoji("sport", 0x1F3CB, R.drawable.emoji_1f3cb),
            Emoji("sport", 0x1F93A, R.drawable.emoji_1f93a),
            Emoji("sport", 0x26F9, R.drawable.emoji_26f9),
            Emoji("sport", 0x1F3CC, R.drawable.emoji_1f3cc),
            Emoji("sport", 0x1F3C4, R.drawable.emoji_1f3c4),
            Emoji("sport", 0x1F3CA, R.drawable.emoji_1f3ca),
            Emoji("sport", 0x1F6A3, R.drawable.emoji_1f6a3),
            Emoji("sport", 0x1F3C7, R.drawable.emoji_1f3c7),
            Emoji("sport", 0x1F6B4, R.drawable.emoji_1f6b4),
            Emoji("sport", 0x1F6B5, R.drawable.emoji_1f6b5),
            Emoji("sport", 0x1F3BD, R.drawable.emoji_1f3bd),
            Emoji("sport", 0x1F3C5, R.drawable.emoji_1f3c5),
            Emoji("sport", 0x1F396, R.drawable.emoji_1f396),
            Emoji("sport", 0x1F947, R.drawable.emoji_1f947),
            Emoji("sport", 0x1F948, R.drawable.emoji_1f948),
            Emoji("sport", 0x1F949, R.drawable.emoji_1f949),
            Emoji("sport", 0x1F3C6, R.drawable.emoji_1f3c6),
            Emoji("sport", 0x1F3F5, R.drawable.emoji_1f3f5),
            Emoji("sport", 0x1F397, R.drawable.emoji_1f397),
            Emoji("sport", 0x1F3AB, R.drawable.emoji_1f3ab),
            Emoji("sport", 0x1F39F, R.drawable.emoji_1f39f),
            Emoji("sport", 0x1F3AA, R.drawable.emoji_1f3aa),
            Emoji("sport", 0x1F3AD, R.drawable.emoji_1f3ad),
            Emoji("sport", 0x1F3A8, R.drawable.emoji_1f3a8),
            Emoji("sport", 0x1F3AC, R.drawable.emoji_1f3ac),
            Emoji("sport", 0x1F3A4, R.drawable.emoji_1f3a4),
            Emoji("sport", 0x1F3A7, R.drawable.emoji_1f3a7),
            Emoji("sport", 0x1F3BC, R.drawable.emoji_1f3bc),
            Emoji("sport", 0x1F3B9, R.drawable.emoji_1f3b9),
            Emoji("sport", 0x1F3B7, R.drawable.emoji_1f3b7),
            Emoji("sport", 0x1F3BA, R.drawable.emoji_1f3ba),
            Emoji("sport", 0x1F3B8, R.drawable.emoji_1f3b8),
            Emoji("sport", 0x1F3BB, R.drawable.emoji_1f3bb),
            Emoji("sport", 0x1F3B2, R.drawable.emoji_1f3b2),
            Emoji("sport", 0x1F3AF, R.drawable.emoji_1f3af),
            Emoji("sport", 0x1F3B3, R.drawable.emoji_1f3b3),
            Emoji("sport", 0x1F3AE, R.drawable.emoji_1f3ae),
            Emoji("sport", 0x1F3B0, R.drawable.emoji_1f3b0)
    )


    /**
     * Entries here carry only a string written as UTF-16 escapes, with no integer or drawable. One
     * entry can span two or more escape sequences, so an edit must keep each entry's whole
     * sequence together rather than changing a single code unit. Every entry uses the same
     * category string. The plain // Sport line only marks a position in the list, and entries
     * before and after it are not grouped in any other way. The list order is the order returned
     * on KITKAT and newer.
     */
    val DATA_EMOJI_19 = listOf(

            Emoji("sport", "\ud83c\udf89"),           // Party Popper
            Emoji("sport", "\ud83c\udf8a"),           // Confetti Ball
            Emoji("sport", "\ud83c\udf82"),           // Birthday Cake
            Emoji("sport", "\ud83c\udf88"),           // Balloon
            Emoji("sport", "\ud83c\udf80"),           // Ribbon
            Emoji("sport", "\ud83c\udf81"),           // Wrapped Present
            Emoji("sport", "\ud83c\udf87"),           // Firework Sparkler
            Emoji("sport", "\ud83c\udf86"),           // Fireworks
            Emoji("sport", "\ud83e\udde8"),           // Firecracker
            Emoji("sport", "\ud83e\udde7"),           // Red Envelope
            Emoji("sport", "\ud83c\udf90"),           // Wind Chime
            Emoji("sport", "\ud83c\udf8f"),           // Carp Streamer
            Emoji("sport", "\ud83c\udf8e"),           // Japanese Dolls
            Emoji("sport", "\ud83c\udf91"),           // Moon-viewing Ceremony
            Emoji("sport", "\ud83c\udf8d"),           // Pine Decoration
            Emoji("sport", "\ud83c\udf8b"),           // Tanabata Tree
            Emoji("sport", "\ud83c\udf84"),           // Christmas Tree
            Emoji("sport", "\ud83c\udf83"),           // Jack-O-Lantern
            Emoji("sport", "\ud83c\udf97\ufe0f"),        // Reminder ribbon
            Emoji("sport", "\ud83e\udd47"),           // 1st Place Medal
            Emoji("sport", "\ud83e\udd48"),           // 2nd Place Medal
            Emoji("sport", "\ud83e\udd49"),           // 3rd Place Medal
            Emoji("sport", "\ud83c\udfc5"),         // Sports Medal
            Emoji("sport", "\ud83c\udf96\ufe0f"),        // Military medal
            Emoji("sport", "\ud83c\udfc6"),           // Trophy
            Emoji("sport", "\ud83c\udfab"),           // Ticket
            Emoji("sport", "\ud83c\udf9f\ufe0f"),        // Admission tickets
            Emoji("sport", "\ud83c\udfbc"),           // Musical Score
            Emoji("sport", "\ud83c\udfb5"),           // Musical Note
            Emoji("sport", "\ud83c\udfb6"),           // Musical Notes
            Emoji("sport", "\ud83c\udf99\ufe0f"),        // Studio Microphone
            Emoji("sport", "\ud83c\udf9a\ufe0f"),        // Level Slider
            Emoji("sport", "\ud83c\udf9b\ufe0f"),        // Control Knobs
            Emoji("sport", "\ud83c\udfa4"),           // Microphone
            Emoji("sport", "\ud83c\udfa7"),           // Headphone
            Emoji("sport", "\ud83c\udfb7"),           // Saxophone
            Emoji("sport", "\ud83c\udfba"),           // Trumpet
            Emoji("sport", "\ud83c\udfb8"),           // Guitar
            Emoji("sport", "\ud83c\udfbb"),           // Violin
            Emoji("sport", "\ud83e\udd41"),           // Drum
            Emoji("sport", "\ud83c\udfb9"),           // Musical Keyboard
            Emoji("sport", "\ud83d\udcf7"),           // Camera
            Emoji("sport", "\ud83d\udcf8"),           // Camera With Flash
            Emoji("sport", "\ud83d\udcfb"),           // Radio
            Emoji("sport", "\ud83d\udcfa"),           // Television
            Emoji("sport", "\ud83d\udcfc"),           // Video Cassette
            Emoji("sport", "\ud83d\udcf9"),           // Video Camera
            Emoji("sport", "\ud83d\udcfd\ufe0f"),        // Film Projector
            Emoji("sport", "\ud83c\udfa5"),           // Movie Camera
            Emoji("sport", "\ud83c\udf9e\ufe0f"),        // Film Frames
            Emoji("sport", "\ud83c\udfac"),           // Clapper Board
            Emoji("sport", "\ud83c\udfad"),           // Performing Arts
            Emoji("sport", "\ud83d\udce2"),
            // Sport
            Emoji("sport", "\u26bd"),           // Soccer Ball
            Emoji("sport", "\u26be"),           // Baseball
            Emoji("sport", "\ud83e\udd4e"),        // Softball
            Emoji("sport", "\ud83c\udfc0"),           // Basketball and Hoop
            Emoji("sport", "\ud83c\udfd0"),        // Volleyball
            Emoji("sport", "\ud83c\udfc8"),           // American Football
            Emoji("sport", "\ud83c\udfc9"),           // Rugby Football
            Emoji("sport", "\ud83c\udfbe"),        // Tennis
            Emoji("sport", "\ud83c\udff8"),        // Badminton Racquet and Shuttlecock
            Emoji("sport", "\ud83e\udd4d"),      // Lacrosse
            Emoji("sport", "\ud83c\udfcf"),        // Cricket Game
            Emoji("sport", "\ud83c\udfd1"),        // Field Hockey and Stick
            Emoji("sport", "\ud83c\udfd2"),        // Ice Hockey and Stick
            Emoji("sport", "\ud83e\udd4c"),      // Curling Stone
            Emoji("sport", "\ud83c\udfbf"),        // Skis
            Emoji("sport", "\u26f8\ufe0f"),        // Ice Skate
            Emoji("sport", "\ud83d\udef7"),        // Sled
            Emoji("sport", "\ud83e\udd45"),      // Goal Net
            Emoji("sport", "\ud83c\udff9"),        // Bow And Arrow
            Emoji("sport", "\u26f3"),           // Flag In Hole
            Emoji("sport", "\ud83c\udfa3"),        // Fishing Pole And Fish
            Emoji("sport", "\ud83c\udfbd"),           // Running Shirt
            Emoji("sport", "\ud83e\udd4b"),      // Martial Arts Uniform
            Emoji("sport", "\ud83e\udd4a"),      // Boxing Glove
            Emoji("sport", "\ud83c\udfb3"),           // Bowling
            Emoji("sport", "\ud83c\udfd3"),        // Ping Pong
            Emoji("sport", "\ud83e\udd4f"),      // Flying Disc
            Emoji("sport", "\ud83c\udfaf"),           // Bullseye
            Emoji("sport", "\ud83c\udfb1"),           // Billiards
            Emoji("sport", "\u265f\ufe0f"),      // Chess Black Pawn
            Emoji("sport", "\ud83e\udde9"),      // Puzzle piece
            Emoji("sport", "\ud83c\udfae"),           // Video Game
            Emoji("sport", "\ud83d\udd79\ufe0f"),        // Joystick
            Emoji("sport", "\ud83d\udc7e"),           // Alien Monster
            Emoji("sport", "\ud83d\udd2b"),         // Pistol
            Emoji("sport", "\ud83c\udccf"),           // Playing Card Black Joker
            Emoji("sport", "\ud83c\udc04"),           // Mahjong Tile Red Dragon
            Emoji("sport", "\ud83c\udfb4"),           // Flower Playing Cards
            Emoji("sport", "\ud83c\udfb2"),           // Game Die
            Emoji("sport", "\ud83c\udfb0"),           // Slot Machine
            Emoji("sport", "\ud83d\uddbc\ufe0f"),        // FramedPicture
            Emoji("sport", "\ud83c\udfa8"),           // Artist Palette
            Emoji("sport", "\ud83d\udd8c\ufe0f"),        // Paint Brush
            Emoji("sport", "\ud83d\udd8d\ufe0f"),        // Crayon
            Emoji("sport", "\ud83e\uddf5"),      // Thread
            Emoji("sport", "\ud83e\uddf6")      // yarn
    )

    /**
     * Decides on every call rather than caching, so the result always follows the SDK level of the
     * device it runs on. It never returns null or an empty list, because both candidates are
     * non-empty literals.
     */
    fun getEmojiData(): List<Emoji> {
        // A device reporting SDK_INT 21 passes the check against KITKAT and gets DATA_EMOJI_19.
        // One reporting 16 fails it and gets DATA.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) DATA_EMOJI_19 else DATA
    }
}
