/*
 * Deletes a notification row through the adapter when the user swipes it left or right, and paints
 * a red background and a delete icon behind the row as it moves. Both drawables are loaded once
 * from the adapter's context. onChildDraw reuses them on each frame, resizing and fading them to
 * follow the swipe offset.
 */
package com.jalberix.wialon.presentation.notifications

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.dpToPx
import kotlin.math.roundToInt

internal class SwipeToDeleteCallback(private val mAdapter: NotificationsController.NotificationsAdapter) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val icon: Drawable?
    private val background: ColorDrawable

    init {
        // mutate gives this callback its own drawable state, so setting alpha during swipes does
        // not change other uses of the same resource.
        icon = ContextCompat.getDrawable(mAdapter.getContext(), R.drawable.ic_notification_delete)?.mutate()
        background =
                ColorDrawable(ContextCompat.getColor(mAdapter.getContext(), R.color.notifications_delete_red))
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The row must travel 40% of its width before a release counts as a swipe.
        return 0.4f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // With the fling velocity raised 6.5 times, only a much faster flick dismisses a row that
        // has not reached the threshold.
        return defaultValue * 6.5f
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.getAdapterPosition()
        mAdapter.deleteSingleItem(position)
    }


    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var dX = dX
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView
        val iconMargin = dpToPx(28f)
        // Centres the icon vertically: a 100px row with a 24px icon puts the icon's top 38px below
        // the row's top.
        val iconTop = itemView.top + (itemView.height - icon!!.intrinsicHeight) / 2
        val iconBottom = iconTop + icon.intrinsicHeight

        if (dX > 0) {
            val iconLeft = itemView.left + iconMargin
            val iconRight = itemView.left + iconMargin + icon.intrinsicWidth
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        } else if (dX < 0) {
            val iconLeft = itemView.right - iconMargin - icon.intrinsicWidth
            val iconRight = itemView.right - iconMargin
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            background.setBounds(
                itemView.right + dX.toInt(), itemView.top,
                itemView.right, itemView.bottom
            )
        } else {
            // With no offset the background shrinks to nothing. The icon keeps its previous
            // bounds, but its alpha drops to 0 below.
            background.setBounds(0, 0, 0, 0)
        }

        if (dX < 0) {
            dX *= -1f
        }

        // Icon fades in over the first 120dp of the swipe
        val alphaPerPixel = 255f / dpToPx(120f)

        // dX is now the absolute offset. For example, if 120dp is 360px, a 180px swipe gives 180 ×
        // 255/360 = 127.5, which rounds to 128.
        icon.alpha = if (dX > dpToPx(120f)) {
            255
        } else {
            (dX * alphaPerPixel).roundToInt()
        }

        background.draw(c)
        icon.draw(c)
    }
}
