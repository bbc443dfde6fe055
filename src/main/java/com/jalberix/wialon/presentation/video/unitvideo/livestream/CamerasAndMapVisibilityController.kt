/*
 * Shows a dialog of checkboxes that toggle the unit's main map and each enabled camera, then
 * reports the result to a listener. onCreateView inflates the layout and wires the buttons, and
 * onAttach then fills the checkbox column from the held settings. OK builds a fresh
 * UnitStreamsSettings from the checkboxes, passes it to the target controller and pops this
 * controller. Dismiss, or a tap on the dialog window, pops it without reporting anything.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx

/**
 * T must be a Controller that implements the listener, so the same object can be set as
 * targetController and cast to StreamSettingsUpdateListener when OK is pressed.
 */
class CamerasAndMapVisibilityController<T>: Controller where T: Controller, T: CamerasAndMapVisibilityController.StreamSettingsUpdateListener {

    /**
     * Assigned in onCreateView, so addViews and the OK handler are only reachable after the view
     * exists.
     */
    private lateinit var linearLayout: LinearLayout
    /**
     * Settings as they were when the dialog opened; OK reads them only to copy
     * isMapVisibleOnFullScreen per camera.
     */
    private var settings: UnitStreamsSettings? = null
    private var unitId: Long = 0

    /**
     * Writes the same values into args so that the Bundle constructor can rebuild them.
     */
    constructor(unitId: Long, unitStreamsSettings: UnitStreamsSettings, listener: T): super() {
        this.unitId = unitId
        this.settings = unitStreamsSettings
        targetController = listener
        args.putLong(KEY_UNIT_ID, unitId)
        args.putSerializable(KEY_SETTINGS, unitStreamsSettings)
    }

    /**
     * Conductor restore path: unitId and settings are read back from the args the other
     * constructor wrote.
     */
    constructor(args: Bundle): super(args) {
        unitId = args.getLong(KEY_UNIT_ID)
        settings = args.getSerializable(KEY_SETTINGS) as UnitStreamsSettings?
    }

    /**
     * The column is rebuilt on every attach, and current checkbox states are replaced by the held
     * settings.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        settings?.let { addViews(it, view.context) }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_settings_visible_cameras)
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            val newSettings = UnitStreamsSettings()
            // Position decides meaning: child 0 is the map checkbox, and every later child is a
            // camera whose tag holds its Int id.
            for(i in 0 until linearLayout.childCount){
                val checkBox = linearLayout.getChildAt(i) as CheckBox
                if(i == 0){
                    newSettings.isMainMapVisible = checkBox.isChecked
                }else{
                    // Only cameras that got a checkbox (the enabled ones) end up in the new list;
                    // the full-screen map flag is matched by id from the old settings and is null
                    // when no camera matches.
                    newSettings.camerasList.add(StreamCamera(checkBox.tag as Int,
                        checkBox.text.toString(), checkBox.isChecked,
                        isMapVisibleOnFullScreen = settings?.camerasList?.find { it.id == checkBox.tag as Int }?.isMapVisibleOnFullScreen))
                }

            }
            (targetController as StreamSettingsUpdateListener).onCamerasAndMapVisibilitySettingsUpdate(unitId, newSettings)
            router.popController(this)
        }
        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            router.popController(this)
        }

        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener { router.popController(this) }

        linearLayout = view.findViewById(R.id.checkBoxesLinearLayout)
        return view
    }

    private fun addViews(settings: UnitStreamsSettings, context: Context) {
        // Clearing first keeps repeated attaches from stacking duplicate checkboxes.
        linearLayout.removeAllViews()
        linearLayout.addView(CheckBox(activity).apply {
            tag = TAG_MAP
            setText(R.string.map)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())
            isChecked = settings.isMainMapVisible
        })

        // The first three component values of StreamCamera are read by position as id, name and
        // visibility.
        for((id, name, isVisible) in settings.camerasList.filter { it.isEnabled }){
            val cameraNameString = when {
                // A blank name falls back to the "cam" string plus the id, so it could show as
                // "Cam 3".
                name.isBlank() -> "${context.getString(R.string.cam)} $id"
                else -> name
            }
            linearLayout.addView(CheckBox(activity).apply {
                tag = id
                text = cameraNameString
                isChecked = isVisible
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(0f.dpToPx(), 12f.dpToPx(), 0f.dpToPx(), 12f.dpToPx())
            })
        }
        var height = 0
        for(i in 0 until linearLayout.childCount){
            (linearLayout.getChildAt(i) as CheckBox).apply {
                // measure(0, 0) passes UNSPECIFIED specs, so each checkbox reports its natural
                // height, and these heights are summed.
                measure(0, 0)
                height+=measuredHeight
            }
        }

        // Fit the scroll view to its content, but no taller than the screen minus 220dp
        val scrollView: ScrollView = view!!.findViewById(R.id.settingsScrollView)
        val layoutParams = scrollView.layoutParams

        val display = activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val maxHeight = size.y - 220f.dpToPx()
        // For example, six checkboxes of 144px give 864px. On a 1920px-tall screen at density 3,
        // the limit is 1920 − 660 = 1260, so the height stays 864.
        layoutParams.height = if(height < maxHeight) height else maxHeight

        view!!.findViewById<ScrollView>(R.id.settingsScrollView).layoutParams = layoutParams
        view!!.findViewById<ScrollView>(R.id.settingsScrollView).requestLayout()
    }

    /**
     * Called once per OK press with the unit id given at construction.
     */
    interface StreamSettingsUpdateListener{
        fun onCamerasAndMapVisibilitySettingsUpdate(unitId: Long, unitStreamsSettings: UnitStreamsSettings)
    }

    companion object {
        const val TAG_MAP = "tag_map"
        const val KEY_UNIT_ID = "KEY_UNIT_ID"
        const val KEY_SETTINGS = "KEY_SETTINGS"
    }
}
