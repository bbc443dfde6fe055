/*
 * Dialog that lists map layers as radio buttons and reports a newly picked layer back to the
 * controller that opened it. The opener is stored as targetController and must be both a
 * Controller and a MapLayersListener; the current layer is kept in args under "selectedLayer".
 * Each attach rebuilds the buttons from a resource array, checks the current layer's button and
 * sizes the scroll view. OK compares the checked button's label with the current layer's name and
 * notifies the target only on a change. OK, dismiss and a tap on the surrounding frame all pop the
 * dialog.
 */
package com.jalberix.wialon.presentation.settings.maplayers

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
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx

class MapLayersController<T> : Controller where T : Controller, T : MapLayersController.MapLayersListener {

    private var selectedLayer: Int = MapLayers.Layers.JALBERIX_MAPS.layer

    private lateinit var radioGroup: RadioGroup

    constructor(selectedLayer: Int, listener: T) : super() {
        this.selectedLayer = selectedLayer
        args.putInt("selectedLayer", selectedLayer)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        this.selectedLayer = args.getInt("selectedLayer")
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_dialog_radio_group_layers)

        view.findViewById<Button>(R.id.btn_ok)
                .setOnClickListener {
                    // A value of -1 means no button is checked, and OK then just closes the
                    // dialog.
                    if (radioGroup.checkedRadioButtonId != -1) {
                        val checkedRadioButtonId = radioGroup.checkedRadioButtonId
                        val index = radioGroup.indexOfChild(radioGroup.findViewById<View>(checkedRadioButtonId))
                        val checkedRadioButton = radioGroup.getChildAt(index) as RadioButton

                        val selectedText = checkedRadioButton.text as String

                        // Layers are matched through their display names, so getLayerName and
                        // getLayerIndex must agree on each name.
                        if (selectedText != MapLayers.getLayerName(selectedLayer, activity!!)) {
                            (targetController as MapLayersListener).layerChanged(MapLayers.getLayerIndex(selectedText, activity!!))
                        }
                    }
                    router.popController(this)
                }
        view.findViewById<Button>(R.id.btn_dismiss)
                .setOnClickListener { router.popController(this) }
        view.findViewById<FrameLayout>(R.id.dialog_window)
                .setOnClickListener { router.popController(this) }

        radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        loadLayers()
    }

    private fun loadLayers() {
        if (activity == null) return
        if (activity!!.resources == null) return

        val layers = activity!!.resources.getIntArray(R.array.google_maps_layers_entries)
        if (layers == null) return

        radioGroup.removeAllViews()

        var selectedItem = 0

        for ((index, layer) in layers.withIndex()) {

            if (MapLayers.fromInt(layer) == MapLayers.Layers.YANDEX && ! Features.isNeedShowYandexMap()) continue

            val rb = RadioButton(activity)
            rb.text = MapLayers.getLayerName(layer, activity!!)

            if (layer == selectedLayer) {
                // selectedItem holds a position among the added buttons, not in the array, because
                // skipped Yandex entries shift positions. For example, layers [A, YANDEX, B] with
                // Yandex hidden and B selected give 1. If no layer matches, the first button is
                // checked.
                selectedItem = radioGroup.childCount
            }

            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            rb.setPadding(dpToPx(0f), dpToPx(12f), dpToPx(0f), dpToPx(12f))

            radioGroup.addView(rb)
        }

        radioGroup.check(radioGroup.getChildAt(selectedItem).id)

        var childHeight = 0

        for (i in 0 until radioGroup.childCount) {
            val child = radioGroup.getChildAt(i) as RadioButton
            // Measuring with zero (UNSPECIFIED) specs yields each button's natural height, and
            // these are summed to the list's full height.
            child.measure(0, 0)
            childHeight += child.measuredHeight
        }

        val scrollView = view!!.findViewById<ScrollView>(R.id.scrollView)
        val params = scrollView.layoutParams
        val wm = activity!!.windowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // The list may grow up to the screen height minus room for the dialog frame
        val maxHeight = size.y - dpToPx(220f)

        // The scroll view takes the list's height up to the cap. For example, with a 1260px cap,
        // five 150px buttons give 750, while ten give 1260 and the list scrolls.
        params.height = if (childHeight >= maxHeight) maxHeight else childHeight
        scrollView.layoutParams = params
        scrollView.requestLayout()
        radioGroup.requestLayout()
    }

    /**
     * Callback to the opening controller with the layer value resolved from the newly checked
     * label.
     */
    interface MapLayersListener {
        fun layerChanged(currentMapLayer: Int)
    }
}
