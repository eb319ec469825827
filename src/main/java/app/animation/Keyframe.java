package app.animation;

import androidx.annotation.Nullable;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * This is able to be both an interpolator keyframe and a constant keyframe.
 * Normally, it is an interpolator keyframe with a start frame, end frame, start value, end value,
 * and interpolator.
 * <p>
 * If it is a constant keyframe, start and end value are the same. This represents a value that
 * does not change over time.
 */
public class Keyframe<T> {
    public final LottieComposition a;
    public final float startFrame;
    public final T startValue;
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks k and l as not yet computed; b() and a() fill them on the first call
     * and return the stored value after that.
     */
    public float k = Float.MIN_VALUE;
    public float l = Float.MIN_VALUE;

    public PointF m = null;
    public PointF n = null;

    public float g = -3.9876458E06F;
    public float h = -3.9876458E06F;
    public int i = 784923401;
    public int j = 784923401;
    /**
     * Non animated value.
     */
    public Keyframe(T value) {
        a = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        // These frames cover every possible frame, and with a null composition b() and a() give 0
        // and 1.
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Keyframe with an interpolator.
     */
    public Keyframe(
            LottieComposition composition,
            @Nullable T startValue,
            @Nullable T endValue,
            @Nullable Interpolator interpolator,
            float startFrame,
            @Nullable Float endFrame
    ) {
        this.a = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Progress at which this keyframe ends; a null endFrame gives 1. Example: b() = 0.25, endFrame
     * - startFrame = 50, a.l - a.k = 100 give 0.25 + 0.5 = 0.75.
     */
    public final float a() {
        if (a == null) {
            return 1f;
        } else if (l == Float.MIN_VALUE) {
            if (endFrame == null) {
                l = 1f;
            } else {
                float startProgress = b();
                float frameDelta = endFrame - startFrame;
                float progressDelta = frameDelta / (a.getEndFrame() - a.getStartFrame());
                l = startProgress + progressDelta;
            }
        }
        return l;
    }

    /**
     * Progress at which this keyframe starts, as a fraction of a.l - a.k. Example: a.k = 0, a.l =
     * 100, startFrame = 25 give 0.25.
     */
    public final float b() {
        if (a == null) {
            return 0f;
        } else if (k == Float.MIN_VALUE) {
            float durationFrames = a.getEndFrame() - a.getStartFrame();
            k = (startFrame - a.getStartFrame()) / durationFrames;
        }
        return k;
    }

    /**
     * True when there is no interpolator, which the single-value constructor always gives.
     */
    public final boolean c() {
        //noinspection ConstantConditions
        return interpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator +
                '}';
    }
}
