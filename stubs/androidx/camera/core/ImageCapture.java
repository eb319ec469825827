// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// The still-capture use case. takePicture writes an image to the OutputFileOptions' file: the
// bytes of the file that the system property "camerax.stub.image" names (tests and tries set it
// to a JPEG or PNG), else a plain page (a white 1240x1754 JPEG with a dark rectangle outline, a
// "document" for edge detection). Then onImageSaved runs on the given executor, or onError with an
// ImageCaptureException when the image cannot be read or the file cannot be written.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    /** The system property naming the image file that every capture copies. */
    private static final String IMAGE_PROPERTY = "camerax.stub.image";

    private static final int PAGE_WIDTH = 1240;
    private static final int PAGE_HEIGHT = 1754;

    ImageCapture() {
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor,
                            OnImageSavedCallback imageSavedCallback) {
        File file = outputFileOptions.file;
        ImageCaptureException error = null;
        try {
            String source = System.getProperty(IMAGE_PROPERTY);
            if (source != null && !source.isEmpty()) {
                copy(new File(source), file);
            } else {
                writePage(file);
            }
        } catch (IOException | RuntimeException e) {
            error = new ImageCaptureException("Failed to write the image to " + file, e);
        }
        ImageCaptureException failure = error;
        executor.execute(() -> {
            if (failure != null) {
                imageSavedCallback.onError(failure);
            } else {
                imageSavedCallback.onImageSaved(new OutputFileResults());
            }
        });
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void writePage(File target) throws IOException {
        Bitmap page = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(page);
            canvas.drawColor(Color.WHITE);
            Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(16f);
            outline.setColor(Color.rgb(32, 32, 32));
            canvas.drawRect(PAGE_WIDTH * 0.1f, PAGE_HEIGHT * 0.1f,
                    PAGE_WIDTH * 0.9f, PAGE_HEIGHT * 0.9f, outline);
            try (OutputStream out = new FileOutputStream(target)) {
                if (!page.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG compression failed");
                }
            }
        } finally {
            page.recycle();
        }
    }

    /** Where a capture is written: a file. */
    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** What onImageSaved receives once the file is written. */
    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
