package controls

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.SeekBar
import com.selnomex.docscan.ui.signature.SignatureFragment

/**
 * The colour bar of the free drawing. Its 1792 steps are seven bands of 256: black to red, red to
 * yellow, yellow to green, green to cyan, cyan to blue, blue to magenta and magenta to white. The
 * picked colour becomes the brush colour and tints the bar.
 */
class SignatureSeekBarListener(private val fragment: SignatureFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val color = colorAt(progress)
        fragment.binding?.fabricView?.setColor(color)
        seekBar.progressDrawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        seekBar.thumb?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    private fun colorAt(progress: Int): Int {
        val step = progress.coerceIn(0, 256 * 7 - 1) % 256
        return when (progress / 256) {
            0 -> Color.rgb(step, 0, 0)
            1 -> Color.rgb(255, step, 0)
            2 -> Color.rgb(255 - step, 255, 0)
            3 -> Color.rgb(0, 255, step)
            4 -> Color.rgb(0, 255 - step, 255)
            5 -> Color.rgb(step, 0, 255)
            else -> Color.rgb(255, step, 255)
        }
    }
}
