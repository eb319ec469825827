/*
 * Typed getters for the crop screen's views, looked up with findViewById on each access and never
 * cached.
 */
package kotlinx.android.synthetic.main.activity_image_crop

import android.app.Activity
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.R

// The views of layout activity_image_crop, by id.

val Activity.back: TextView get() = findViewById<TextView>(R.id.back)
val Activity.rotate: TextView get() = findViewById<TextView>(R.id.rotate)
val Activity.next: TextView get() = findViewById<TextView>(R.id.next)
val Activity.discard: TextView get() = findViewById<TextView>(R.id.discard)
/**
 * This is an animation view rather than a TextView, so the generic cast targets that class.
 */
val Activity.progress: LottieAnimationView get() = findViewById<LottieAnimationView>(R.id.progress)
