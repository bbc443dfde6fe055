/*
 * Shows one row per camera in the shared videoSettings and collapses rows for unavailable cameras
 * to zero size. Tapping a name switches that row into edit mode, which is tracked by
 * camInEditNameMode. nameLayerChanged stores the new position and rebinds the previous one, and
 * bind then puts the text field into editing or viewing mode. Name edits are written straight into
 * the camera objects. Tapping the auto-save row flips a flag bit and passes the whole settings
 * object to the listener.
 */
package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.afterTextChanged
import com.jalberix.wialon.presentation.support.views.BackPressedEditText

import kotlinx.android.synthetic.main.item_camera_settings.view.*

class VideoSettingsListAdapter(
    val videoSettings: VideoSettingsPresentation,
    private val onVideoSettingChangedListener: OnVideoSettingChangedListener
) : RecyclerView.Adapter<VideoSettingsListAdapter.ViewHolder>() {

    // position of the camera whose name is being edited, -1 if none
    private var camInEditNameMode = -1

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        var previousCameraName: String = ""

        init {
            // Uses adapterPosition rather than a bind-time position, so the edit goes to whichever
            // camera this recycled holder currently shows.
            view.cameraName.afterTextChanged {
                videoSettings.cameras[adapterPosition].name = it
            }
            view.setOnClickListener {
                // Tapping elsewhere in the row, tapping the title, pressing back from the keyboard
                // or pressing the IME done key all end edit mode by passing -1.
                nameLayerChanged(-1)
            }
            view.titleTextView.setOnClickListener {
                nameLayerChanged(-1)
            }
            view.cameraName.onImeBackListener = object : BackPressedEditText.OnImeBackListener {
                override fun onImeBack(editText: BackPressedEditText) {
                    nameLayerChanged(-1)
                }
            }
            view.cameraName.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameLayerChanged(-1)
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                false
            }
        }

        fun bind(position: Int) {
            // Unavailable cameras stay in the list so positions keep matching camera indices, and
            // their rows are shrunk to 0x0 instead. The else branch restores the full size when a
            // recycled holder later shows an available camera.
            if (!videoSettings.cameras[position].isAvailable) {
                itemView.visibility = View.GONE
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                return
            } else {
                itemView.visibility = View.VISIBLE
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            view.titleTextView.text =
                view.context.getString(R.string.cam) + " " + videoSettings.cameras[position].id
            view.cameraName.setText(
                videoSettings.cameras[position].name.ifBlank {
                    view.context.getString(R.string.cam) + " " + videoSettings.cameras[position].id.toString()
                }
            )

            val autoSaveMode = videoSettings.cameras[position].flags
            // Infix and binds tighter than !=, so this is (flags and FLAG_AUTO_SAVE) != 0.
            view.autoSaveSwitch.isChecked = autoSaveMode and VideoSettingsPresentation.FLAG_AUTO_SAVE != 0

            view.autoSaveLayer.setOnClickListener {
                view.autoSaveSwitch.isChecked = !view.autoSaveSwitch.isChecked
                // Xor toggles only the auto-save bit and leaves the other flag bits unchanged. The
                // switch is flipped by hand to match.
                videoSettings.cameras[position].flags = videoSettings.cameras[position].flags xor VideoSettingsPresentation.FLAG_AUTO_SAVE
                nameLayerChanged(-1)
                onVideoSettingChangedListener.onVideoSettingChanged(videoSettings)
            }

            // On gaining focus the stored name is remembered; on losing focus with blank text,
            // that remembered name is put back.
            view.cameraName.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && view.cameraName.text.isNullOrBlank()) {
                    view.cameraName.setText(previousCameraName)
                }
                if (hasFocus) {
                    previousCameraName = videoSettings.cameras[position].name
                }
            }

            view.cameraNameLayer.setOnClickListener {
                // Rebinds the previously edited row into viewing mode and this row into editing
                // mode.
                nameLayerChanged(position)
                notifyItemChanged(position)
            }

            if (position == camInEditNameMode) {
                // A null background marks viewing mode, so editing mode is applied only once
                // rather than on every rebind of a row already being edited.
                if (view.cameraName.background == null) {
                    setEditingMode(view.cameraName)
                    view.cameraNameLayer.isClickable = false
                }
            } else {
                setViewingMode(view.cameraName)
                view.cameraNameLayer.isClickable = true
            }
        }
    }

    // Example: while row 2 is being edited, a tap on row 5 stores 5 and rebinds row 2, which then
    // leaves edit mode. Passing -1 ends editing.
    fun nameLayerChanged(position: Int) {
        val prevViewPosition = camInEditNameMode
        camInEditNameMode = position
        if (prevViewPosition != -1) {
            notifyItemChanged(prevViewPosition)
        }
    }

    fun setViewingMode(editView: AppCompatEditText) {
        editView.isFocusable = false
        editView.isFocusableInTouchMode = false
        editView.isClickable = false
        // bind checks for this null background to tell that the field is in viewing mode.
        editView.background = null

        // hide keyboard
        val inputMethodManager =
            editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editView.windowToken, 0)
    }

    fun setEditingMode(editView: AppCompatEditText) {
        editView.isFocusable = true
        editView.isFocusableInTouchMode = true
        editView.isClickable = true

        editView.background = null
        // Takes the default background of a fresh EditText to bring back the look that
        // setViewingMode removed.
        editView.background = AppCompatEditText(editView.context).background
        editView.requestFocus()

        // show keyboard
        val inputMethodManager =
            editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
    }

    interface OnVideoSettingChangedListener {
        fun onVideoSettingChanged(settings: VideoSettingsPresentation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent._inflate(R.layout.item_camera_settings))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    // The count includes unavailable cameras, whose rows are collapsed rather than removed.
    override fun getItemCount() = videoSettings.cameras.size

    fun update(settings: VideoSettingsPresentation) {
        // Only the camera list is replaced, so videoSettings stays the same object that the
        // listener receives. The edit position is kept as it was.
        videoSettings.cameras = settings.cameras
        notifyDataSetChanged()
    }
}
