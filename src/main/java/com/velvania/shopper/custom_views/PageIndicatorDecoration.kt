/*
 * Paints the page dots over the list after its items are drawn, recomputing the count, the active
 * page and the positions on every frame.
 */
package com.velvania.shopper.custom_views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per page along the bottom of a horizontally paged list (a product card's image
 * pager), the current page's dot in indicatorColor. A direction of 1 (right to left) lays the dots
 * out from the right.
 */
class PageIndicatorDecoration(private val direction: Int) : RecyclerView.ItemDecoration() {

    var indicatorColor: Int = Color.DKGRAY

    private val density = Resources.getSystem().displayMetrics.density
    private val radius = 3 * density
    private val spacing = 10 * density
    private val bottomMargin = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.adapter?.itemCount ?: 0
        // With zero or one page no dots are drawn.
        if (count <= 1) return
        // The active dot is the first visible item, so during a swipe it stays on the earlier page
        // until that page scrolls fully out.
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val totalWidth = spacing * (count - 1)
        // Centres the row: at a width of 1080 px, density 3 and 4 pages, the spacing is 30 px, the
        // row spans 90 px and the dots sit at x 495, 525, 555 and 585.
        val startX = (parent.width - totalWidth) / 2f
        val y = parent.height - bottomMargin
        for (i in 0 until count) {
            // For direction 1, item i takes the mirrored slot, so item 0 is drawn rightmost.
            val slot = if (direction == 1) count - 1 - i else i
            paint.color = if (i == active) indicatorColor else Color.LTGRAY
            c.drawCircle(startX + slot * spacing, y, radius, paint)
        }
    }
}
