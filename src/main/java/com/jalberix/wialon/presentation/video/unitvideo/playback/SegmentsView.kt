/*
 * Draws recorded time segments as translucent white bars spanning the view's full height.
 * drawSegments stores the segment pairs and the time range, then invalidates. onDraw then maps
 * each pair's start and end times onto x coordinates proportional to the width.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SegmentsView : View {
    var segments: List<Pair<Long, Long>>? = null
    var endTime: Long? = null
    var startTime: Long? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defaultAttr: Int) : super(context, attrs, defaultAttr)

    override fun onDraw(canvas: Canvas?) {
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#66FFFFFF")
        }

        // Nothing is drawn until drawSegments() supplies a range; endTime is set together with
        // startTime.
        if (startTime != null) {
            drawRectangles(canvas, paint)
        }
    }

    // Maps each time segment onto the view width proportionally to the [startTime, endTime] range
    private fun drawRectangles(canvas: Canvas?, paint: Paint) {
        val timeDifference = endTime!! - startTime!!
        segments?.forEach {
            val segmentStartX = it.first - startTime!!
            val segmentEndX = it.second - startTime!!
            // Multiplying by width before dividing keeps precision in Long arithmetic; for
            // example, startTime 1000, endTime 2000, width 500 and segment (1200, 1400) give x
            // from 200*500/1000 = 100 to 400*500/1000 = 200. Segments outside the range map
            // outside 0..width.
            val transformedSegmentStartX = (segmentStartX.times(width)).toFloat().div(timeDifference)
            val transformedSegmentEndX = (segmentEndX.times(width)).toFloat().div(timeDifference)
            canvas?.drawRect(
                    transformedSegmentStartX,
                    0.toFloat(),
                    transformedSegmentEndX,
                    height.toFloat(),
                    paint)

        }
    }

    fun drawSegments(segments: List<Pair<Long, Long>>, startTime: Long, endTime: Long) {
        this.segments = segments
        this.endTime = endTime
        this.startTime = startTime
        invalidate()
    }

    private fun drawRect(segmentStartX: Long, segmentEndX: Long) {}
}
