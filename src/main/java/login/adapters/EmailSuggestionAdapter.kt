/*
 * Lists logged-in accounts as email suggestions. Each row is inflated once with a themed inflater
 * and then reused through an EmailViewHolder kept in the view's tag.
 */
package login.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.login.model.LoggedInAccount

class EmailSuggestionAdapter(
    context: Context,
    private val layoutResId: Int,
    textViewResId: Int,
    accounts: List<LoggedInAccount>
) : ArrayAdapter<LoggedInAccount>(context, layoutResId, textViewResId, accounts) {

  private fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
    val emailViewHolder: EmailViewHolder
    val view: View?
    if (convertView == null) {
      view = ViewUtils.createThemedInflater(parent.context)?.inflate(layoutResId, parent, false)
      emailViewHolder = EmailViewHolder()
      emailViewHolder.emailSuggestion = view?.findViewById(R.id.primary_text_view)
      view?.tag = emailViewHolder
    } else {
      view = convertView
      // The cast holds only because every reused row was created by the first branch with this
      // holder as its tag.
      emailViewHolder = convertView.tag as EmailViewHolder
    }
    val item = getItem(position)
    // A missing item or account shows empty text instead of stale text.
    emailViewHolder.emailSuggestion?.text = item?.account.orEmpty()
    return view!!
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
      bindView(position, convertView, parent)
}
