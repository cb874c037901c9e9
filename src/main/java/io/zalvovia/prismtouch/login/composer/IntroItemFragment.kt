/*
 * Fragment that shows one IntroContent page. newInstance stores the content in the arguments,
 * onCreateView inflates the binding, and onViewCreated calls bindContent to fill the title, the
 * annotated description and the icon. The binding exists only between onCreateView and
 * onDestroyView. The content is read from the arguments once, on first access, and then cached.
 */
package io.zalvovia.prismtouch.login.composer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import app.ui.binding.NestedScrollBinding
import io.zalvovia.prismtouch.login.model.IntroContent
import app.util.SpanTextHelper

internal class IntroItemFragment: Fragment() {

    private var binding: NestedScrollBinding? = null

    /**
     * Non-null accessor that throws a NullPointerException if it is used before onCreateView or
     * after onDestroyView.
     */
    private val getBinding get() = binding!!

    private val content: IntroContent? by lazy {
        arguments?.getParcelable(EXTRA_CONTENT)
    }

    fun bindContent() {
        // Returns early when the fragment is detached. With no content argument, the views keep
        // their layout defaults.
        if (activity == null) return
        val content = this.content
        if (content != null) {
            getBinding.secondaryText.text = getString(content.title)
            // An empty list is passed, so the description is built with no extra annotations
            // applied.
            getBinding.primaryText.text = SpanTextHelper.buildAnnotatedText(
                requireContext(),
                content.desc,
                listOf()
            )
            getBinding.iconStart.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), content.image)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NestedScrollBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy
        // while the fragment instance itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    companion object {

        private const val EXTRA_CONTENT = "extra.content"

        fun newInstance(content: IntroContent): IntroItemFragment {
            return IntroItemFragment().also {
                it.arguments = Bundle().apply { putParcelable(EXTRA_CONTENT, content) }
            }
        }
    }
}
