/*
 * Forwards any launch straight to KeyboardPreferencesActivity and finishes at once, so this
 * activity shows no screen of its own and leaves the back stack.
 */
package io.zalvovia.prismtouch.keyboard.keys.inputmethodcommon

import android.content.Intent
import android.os.Bundle
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.settings.keyboard.composer.KeyboardPreferencesActivity

class ImePreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startActivity(Intent(this, KeyboardPreferencesActivity::class.java))
        finish()
    }
}
