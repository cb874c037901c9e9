package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.os.Bundle
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * Hosts the in-house payment activation steps (benefit, upload IDs, bank account, completed,
 * rejected) in a NavHostFragment. The fragments set the toolbar and app bar themselves through
 * MideZaActivationBaseFragment; callers pass where they came from in the "Event source" extra.
 */
class MideZaActivationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mideza_activation)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
