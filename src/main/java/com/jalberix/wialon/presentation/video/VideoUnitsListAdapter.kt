/*
 * Binds UnitModel items to item_video_unit rows in a filterable RecyclerView list and passes row
 * taps to the listener given at construction. Each ViewHolder keeps the unit it last bound. Its
 * single click handler is set once in init, so it reads that field and reports the current item
 * even after the holder has been reused for another row.
 */
package com.jalberix.wialon.presentation.video

import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import kotlinx.android.synthetic.main.item_video_unit.view.cameraCountTextView
import kotlinx.android.synthetic.main.item_video_unit.view.unitIconImageView
import kotlinx.android.synthetic.main.item_video_unit.view.unitNameTextView

class VideoUnitsListAdapter(
    private val onItemClickListener: OnItemClickListener<UnitModel>
) : FilterableRecyclerAdapter<VideoUnitsListAdapter.ViewHolder, UnitModel>(), Filterable {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent._inflate(R.layout.item_video_unit), onItemClickListener)
    }

    inner class ViewHolder(
        private val v: View,
        onItemClickListener: OnItemClickListener<UnitModel>
    ) : RecyclerView.ViewHolder(v), Bindable<UnitModel> {
        var unit: UnitModel? = null

        init {
            v.setOnClickListener {
                // The !! depends on bind having stored a unit before the row can be tapped. The
                // position argument is always 0, not the adapter position.
                onItemClickListener.onItemClick(unit!!, it, 0)
            }
        }

        override fun bind(unit: UnitModel, position: Int) {
            this.unit = unit
            v.unitNameTextView.text = unit.name
            // The icon loads from iconUrl, with ic_car_default as the fallback, at the pixel size
            // of the list item image dimension.
            v.unitIconImageView.setUrlWithDefaultDrawable(
                unit.iconUrl,
                R.drawable.ic_car_default,
                v.context.getDimenPx(R.dimen.default_video_unit_list_item_image_size)
            )
            // When videoSettings is null the safe call yields null, and Kotlin's toString on null
            // gives the text null.
            v.cameraCountTextView.text = unit.videoSettings?.getAvailableCameraCount().toString()
        }
    }
}
