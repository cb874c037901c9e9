/*
 * Keeps its own copy of the admin list: setAdmins replaces it, removeAdmin drops one entry by id,
 * and clearAdmins empties it, each telling the RecyclerView what changed. Clicks on a row or its
 * delete button pass the bound User to the matching callback.
 */
package io.zalvovia.prismtouch.admin.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.onboarding.model.User

/**
 * Lists the store's admins by name and email. Tapping a row opens it; its delete button asks to
 * remove that admin.
 */
class AdminsAdapter(
    private val onAdminClicked: (User) -> Unit,
    private val onDeleteClicked: (User) -> Unit
) : RecyclerView.Adapter<AdminsAdapter.AdminViewHolder>() {

    private val admins: MutableList<User> = mutableListOf()

    fun setAdmins(admins: List<User>) {
        this.admins.clear()
        this.admins.addAll(admins)
        notifyDataSetChanged()
    }

    fun removeAdmin(user: User) {
        // Matches by id rather than equality, so a changed User copy still removes its row; an
        // unknown id changes nothing, and only the first match is removed.
        val index = admins.indexOfFirst { it.id == user.id }
        if (index >= 0) {
            admins.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clearAdmins() {
        admins.clear()
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = admins.isEmpty()

    override fun getItemCount(): Int = admins.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
        // A null themed inflater falls back to a bare View, which has none of the row ids, so
        // AdminViewHolder's lookups throw.
        val view = ViewUtils.createThemedInflater(parent.context)
            ?.inflate(R.layout.item_admin, parent, false)
            ?: View(parent.context)
        return AdminViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        val user = admins[position]
        holder.nameText.text = user.name
        holder.emailText.text = user.email
        // Listeners are set again on each bind and capture this position's User, so a recycled row
        // reports the admin it now shows.
        holder.itemView.setOnClickListener { onAdminClicked(user) }
        holder.deleteButton.setOnClickListener { onDeleteClicked(user) }
    }

    class AdminViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(R.id.admin_name_text)!!
        val emailText: TextView = view.findViewById<TextView>(R.id.admin_email_text)!!
        val deleteButton: View = view.findViewById<View>(R.id.admin_delete_button)!!
    }
}
