/*
 * Provides stateless Android view helpers: dp-to-pixel conversion, editing the text and selection
 * of an EditText, toasts, a styled error snackbar, and a family of AlertDialogs wrapped in RxJava
 * Observables. Each createX dialog method returns an Observable whose create lambda calls a
 * private subscribeX, so the dialog is built and shown only when someone subscribes, once per
 * subscription. The subscribeX methods style the title, message and button labels through
 * SpanTextHelper, and each button or cancel callback emits one value and then completes. Because
 * the dialog is shown from inside the create lambda, subscribing must happen on the main thread.
 * The remaining show methods pass their arguments to dialog classes from app.ui and show them
 * directly.
 */
package io.zalvovia.prismtouch.base.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
import io.zalvovia.prismtouch.R

import app.util.SpanTextHelper

import app.ui.ConfirmDialog
import app.ui.DetailDialog
import app.ui.MessageDialog
import app.ui.getText

import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.update.composer.UpdateDialog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Holds no fields, so every helper works only on its arguments and the helpers can be called in
 * any order.
 */
object ViewUtils {
    /**
     * This is an extension declared inside the object, so outside ViewUtils it is reachable only
     * in its scope, for example with(ViewUtils) { 16f.dpFloatToPx(ctx) }. At a density of 2.75
     * that call returns 44f.
     */
    fun Float.dpFloatToPx(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)
    }

    /**
     * The result stays a Float and is not rounded, so 3 dp at density 1.5 gives 4.5f and callers
     * needing whole pixels must round it themselves.
     */
    fun Int.dpIntToPx(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics)
    }

    /**
     * Sends a full press, down and then up, with zero times and no modifiers. A listener that acts
     * only on ACTION_UP therefore still sees the Enter key after its matching down event.
     */
    fun pressEnter(editText: EditText) {
        editText.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0))
        editText.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0))
    }

    /**
     * Writing layoutParams back, rather than only changing the height field, is what makes the
     * view request a new layout. The height is in pixels or a LayoutParams constant such as
     * MATCH_PARENT. A null view leaves everything untouched.
     */
    fun setViewHeight(view: View?, height: Int) {
        val params = view?.layoutParams
        params?.height = height
        view?.layoutParams = params
    }

    fun createInfoDialog(
        context: Context,
        title: String,
        message: String
    ): Observable<Boolean> {
        // Nothing is shown until subscription, and each new subscriber opens its own dialog.
        return Observable.create { subscriber ->
            subscribeInfoDialog(
                context,
                title,
                message,
                subscriber
            )
        }
    }

    private fun subscribeInfoDialog(
        context: Context,
        title: String,
        message: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        // SpanTextHelper is used as an object, and every piece of visible text passes through it
        // before reaching the builder.
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, title)
        val spannableMessage = helper.styleMessageDefaultFont(context, message)
        // label of the info dialog's positive button
        val standardButtonText = helper.applyDefaultFont(context, context.getString(R.string.standard_button_text))
        // Linkify needs the styled message to be Spannable, and it adds URL spans for link-like
        // patterns such as web addresses, emails and phone numbers. The spans only become
        // clickable once the movement method is set below.
        Linkify.addLinks(spannableMessage, Linkify.ALL)
        val dialog = AlertDialog.Builder(context).apply {
            // The dialog is not cancelable, so back and outside taps do nothing, and the button is
            // the only way the Observable ever finishes. It only ever emits true.
            setCancelable(false)
            setTitle(spannableTitle)
            setMessage(spannableMessage)
            // The emission and completion run before dismiss, so the subscriber receives true
            // while the dialog is still on screen.
            setPositiveButton(standardButtonText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(true)
                subscriber.onComplete()
                invite.dismiss()
            }
        }.create()

        // A window feature must be requested before the dialog's content is installed, which is
        // why this comes after create() but before show(). It drops only the window's own title
        // bar, while the builder's title is drawn inside the alert layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()

        // The message TextView exists only after show() has built the content, so this lookup has
        // to come last. The null-safe call covers a layout without that id.
        val textView = dialog.findViewById<TextView>(android.R.id.message)
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * With a null context no dialog is shown and the Observable neither emits nor completes, so
     * subscribers must not wait on it.
     */
    fun createConfirmationDialog(
        context: Context?,
        confirmationTitle: String,
        confirmationMessage: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeConfirmationDialog(
                context,
                confirmationTitle,
                confirmationMessage,
                subscriber
            )
        }
    }

    private fun subscribeConfirmationDialog(
        context: Context?,
        confirmationTitle: String,
        confirmationMessage: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, confirmationMessage)
        // positive button label
        val yesText = context?.getString(R.string.yes_text)?: ""
        val easyMessageBubbleYesText = helper.styleMessageDefaultFont(context, yesText)
        // negative button label
        val noText = context?.getString(R.string.no_text) ?: ""
        val standardButtonNoText = helper.styleMessageDefaultFont(context, noText)

        if (context != null) {
            val dialog = AlertDialog.Builder(context).apply {
                // Three paths end the stream: the positive button emits true, and both the
                // negative button and a cancel emit false. The cancel listener does not dismiss,
                // because cancelling already closes the dialog.
                setCancelable(true)
                setTitle(spannableTitle)
                setMessage(spannableMessage)
                setPositiveButton(easyMessageBubbleYesText) { invite: DialogInterface, _: Int ->
                    subscriber.onNext(true)
                    subscriber.onComplete()
                    invite.dismiss()
                }
                setNegativeButton(standardButtonNoText) { invite: DialogInterface, _: Int ->
                    subscriber.onNext(false)
                    subscriber.onComplete()
                    invite.dismiss()
                }
                setOnCancelListener { _: DialogInterface ->
                    subscriber.onNext(false)
                    subscriber.onComplete()
                }
            }.create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
        }
    }

    /**
     * Works the same as createConfirmationDialog but also runs onDismiss whenever the dialog
     * closes. A button tap emits and completes first, then dismiss triggers onDismiss, so the
     * subscriber sees the result before the callback runs.
     */
    fun createConfirmationDialogWithDismiss(
        context: Context?,
        confirmationTitle: String,
        confirmationMessage: String,
        onDismiss: () -> Unit
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeConfirmationDialogWithDismiss(
                context,
                confirmationTitle,
                confirmationMessage,
                onDismiss,
                subscriber
            )
        }
    }

    private fun subscribeConfirmationDialogWithDismiss(
        context: Context?,
        confirmationTitle: String,
        confirmationMessage: String,
        onDismiss: () -> Unit,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, confirmationMessage)
        // positive button label
        val yesText = context?.getString(R.string.yes_text)?: ""
        val easyMessageBubbleYesText = helper.styleMessageDefaultFont(context, yesText)
        // negative button label
        val noText = context?.getString(R.string.no_text) ?: ""
        val standardButtonNoText = helper.styleMessageDefaultFont(context, noText)

        if (context != null) {
            val dialog = AlertDialog.Builder(context).apply {
                setCancelable(true)
                setTitle(spannableTitle)
                setMessage(spannableMessage)
                setPositiveButton(easyMessageBubbleYesText) { invite: DialogInterface, _: Int ->
                    subscriber.onNext(true)
                    subscriber.onComplete()
                    invite.dismiss()
                }
                setNegativeButton(standardButtonNoText) { invite: DialogInterface, _: Int ->
                    subscriber.onNext(false)
                    subscriber.onComplete()
                    invite.dismiss()
                }
                setOnCancelListener { _: DialogInterface ->
                    subscriber.onNext(false)
                    subscriber.onComplete()
                }
            }.create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
            // Attached after show(), this listener still fires on every later dismissal, whether
            // from a button or a cancel.
            dialog.setOnDismissListener { _: DialogInterface ->
                onDismiss.invoke()
            }
        }
    }

    /**
     * The caller supplies both button labels, and the context must be non-null because the dialog
     * is built unconditionally.
     */
    fun createCustomConfirmation(
        context: Context,
        confirmationTitle: String,
        confirmationMessage: String,
        confirmAction: String,
        cancelAction: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeCustomConfirmation(
                context,
                confirmationTitle,
                confirmationMessage,
                confirmAction,
                cancelAction,
                subscriber
            )
        }
    }

    private fun subscribeCustomConfirmation(
        context: Context,
        confirmationTitle: String,
        confirmationMessage: String,
        confirmAction: String,
        cancelAction: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, confirmationMessage)
        val easyMessageBubbleYesText = helper.styleMessageDefaultFont(context, confirmAction)
        val standardButtonNoText = helper.styleMessageDefaultFont(context, cancelAction)

        val dialog = AlertDialog.Builder(context).apply {
            setCancelable(true)
            setTitle(spannableTitle)
            setMessage(spannableMessage)
            setPositiveButton(easyMessageBubbleYesText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(true)
                subscriber.onComplete()
                invite.dismiss()
            }
            setNegativeButton(standardButtonNoText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(false)
                subscriber.onComplete()
                invite.dismiss()
            }
            setOnCancelListener { _: DialogInterface ->
                subscriber.onNext(false)
                subscriber.onComplete()
            }
        }.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    /**
     * Shown right away with no Observable, so no result is reported back to the caller.
     */
    fun showDetailDialog(context: Context, title: String, description: String, detailItems: List<DetailViewEntity>) {
        DetailDialog(context, title, description, detailItems).show()
    }

    /**
     * Shows only a message and an OK button. A null context means no dialog and no emission, as in
     * createConfirmationDialog.
     */
    fun createMessageDialog(
        context: Context?,
        message: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeMessageDialog(
                context,
                message,
                subscriber
            )
        }
    }

    /**
     * By default there is no image and the positive button runs a no-op listener.
     */
    fun showInfoDialog(context: Context, title: String, messages: List<Spannable>, image: Int? = null, positiveButtonClickListener: () -> Unit = {}) {
        MessageDialog(context, title, messages, image, positiveButtonClickListener).show()
    }

    private fun subscribeMessageDialog(
        context: Context?,
        message: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableMessage = helper.styleMessageDefaultFont(context, message)
        // OK button label
        val standardButtonOkText = context?.getString(R.string.standard_button_ok_text) ?: ""
        val easyMessageBubbleOkText = helper.applyDefaultFont(context, standardButtonOkText)

        if (context != null) {
            val dialog = AlertDialog.Builder(context).apply {
                // No title is set, and the dialog cannot be cancelled, so only OK ends the stream
                // with true.
                setCancelable(false)
                setMessage(spannableMessage)
                setPositiveButton(easyMessageBubbleOkText) { invite: DialogInterface, _: Int ->
                    subscriber.onNext(true)
                    subscriber.onComplete()
                    invite.dismiss()
                }
            }.create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
        }
    }

    /**
     * This is the titled form of the single-button dialog, with its label taken from a string
     * resource.
     */
    fun createOkDialog(
        context: Context,
        confirmationTitle: String,
        message: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeOkDialog(
                context,
                confirmationTitle,
                message,
                subscriber
            )
        }
    }

    /**
     * The same single-button dialog as createOkDialog, except that the caller chooses the button
     * label.
     */
    fun createPositiveDialog(
        context: Context,
        confirmationTitle: String,
        message: String,
        positiveButtonString: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribePositiveDialog(
                context,
                confirmationTitle,
                message,
                positiveButtonString,
                subscriber
            )
        }
    }

    private fun subscribeOkDialog(
        context: Context,
        confirmationTitle: String,
        message: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, message)
        // OK button label
        val standardButtonOkText = context.getString(R.string.standard_button_ok_text)
        val easyMessageBubbleOkText = helper.applyDefaultFont(context, standardButtonOkText)

        val dialog = AlertDialog.Builder(context).apply {
            setCancelable(false)
            setTitle(spannableTitle)
            setMessage(spannableMessage)
            setPositiveButton(easyMessageBubbleOkText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(true)
                subscriber.onComplete()
                invite.dismiss()
            }
        }.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    private fun subscribePositiveDialog(
        context: Context,
        confirmationTitle: String,
        message: String,
        positiveButtonString: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, message)
        val easyMessageBubbleOkText = helper.applyDefaultFont(context, positiveButtonString)

        val dialog = AlertDialog.Builder(context).apply {
            setCancelable(false)
            setTitle(spannableTitle)
            setMessage(spannableMessage)
            setPositiveButton(easyMessageBubbleOkText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(true)
                subscriber.onComplete()
                invite.dismiss()
            }
        }.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    /**
     * The text is styled even when the context is null, but the toast is shown only when a context
     * exists.
     */
    fun showLongToast(context: Context?, message: String) {
        val helper = SpanTextHelper
        val spannableTitle = helper.applyLightFont(context, message)
        if (context != null) {
            val toast = Toast.makeText(context, spannableTitle, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    fun showShortToast(context: Context?, message: String) {
        val helper = SpanTextHelper
        val spannableTitle = helper.applyLightFont(context, message)
        if (context != null) {
            val toast = Toast.makeText(context, spannableTitle, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * The arguments go to ConfirmDialog in this order and it is shown at once. Nothing here
     * dismisses it, and each listener receives that Dialog.
     */
    fun showBottomDialog(
        context: Context,
        title: String,
        message: String,
        bottomDescription: Spannable?,
        positiveButton: String,
        positiveButtonClickListener: (dialog: Dialog) -> Unit,
        negativeButton: String,
        negativeButtonClickListener: (dialog: Dialog) -> Unit,
        imageResourceId: Int?
    ) {
        ConfirmDialog(
            context,
            title,
            message,
            bottomDescription,
            positiveButton,
            positiveButtonClickListener,
            negativeButton,
            negativeButtonClickListener,
            imageResourceId
        ).show()
    }

    /**
     * The dialog is not cancelable, so only the two buttons end the stream, with true for positive
     * and false for negative. The two labels are styled through different SpanTextHelper calls.
     */
    fun createTwoButtonDialog(
        context: Context,
        confirmationTitle: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String
    ): Observable<Boolean> {
        return Observable.create { subscriber ->
            subscribeTwoButtonDialog(
                context,
                confirmationTitle,
                message,
                positiveButtonText,
                negativeButtonText,
                subscriber
            )
        }
    }

    private fun subscribeTwoButtonDialog(
        context: Context,
        confirmationTitle: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        subscriber: ObservableEmitter<Boolean>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, confirmationTitle)
        val spannableMessage = helper.styleMessageDefaultFont(context, message)
        val easyMessageBubbleOkText = helper.applyDefaultFont(context, positiveButtonText)
        val easyMessageBubbleNoText = helper.styleMessageDefaultFont(context, negativeButtonText)

        val dialog = AlertDialog.Builder(context).apply {
            setCancelable(false)
            setTitle(spannableTitle)
            setMessage(spannableMessage)
            setPositiveButton(easyMessageBubbleOkText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(true)
                subscriber.onComplete()
                invite.dismiss()
            }
            setNegativeButton(easyMessageBubbleNoText) { invite: DialogInterface, _: Int ->
                subscriber.onNext(false)
                subscriber.onComplete()
                invite.dismiss()
            }
        }.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    /**
     * Emits the plain text of the tapped option, or an empty string when the dialog is cancelled.
     * A null title is shown as an empty string.
     */
    fun createOptionsDialog(
        context: Context,
        title: String?,
        options: List<String>
    ): Observable<String> {
        return Observable.create { subscriber ->
            subscribeOptionsDialog(
                context,
                title,
                options,
                subscriber
            )
        }
    }

    private fun subscribeOptionsDialog(
        context: Context,
        title: String?,
        options: List<String>,
        subscriber: ObservableEmitter<String>
    ) {
        val helper = SpanTextHelper
        val spannableTitle = helper.styleTitleBold(context, title ?: "")

        val cancelableOptionsDialog = AlertDialog.Builder(context).apply {
            setCancelable(true)
            setTitle(spannableTitle)
            // Rows show the styled copies, but the emitted value is options[which] from the
            // unstyled list. map keeps the order, so with ["A","B"] tapping the second row gives
            // which = 1 and emits "B".
            setItems(
                options.map { helper.applyLightFont(context, it) }.toTypedArray(),
                DialogInterface.OnClickListener { dialog, which ->
                    subscriber.onNext(options[which])
                    subscriber.onComplete()
                    dialog.dismiss()
                }
            )
          // Cancelling reports "" and completes, so the stream always ends with exactly one value.
          setOnCancelListener { _: DialogInterface ->
                subscriber.onNext("")
                subscriber.onComplete()
            }
        }.create()
        cancelableOptionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelableOptionsDialog.show()
    }

    /**
     * Replaces the selection with the character, or inserts it at the cursor when nothing is
     * selected. A selection dragged backwards has start greater than end, so the range is deleted
     * from the lower index. For example, "hello" with start 4 and end 1 becomes "ho", then
     * inserting at 1 gives "hXo".
     */
    fun insertCharacter(editText: EditText, character: String) {
        val startPosition = editText.selectionStart
        val endPosition = editText.selectionEnd
        if (startPosition == endPosition) {
            editText.text.insert(startPosition, character)
        } else {
            if (endPosition < startPosition) {
                editText.text.delete(endPosition, startPosition)
                editText.text.insert(endPosition, character)
            } else {
                editText.text.delete(startPosition, endPosition)
                editText.text.insert(startPosition, character)
            }
        }

    }

    /**
     * A null view does nothing. The message is styled with the view's context, and the snackbar is
     * short-lived.
     */
    fun showErrorSnackbar(view: View?, error: String) {
        view?.let {
            val snackbar = TSnackbar.make(
                it,
                SpanTextHelper.styleMessageDefaultFont(it.context, error), TSnackbar.LENGTH_SHORT
            )
            val snackbarView: View = snackbar.view
            // error background color
            snackbarView.setBackgroundColor(ContextCompat.getColor(it.context, R.color.background_color))
            // snackbar_text is the TSnackbar layout's text id, and the null-safe calls skip
            // styling if it is not found. Up to five centred lines let long errors wrap.
            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView?.setTextColor(Color.WHITE)
            textView?.gravity = Gravity.CENTER_HORIZONTAL
            textView?.maxLines = 5
            snackbar.show()
        }
    }

    /**
     * Works like backspace: with no selection it removes the character before the cursor and does
     * nothing at position 0. With a selection it removes the whole range.
     */
    fun deleteCharacter(editText: EditText) {
        if (editText.selectionStart == editText.selectionEnd) {
            if (editText.selectionStart != 0)
                editText.text.delete(editText.selectionStart - 1, editText.selectionStart)
     } else {
            editText.text.delete(editText.selectionStart, editText.selectionEnd)
        }
    }

    /**
     * Works like deleteCharacter, except for a caret at the end of text that contains "%".
     */
    fun deleteBackwardSmart(editText: EditText) {
        val startPosition = editText.selectionStart
        val endPosition = editText.selectionEnd
        if (startPosition == endPosition) {
            if (editText.selectionStart != 0) {
                // with the cursor at the end of a text holding "%", the character before the last one is removed
                val condition =
                    editText.selectionStart > 1 &&
                            editText.selectionStart == getText(editText).length &&
                            getText(editText).contains("%")
                // For "50%" with the cursor at 3, the condition holds, delete(1, 2) runs, and the
                // text becomes "5%", so the percent sign stays last. With the cursor at 2, or with
                // a lone "%" at position 1, a normal backspace runs instead.
                if (condition) {
                    editText.text.delete(
                        editText.selectionStart - 2,
                        editText.selectionStart - 1
                    )
                } else {
                    editText.text.delete(editText.selectionStart - 1, editText.selectionStart)
                }
            }
        } else {
            editText.text.delete(editText.selectionStart, editText.selectionEnd)
        }

    }

    /**
     * The result follows createConfirmationDialog: true for the positive button, and false for the
     * negative button or a cancel.
     */
    fun showUnsavedChangesWarning(context: Context): Observable<Boolean> {
        // unsaved-changes warning title and message
        return createConfirmationDialog(
            context,
            context.getString(2131951936),
            context.getString(2131951935)
        )
    }

    /**
     * View.generateViewId hands out ids that do not collide with aapt-generated resource ids, and
     * it can be called from any thread.
     */
    fun newViewId(): Int {
        return View.generateViewId()
    }

    /**
     * Not cancelable, so the back key and outside taps do not close the update dialog.
     */
    fun showUpdateDialog(context: Context) {
        UpdateDialog(context).apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * Works like showUnsavedChangesWarning but reads a different pair of string resources, and
     * returns the same true or false result.
     */
    fun showUnsavedChangesWarningAlt(context: Context): Observable<Boolean> {
        // unsaved-changes warning title and message
        return createConfirmationDialog(
            context,
            context.getString(2131953847),
            context.getString(2131953846)
        )
    }

    /**
     * Returns the caps flags from reqModes that apply at the lower end of the selection. For
     * example, with TYPE_TEXT_FLAG_CAP_SENTENCES and the cursor after "Hi. " it returns that flag,
     * while in mid-word it returns 0. A null EditText or editable gives TYPE_NULL.
     */
    fun getAutoCapsMode(editText: EditText?, reqModes: Int) : Int {
        val text = editText?.editableText
        val pos = text?.let { Selection.getSelectionEnd(it).coerceAtMost(Selection.getSelectionStart(text)) }
        return text?.let { TextUtils.getCapsMode(it, pos ?: 0, reqModes) } ?: InputType.TYPE_NULL
    }

    /**
     * The lint suppression covers appcompat's ContextThemeWrapper, whose constructor is marked for
     * library-internal use. A null context returns null.
     */
    @SuppressLint("RestrictedApi")
    fun createThemedInflater(context: Context?, themeResId: Int = R.style.Theme_PrismTouch_Themed): LayoutInflater? {

        return context?.let {
            // The dark keyboard's panels keep its theme (the light app theme drew their texts dark on dark).
            val value = TypedValue()
            // When keyboardDarkTheme resolves to a non-zero value, this return leaves the whole
            // function and inflates with the context's own theme. Otherwise the context is wrapped
            // in themeResId.
            if (it.theme.resolveAttribute(R.attr.keyboardDarkTheme, value, true) && value.data != 0) return LayoutInflater.from(it)
            val wrapperContext = ContextThemeWrapper(it, themeResId)
            LayoutInflater.from(wrapperContext)
        }
    }

    /**
     * The Editable is emptied in place, so the EditText keeps the same Editable object.
     */
    fun clearText(editText: EditText) {
        editText.text.clear()
    }
}
