/*
 * Hosts the Midtrans activation screens in a navigation host and routes to them. onCreate inflates
 * the layout, wires the toolbar to the nav controller, then reads the intent's status to leave the
 * start destination in place or jump to the activated or rejected screen. The fragments change the
 * toolbar through the two set…Toolbar methods, which swap which header views are visible. The
 * session is checked again on every resume.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.ui.binding.FragmentHostBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import midtrans.activation.ui.StoreProfileFragmentDirections

class MidtransActivationActivity : BaseActivity() {

  companion object {}

  lateinit var binding: FragmentHostBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before initToolbar, which reads the lateinit binding. Binding and content view are
    // set only when the themed inflater is not null.
    initBinding()
    initToolbar()
    // Runs after initToolbar, so the nav controller is already tied to the action bar when the
    // first navigation happens.
    routeByActivationStatus()
  }

  override fun onResume() {
    super.onResume()
    checkSession()
  }

  /**
   * The up arrow acts like Back: it pops the fragment back stack or, if the stack is empty,
   * finishes the activity.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  fun checkSession() {
    // Checked in onResume rather than only onCreate, so a session that expires while the app is in
    // the background is caught on return.
    if (!basePresenter.isSessionValid()) {
      showVerifyEmailDialog(true)
    }
  }

  fun getNavController(): NavController {
    // Assumes the container holds a NavHostFragment, so this only works after setContentView.
    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
    return fragment.navController
  }

  fun initBinding() {
    ViewUtils.createThemedInflater(this)?.let {
      binding = FragmentHostBinding.inflate(it)
      setContentView(binding.root)
    }
  }

  fun routeByActivationStatus() {
    // With no extra, "activation_inactive" matches no branch, so the graph's start destination
    // (the store profile screen) stays shown.
    val status = intent.getStringExtra("activation_status") ?: "activation_inactive"
    when (status) {
      "activation_activated" -> {
        navigateToActivated()
      }
      "activation_rejected" -> {
        navigateToRejected()
      }
    }
  }

  fun initToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // With no up destination left, navigating up closes the activity
    val appBarConfiguration = AppBarConfiguration
      .Builder(setOf())
      .setOpenableLayout(null)
      .setFallbackOnNavigateUpListener {
        finish()
        true
      }
      .build()
    NavigationUI.setupActionBarWithNavController(this, getNavController(), appBarConfiguration)
  }

  fun navigateToActivated() {
    navigateSafely(
      getNavController(),
      StoreProfileFragmentDirections.activated())
  }

  fun navigateToRejected() {
    navigateSafely(
      getNavController(),
      StoreProfileFragmentDirections.rejected())
  }

  fun setPrimaryToolbar(title: String, listener: View.OnClickListener?) {
    // The primary style shows a single action title and hides the title/subtitle block.
    binding.contentLayout.makeGone()
    binding.actionText.makeVisible()
    binding.actionText.text = title
    setToolbarInfoAction(listener)
  }

  fun setSecondaryToolbar(title: String, subTitle: String, listener: View.OnClickListener?) {
    binding.actionText.makeGone()
    binding.contentLayout.makeVisible()
    binding.subtitleText.text = title
    binding.titleText.text = subTitle
    setToolbarInfoAction(listener)
  }

  fun setToolbarInfoAction(listener: View.OnClickListener?) {
    // A null listener hides the info icon, so a click listener from an earlier call stays attached
    // but cannot be reached.
    listener?.let {
      binding.iconView.makeVisible()
      binding.iconView.setOnClickListener(listener)
    } ?: binding.iconView.makeGone()
  }
}
