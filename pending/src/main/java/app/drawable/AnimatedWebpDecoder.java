/*
 * Turns animated WEBP data into drawable resources through the platform ImageDecoder. Two adapters
 * check whether their input is an animated WEBP: one takes a ByteBuffer and one takes an
 * InputStream. If the input qualifies, each passes it to the shared static decode method, and the
 * stream adapter first turns the stream into a ByteBuffer. Decode wraps the result in
 * AnimatedDrawableResource, which reports a byte size and stops the animation when recycled. The
 * outer object holds the header parsers and array pool so that the adapters can pass them to the
 * type check.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import app.codec.Options;
import app.codec.ResourceDecoder;

import app.decoder.ImageDecoderListener;

import app.engine.Resource;

import app.pool.ArrayPool;

import app.util.BitmapUtils;

import app.util.StreamUtils;

/** Decodes animated WEBPs from a buffer or a stream and converts them to an animated {@link Drawable}. */
public final class AnimatedWebpDecoder {

    public final List<ImageHeaderParser> parsers;
    public final ArrayPool arrayPool;

    public AnimatedWebpDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    /**
     * ImageDecoder yields an AnimatedImageDrawable only for animated content. Any other drawable,
     * such as one from a still image, makes this throw IOException instead of returning a resource
     * of the wrong kind. The listener receives the requested width, height and options.
     */
    public static AnimatedDrawableResource decode
            (ImageDecoder.Source source, int width, int height, Options options)
            throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source,
                new ImageDecoderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
    }

    public static final class ByteBufferDecoder implements ResourceDecoder {

        public final AnimatedWebpDecoder decoder;

        public ByteBufferDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource decode(Object source, int width, int height, Options options)
                throws IOException {
            return decoder.decode(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
        }

        @Override
        public boolean handles(Object source, Options options) throws IOException {
            // Accepts the buffer only when the helper's result equals ANIMATED_WEBP; any other
            // type, including a still WEBP, leaves it to other decoders.
            return com.bumptech.glide.load.a_2.b(decoder.parsers, (ByteBuffer) source) ==
                    ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }

    public static final class AnimatedDrawableResource implements Resource {

        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public Object get() {
            return this.drawable;
        }

        @Override
        public int getSize() {
            // Doubles the single-frame size: width times height times the bytes per ARGB_8888
            // pixel, times 2. With 4 bytes per pixel, a 100 by 50 drawable gives 40,000.
            return drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight()
                    * BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
        }

        @Override
        public void recycle() {
            // Stopping first halts frame advancement, and clearing callbacks then drops any
            // Animatable2 listeners registered on the drawable.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }

    public static final class StreamDecoder implements ResourceDecoder {

        public final AnimatedWebpDecoder decoder;

        public StreamDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource decode(Object source, int width, int height, Options options)
                throws IOException {
            // ImageDecoder is given a buffer source built from the stream, not the stream itself.
            ImageDecoder.Source imageSource = ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) source));
            return decoder.decode(imageSource, width, height, options);
        }

        @Override
        public boolean handles(Object source, Options options) throws IOException {
            return com.bumptech.glide.load.a_2.c(decoder.arrayPool, (InputStream) source, decoder.parsers) ==
                    ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }
}
