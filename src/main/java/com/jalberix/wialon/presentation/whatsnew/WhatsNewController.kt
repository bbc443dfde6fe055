/*
 * Builds a screen that lists every entry of a string-array resource as an inflated row and closes
 * through the activity's back handling when the continue button is pressed. Rows are added in
 * onCreateView, and the attach callback plays a nod animation on the astronaut image each time the
 * view is attached. The presenter comes from the shared component, and a fresh view state is
 * created on demand.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx

class WhatsNewController : BaseViewStateController<WhatsNewContract.ContractView, WhatsNewContract.Presenter, WhatsNewState>(),
    WhatsNewContract.ContractView {

    override fun createViewState(): WhatsNewState {
        return WhatsNewState()
    }

    override fun createPresenter(): WhatsNewPresenter {
        return component.whatsNewPresenter
    }

    /**
     * Rows are added in the array's order, so the resource order is the on-screen order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_whats_new)
        val items = view.resources.getStringArray(R.array.whats_new_items)

        items.forEachIndexed { index, whatsNewItem ->
            val checkView: View = inflater.inflate(R.layout.item_whats_new, null)
            val textView = checkView.findViewById<TextView>(R.id.contentsTextView)

            textView.text = whatsNewItem
            view.findViewById<LinearLayout>(R.id.whatsNewLinearLayout).addView(checkView)

            // The first item gets a larger top margin
            var topMargin = 16f.dpToPx()
            // With three items, for example, the top margins are 24, 16 and 16 dp, each converted
            // to pixels.
            if (index == 0) {
                topMargin = 24f.dpToPx()
            }

            val itemLayoutParams = checkView.layoutParams as ViewGroup.MarginLayoutParams
            itemLayoutParams.topMargin = topMargin
            // Assigning the params again makes the row request a new layout, so the changed margin
            // is applied.
            checkView.layoutParams = itemLayoutParams
        }

        view.findViewById<Button>(R.id.continueButton).setOnClickListener {
            // Nothing happens if the controller is no longer attached to an activity.
            activity?.onBackPressed()
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        val astronaut = view.findViewById<ImageView>(R.id.astronaut)
        playAnimation(astronaut, R.animator.nod_right_set)
    }

    /**
     * The animator resource must have a set as its root for the cast to succeed; it is loaded
     * against the current activity, retargeted to the given view and started.
     */
    private fun playAnimation(target: View, animatorResId: Int?) {
        val animator = AnimatorInflater.loadAnimator(activity, animatorResId!!) as AnimatorSet
        animator.setTarget(target)
        animator.start()
    }

    /**
     * Neither callback changes the screen, because onCreateView rebuilds the list from resources
     * either way.
     */
    override fun onNewViewStateInstance() {}
    override fun onRestored() {}
}
