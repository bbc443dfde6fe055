/*
 * Shows a dialog-style list of radio buttons and reports the chosen tag string back to the
 * controller that opened it. The list holds a "none" row plus one row per notification type other
 * than SPEED_GIS. The listener is stored as targetController at construction. onCreateView
 * inflates the layout and wires the buttons, and onAttach rebuilds the list, preselects a row and
 * caps the scroll height. Confirming with a row checked records its index and calls tagChosen
 * before closing; dismissing or tapping the backdrop only closes.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback.save

import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.notifications.getNameForType
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx

/**
 * T must be both a Controller and a TagChosenListener, so it can be stored as targetController and
 * later cast back to the listener.
 */
class PlaybackTagChooseController<T> : Controller where T : Controller, T : PlaybackTagChooseController.TagChosenListener {

    enum class Mode {
        MODE_PLAYBACK,
        MODE_FILES
    }

    private var mode: Mode = Mode.MODE_PLAYBACK
    private var selectedTag: String? = null
    /**
     * Set when OK is pressed, and used to preselect a row only when selectedTag is null; index 0
     * is the "none" row.
     */
    var selectedIndex: Int = 0

    private lateinit var radioGroup: RadioGroup

    /**
     * Does not read args, so mode stays MODE_PLAYBACK and selectedTag stays null.
     */
    constructor(args: Bundle) : super(args) {

    }

    constructor(listener: T, mode: Mode, selectedTag: String? = null) : super() {
        this.mode = mode
        this.selectedTag = selectedTag
        targetController = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val root = container._inflate(R.layout.controller_dialog_radio_group_layers)

        val titleTextView = root.findViewById<TextView>(R.id.tv_title)
        titleTextView.text = resources!!.getString(R.string.tag)
        val yesBtn = root.findViewById<Button>(R.id.btn_ok)
        yesBtn.text = resources!!.getString(if (mode == Mode.MODE_PLAYBACK) R.string.save_to_files else R.string.ok)
        root.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // -1 means no row is checked, in which case the dialog closes without calling the
            // listener.
            if (radioGroup.checkedRadioButtonId != -1) {
                val checkId = radioGroup.checkedRadioButtonId
                val radioButton = radioGroup.findViewById<View>(checkId) as RadioButton
                // The child position counts the "none" row, so the first listed notification type
                // has index 1.
                val idx = radioGroup.indexOfChild(radioButton)
                val checkedButton = radioGroup.getChildAt(idx) as RadioButton
                // The tag holds "" for the "none" row or the type string of a NotificationType.
                val tag = checkedButton.tag as String

                selectedIndex = idx
                (targetController as TagChosenListener).tagChosen(tag)
            }
            router.popController(this@PlaybackTagChooseController)
        }
        root.findViewById<Button>(R.id.btn_dismiss).setOnClickListener { router.popController(this@PlaybackTagChooseController) }
        // A tap on the backdrop closes the dialog just like the dismiss button.
        root.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener { router.popController(this@PlaybackTagChooseController) }

        // The OK handler above reads radioGroup only when clicked, so assigning it after the
        // listeners is enough.
        radioGroup = root.findViewById(R.id.radio_group)
        return root
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        loadTags()
    }

    private fun loadTags() {
        // onAttach runs on every attach, and clearing first keeps the rows from being duplicated.
        radioGroup.removeAllViews()

        val noneButton = RadioButton(activity!!)
        noneButton.text = noneButton.resources!!.getString(R.string.none)
        noneButton.tag = ""
        noneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        noneButton.setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())
        radioGroup.addView(noneButton)

        for (type in NotificationType.values()) {
            if (type == NotificationType.SPEED_GIS) continue
            val radioButton = RadioButton(activity!!)
            radioButton.text = getNameForType(activity!!, type)
            radioButton.tag = type.type
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radioButton.setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())

            radioGroup.addView(radioButton)
        }

        // Matching is by tag string. If no row matches, nothing is checked, and if several match,
        // the last one checked wins.
        if (selectedTag != null) {
            for (i in 0 until radioGroup.childCount) {
                if (radioGroup.getChildAt(i).tag == selectedTag) {
                    // These buttons get no id in code, so check relies on the id that RadioGroup
                    // assigns to children added without one.
                    radioGroup.check(radioGroup.getChildAt(i).id)
                }
            }
        } else {
            radioGroup.check(radioGroup.getChildAt(selectedIndex).id)
        }

        var measuredHeight = 0
        for (i in 0 until radioGroup.childCount) {
            val radioButton = radioGroup.getChildAt(i) as RadioButton
            // UNSPECIFIED specs let each row report its natural unconstrained height.
            radioButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            measuredHeight += radioButton.measuredHeight
        }

        // Limit the list height so the dialog still fits on the screen
        val scrollView = view!!.findViewById<ScrollView>(R.id.scrollView)
        val scrollerLayoutParams = scrollView.layoutParams
        val display = activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y
        // Space is reserved for the title and buttons. For example, if 220dp converts to 660px on
        // a 1920px-tall screen, the list is capped at 1260px.
        val maxHeight = height - 220f.dpToPx()
        // Uses the smaller of the summed row heights and the cap, so longer lists scroll inside
        // the ScrollView.
        scrollerLayoutParams.height = if (measuredHeight >= maxHeight) maxHeight else measuredHeight
        scrollView.layoutParams = scrollerLayoutParams
        scrollView.requestLayout()
        radioGroup.requestLayout()
    }

    interface TagChosenListener {
        fun tagChosen(tag: String)
    }

}
