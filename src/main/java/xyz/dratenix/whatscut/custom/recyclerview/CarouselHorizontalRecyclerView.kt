/*
 * Turns a RecyclerView into a horizontal carousel whose items grow and grow more opaque near the
 * middle. After initialize installs a horizontal layout manager, an adapter observer pads both
 * sides so the first item can sit centered. Each scroll step rescales every attached child with a
 * Gaussian of its distance from the view's center and sets its title alpha from that scale. When
 * scrolling goes idle, the child judged central is reported to scrollListener by adapter position,
 * so every child's tag must hold its view holder.
 */
package xyz.dratenix.whatscut.custom.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import xyz.dratenix.whatscut.R
import xyz.dratenix.whatscut.audiostatus.adapter.FrameCategoryHighlightAdapter
import xyz.dratenix.whatscut.audiostatus.viewholder.FrameCategoryHighlightViewHolder
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil
import xyz.dratenix.whatscut.shared.services.ThemeManager

class CarouselHorizontalRecyclerView(context:Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    companion object {
        val TAG: String = CarouselHorizontalRecyclerView::class.java.simpleName
        const val frameScaleFactor = 0.2f
    }

    /**
     * Set this before scrolling first comes to rest, because the idle selection is reported
     * through it.
     */
    lateinit var scrollListener:CarouselItemSelectListener

    fun initialize(newAdapter: FrameCategoryHighlightAdapter) {

        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false)

        newAdapter.registerAdapterDataObserver(object : AdapterDataObserver() {
            override fun onChanged() {
                post {
                    if (this@CarouselHorizontalRecyclerView.childCount == 0) return@post
                    // center the first item by padding both sides
                    val padding = this@CarouselHorizontalRecyclerView.width/2 - this@CarouselHorizontalRecyclerView.getChildAt(0).width/2

                    // For a 1000 px view with 200 px items, padding is 400 on each side, placing
                    // the first item at 400..600.
                    setPadding(padding, 0, padding, 0)
                    scrollToPosition(0)
                }
            }
        })

        addOnScrollListener(object: OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollChanged()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> getCurrentItem()
                }

            }
        })

        adapter = newAdapter
    }

    private fun getCurrentItem() {

        val center = ScreenUtil.getScreenWidth(context) / 2

        // With more than two visible children, index 1 is taken as the middle one without
        // measuring; otherwise a single child wins outright, or the nearer of two centers to half
        // the screen width.
        if(this.childCount > 2)
            getViewHolder(1)
        else if(this.childCount == 1 || Math.abs((this.getChildAt(0).left + this.getChildAt(0).right)/2 - center) <
                Math.abs((this.getChildAt(1).left + this.getChildAt(1).right)/2 - center)) {
            getViewHolder(0)
        } else {
            getViewHolder(1)
        }

    }

    private fun getViewHolder(childPosition: Int) {
        try {
            val holder = this.getChildAt(childPosition).tag as FrameCategoryHighlightViewHolder

            scrollListener.onSelectItem(holder.adapterPosition)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //for item scale
    private fun onScrollChanged() {

        this.post {
            for (i in 0 until this.childCount) {

                val child = this.getChildAt(i)

                val cCenterX = (child.left + child.right) / 2

                // At the view center the scale is 1 + 0.2 = 1.2; 150 px away it is 1 + 0.2·e^-0.5
                // ≈ 1.12; far away it nears 1.
                val scale = getGaussianScale(cCenterX, 1f ,
                    frameScaleFactor, 15.0 * 10.0)

                child.scaleX = scale
                child.scaleY = scale

                val holder = child.tag as FrameCategoryHighlightViewHolder
                // Alpha works out to (scale - 1) × 5 × 255, so 1.2 gives opaque 255, 1.1 about
                // 128, and 1.0 fully transparent.
                holder.titleTextView.setTextColor(
                    ColorUtils.setAlphaComponent(ThemeManager.getThemeColor(context, R.attr.textColor),
                        (255 * ((scale * 1000 - 1000) * 100) / 200.0f / 100).roundToInt()))
            }

        }

    }

    // Gaussian falloff of the scale by the child's distance from the view's center
    private fun getGaussianScale(childCenterX: Int, minScaleOffest: Float, scaleFactor: Float, spreadFactor: Double): Float {
        // The exponent uses the integer half of width, and the result stays between minScaleOffest
        // and minScaleOffest + scaleFactor.
        return (minScaleOffest + scaleFactor * Math.pow(Math.E, -Math.pow(childCenterX.toDouble() - width / 2, 2.0) / (2 * Math.pow(spreadFactor, 2.0)))).toFloat()
    }

    interface CarouselItemSelectListener {
        fun onSelectItem(position: Int)
    }
}
