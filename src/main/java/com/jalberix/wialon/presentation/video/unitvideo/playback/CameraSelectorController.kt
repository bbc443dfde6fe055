/*
 * Shows a dialog-like Conductor screen listing a unit's available cameras as radio buttons and
 * reports a newly chosen camera to the target controller. The constructor stores the current
 * camera id, the settings and the listener. onCreateView wires the buttons and background so that
 * each of them closes the screen. onAttach rebuilds the list from the settings, checks the current
 * camera and sizes the scroll view. When built through the Bundle constructor, settings stays null
 * and no buttons are added.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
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
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation

class CameraSelectorController<T> : Controller where T : Controller, T : CameraSelectorController.CameraSelectorUpdateListener {

    private lateinit var radioGroup : RadioGroup
    private var settings : VideoSettingsPresentation? = null
    /**
     * Holds the camera id passed as unitId and is compared against the choice on OK.
     */
    private var selectedId = 1

    constructor(
        unitId: Int,
        unitStreamsSettings: VideoSettingsPresentation, listener: T
    ) : super() {
        selectedId = unitId
        settings = unitStreamsSettings
        // The listener is kept as the target controller and cast back to
        // CameraSelectorUpdateListener when OK is pressed.
        targetController = listener
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val view = container._inflate(R.layout.controller_select_camera)

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // -1 means nothing is checked, which happens with an empty list; then the screen just
            // closes.
            if (radioGroup.checkedRadioButtonId != -1 ) {
                val id = radioGroup.checkedRadioButtonId
                val radioButton = radioGroup.findViewById(id) as RadioButton
                // The tag holds the camera id set in addViews.
                val chId = radioButton.tag as Int
                val radioGroupIndexOf = radioGroup.indexOfChild(radioButton)
                val btn = radioGroup.getChildAt(radioGroupIndexOf) as RadioButton
                val name = btn.text as String
                // The listener is not called when the already-selected camera is confirmed again.
                if (chId != selectedId) (targetController as CameraSelectorUpdateListener).onCameraSelectorUpdate(chId, name)
            }
            router.popController(this)
        }

        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            router.popController(this)
        }

        // Tapping the surrounding window area also dismisses the screen.
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener {
            router.popController(this)
        }



        radioGroup = view.findViewById(R.id.radio_group)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // This runs on every attach, so the buttons are rebuilt each time.
        settings?.let {
            addViews(it, view.context)
        }
    }


    private fun addViews(settings: VideoSettingsPresentation, context: Context) {

        // Clearing first keeps repeated attaches from stacking duplicate buttons.
        radioGroup.removeAllViews()
        var i = 0
        var checkedButtonPosition = 0
        // i counts positions among available cameras only, not indices in settings.cameras.
        settings.cameras.filter { it.isAvailable }.forEach { camera ->
            val chName = if (camera.name.isNotBlank()) camera.name
            else "${context.getString(R.string.cam)} ${camera.id}"

            val button = RadioButton(activity)
            button.tag = camera.id
            button.text = chName
            // For example, with available ids 2, 5 and 7 and selectedId 5, the position is 1; with
            // no match, the first button stays the one to check.
            checkedButtonPosition = if (selectedId == camera.id) i else checkedButtonPosition
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Gives 12 dp above and below each label and no horizontal padding.
            val padding12 = dpToPx(12f)
            val padding0 = dpToPx(0f)
            button.setPadding(padding0, padding12, padding0, padding12)
            radioGroup.addView(button)
            i++
        }

        // With no available camera there is no button to check.
        radioGroup.getChildAt(checkedButtonPosition)?.let { radioGroup.check(it.id) }

        var totalHeight = 0
        for (i in 0 until radioGroup.childCount) {
            val radioButton = radioGroup.getChildAt(i) as RadioButton
            // Buttons are measured with no constraint to get their natural heights before layout
            // has run.
            radioButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            totalHeight += radioButton.measuredHeight
        }

        val scrollView = view!!.findViewById<ScrollView>(R.id.cameraScrollView)
        val params = scrollView.layoutParams
        val display = activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Caps the list at the screen height minus 220 dp. For example, on a 2000 px screen at
        // density 3, the cap is 1340 px, so 1500 px of buttons is clipped to 1340 px and scrolls,
        // while 900 px stays 900 px.
        val maxHeight = size.y - dpToPx(220.0f)
        params.height = if (totalHeight >= maxHeight) maxHeight else totalHeight
        view!!.findViewById<ScrollView>(R.id.cameraScrollView).layoutParams = params
        view!!.findViewById<ScrollView>(R.id.cameraScrollView).requestLayout()
        radioGroup.requestLayout()
    }

    /**
     * Conductor uses this constructor when restoring, and settings remains null here.
     */
    constructor(args: Bundle) : super(args)

    /**
     * Implemented by the target controller to receive the chosen camera id and its shown label.
     */
    interface CameraSelectorUpdateListener {
        fun onCameraSelectorUpdate(selectedCamId: Int, cameraName: String)
    }
    companion object {
        const val TAG_MAP = "tag_map"
    }

}
