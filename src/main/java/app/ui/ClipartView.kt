/*
 * Builds one clipart layer: inflates the clipart layout, keeps its image view and five control
 * buttons, sizes itself in pixels, shows the bitmap and gives each control its own touch or click
 * listener. RotateTouchListener and ViewTouchHandler use this view's lastRawX/lastRawY and
 * pivotX/pivotY as shared scratch state: ACTION_DOWN on their button stores the center, and each
 * later move reads it and records the newest touch point.
 */
package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class ClipartView(
    context: Activity,
    bitmap: Bitmap?,
    @JvmField val onSelected: (Any) -> Unit
) :
    RelativeLayout(context) {
    var clipartImage: ImageView? = null
    var imageButton: ImageButton? = null
    var moveButton: ImageButton? = null
    var deleteButton: ImageButton? = null
    var scaleButton: ImageButton? = null
    var rotateButton: ImageButton? = null
    var lastRawX = -1f
    var lastRawY = -1f
    /**
     * In dp; ViewTouchHandler converts it to pixels and stops shrinking once a side is no more
     * than half of it, which is 100 px at density 2.
     */
    var minSize = 100
    @JvmField var dragOffsetX = -1f
    @JvmField var dragOffsetY = -1f
    /**
     * A Double in raw screen pixels, separate from View's own float rotation pivot.
     */
    @JvmField
    var pivotX = 0.0
    @JvmField
    var pivotY = 0.0

    init {
        val inflatedView = inflate(getContext(), R.layout.clipart, this)
        imageButton = inflatedView.findViewById<ImageButton?>(R.id.image)
        deleteButton = inflatedView.findViewById<ImageButton?>(R.id.delete)
        scaleButton = inflatedView.findViewById<ImageButton?>(R.id.scale)
        rotateButton = inflatedView.findViewById<ImageButton?>(R.id.rotate)
        moveButton =
            inflatedView.findViewById<ImageButton>(R.id.moveImage)
        clipartImage = inflatedView.findViewById<ImageView?>(R.id.iv_clipart)

        // 100dp square
        setLayoutParams(
            LayoutParams(
                (100f * getContext().resources.displayMetrics.density).toInt(),
                (100f * getContext().resources.displayMetrics.density).toInt()
            )
        )

        clipartImage?.setImageBitmap(bitmap)
        deleteButton?.setOnClickListener(ButtonClickListener(this, 4))
        moveButton?.setOnTouchListener(DraggableTouchListener(this))
        imageButton?.setOnTouchListener(DraggableClickListener(this))
        clipartImage?.setOnClickListener(d_2(this, 6))
        // DEFAULT_MODE 0 selects ViewTouchHandler's resize branch.
        scaleButton?.setOnTouchListener(ViewTouchHandler(this, DEFAULT_MODE))
        rotateButton?.setOnTouchListener(RotateTouchListener(this))
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space in the layout;
     * ClipartLayerManager.selectView makes them visible again.
     */
    fun hideControls() {
        imageButton?.setVisibility(View.INVISIBLE)
        deleteButton?.setVisibility(View.INVISIBLE)
        rotateButton?.setVisibility(View.INVISIBLE)
        scaleButton?.setVisibility(View.INVISIBLE)
        moveButton?.setVisibility(View.INVISIBLE)
    }
}
