/*
 * Shows a dialog with a caution text, an example correct photo and an example wrong photo, and
 * choices to take or pick a photo. onCreate inflates the layout and then posts the click wiring
 * and photo loading onto the root view, so that work runs after the current message. Taking or
 * choosing a photo calls the matching callback and then dismisses the dialog; tapping the title
 * only dismisses it. With the default arguments the caution area stays as the layout defines it.
 */
package midtrans.activation.ui

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.ConstraintLayoutBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.setGroupClickListener
import io.zalvovia.prismtouch.base.view.makeVisible

class PhotoCautionDialog(
    context: Context,
    private val caution: Spannable = SpannableString(""),
    private val correctPhotoUrl: String = "",
    private val wrongPhotoUrl: String = "",
    private val takePhotoClickListener: () -> Unit,
    private val choosePhotoClickListener: () -> Unit
) : AppCompatDialog(context) {

    /**
     * Assigned in setUpContentView and read by every other method, so those methods must run after
     * onCreate.
     */
    private lateinit var binding: ConstraintLayoutBinding

    private fun bindListeners() {
        binding.takePhotoGroup.setGroupClickListener(::onTakePhotoClicked)
        binding.choosePhotoGroup.setGroupClickListener(::onChoosePhotoClicked)
        binding.titleText.setOnClickListener(::onCloseClicked)

        showPhotos()
    }

    private fun onTakePhotoClicked(view: View) {
        takePhotoClickListener()
        dismiss()
    }

    private fun onChoosePhotoClicked(view: View) {
        choosePhotoClickListener()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun showPhotos() {
        // When the caution and both URLs are blank, nothing is revealed and the container stays as
        // the layout defines it.
        if (caution.isBlank() &&
            correctPhotoUrl.isBlank() &&
            wrongPhotoUrl.isBlank()) {
            return
        }

        binding.photoCautionContainer.makeVisible()

        // The caution text is shown whenever it is not blank, even when the photos below are
        // skipped.
        if (!caution.isBlank()) {
            binding.photoCaution.makeVisible()
            binding.photoCaution.text = caution
        }

        // Example photos are only shown when both URLs are present
        if (correctPhotoUrl.isBlank() ||
            wrongPhotoUrl.isBlank()) {
            return
        }

        binding.correctPhoto.makeVisible()
        binding.wrongPhoto.makeVisible()

        // Glide loads each image as a bitmap directly into its view, and the two loads are
        // independent of each other.
        Glide.with(context)
            .asBitmap()
            .load(correctPhotoUrl)
            .into(binding.correctPhoto)

        Glide.with(context)
            .asBitmap()
            .load(wrongPhotoUrl)
            .into(binding.wrongPhoto)
    }

    private fun postBindListeners() {
        binding.rootLayout.post(::bindListeners)
    }

    private fun setUpContentView() {
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        ViewUtils.createThemedInflater(context)?.let {
            binding = ConstraintLayoutBinding.inflate(it)
            setContentView(binding.root)
        }

        // The window fills the screen width and wraps its content in height; this is applied after
        // the content view is attached.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpContentView()
        postBindListeners()
    }

}
