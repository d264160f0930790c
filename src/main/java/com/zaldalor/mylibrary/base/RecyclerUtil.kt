/*
 * Sets up a RecyclerView in one call, either as a vertical list with a coloured line under every
 * item or as a grid with even gutters. Both helpers set the layout manager and decoration before
 * the adapter. addLine is shared with the ViewKtx chain helpers. Decorations add to any already on
 * the view, so a second call adds its spacing on top of the first.
 */
package com.zaldalor.mylibrary.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldalor.mylibrary.util.dp

object RecyclerUtil {
    /** Vertical list with a [spaceDp] high line of [color] under each item. */
    @JvmStatic
    fun initAdapterLinear(rv: RecyclerView, adapter: RecyclerView.Adapter<*>, spaceDp: Int, @ColorRes color: Int) {
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.addLine(spaceDp.toFloat(), color)
        rv.adapter = adapter
    }

    /** Grid of [spanCount] columns with [spaceDp] between columns and rows (none at the edges). */
    @JvmStatic
    fun initAdapterGrid(rv: RecyclerView, spanCount: Int, adapter: RecyclerView.Adapter<*>, spaceDp: Float) {
        // A spanCount of 0 or less is treated as 1, so the modulo and division below never divide
        // by zero.
        val span = spanCount.coerceAtLeast(1)
        val px = dp(spaceDp)
        rv.layoutManager = GridLayoutManager(rv.context, span)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A view being removed reports NO_POSITION (-1), which is clamped to 0 so it gets
                // first-row offsets.
                val pos = parent.getChildAdapterPosition(view).coerceAtLeast(0)
                val col = pos % span
                // Each column gives up px*(span-1)/span of width in total, so cells stay equal.
                // With span 3 and px 30, the left/right offsets are 0/20, 10/10 and 20/0, which
                // leaves 30 between neighbours. Rows after the first get px on top.
                out.set(col * px / span, if (pos >= span) px else 0, px - (col + 1) * px / span, 0)
            }
        })
        rv.adapter = adapter
    }
}

internal fun RecyclerView.addLine(heightDp: Float, @ColorRes color: Int) {
    // Converted once; the same pixel height serves as both the offset and the drawn rectangle.
    val px = dp(heightDp)
    val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserves the line's height below every item, the last one included.
            out.set(0, 0, 0, px)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                // Each child's bottom is the line's top, and the line spans the width inside the
                // RecyclerView's horizontal padding.
                val b = parent.getChildAt(i).bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), b, (parent.width - parent.paddingRight).toFloat(), b + px, paint)
            }
        }
    })
}
