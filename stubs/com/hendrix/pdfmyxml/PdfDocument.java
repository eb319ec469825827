// Stand-in for the pdfmyxml library's PdfDocument (no registry serves it): renders each page's
// layout (AbstractViewRenderer) and writes them as the pages of one PDF with
// android.graphics.pdf.PdfDocument, showing a progress dialog meanwhile.
package com.hendrix.pdfmyxml;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    /** The page's orientation on A4 paper. */
    public enum A4_MODE { PORTRAIT }

    public interface Callback {
        void onComplete(File file);

        void onError(Exception e);
    }

    /** A4 in PDF points (1/72 inch). */
    private static final int A4_WIDTH = 595, A4_HEIGHT = 842;

    private final List<AbstractViewRenderer> pages;
    private final int renderWidth, renderHeight;
    private final File directory;
    private final String fileName;
    private final Callback callback;
    private final int progressTitle, progressMessage;

    private PdfDocument(Builder b) {
        pages = new ArrayList<>(b.pages);
        renderWidth = b.renderWidth;
        renderHeight = b.renderHeight;
        directory = b.directory;
        fileName = b.fileName;
        callback = b.callback;
        progressTitle = b.progressTitle;
        progressMessage = b.progressMessage;
    }

    /**
     * Draws the pages (on this thread, the views need it), then writes the file in the
     * background; the callback hears on the main thread.
     */
    public void createPdf(Context context) {
        ProgressDialog progress = null;
        if (progressTitle != 0 || progressMessage != 0) {
            progress = new ProgressDialog(context);
            if (progressTitle != 0) progress.setTitle(progressTitle);
            if (progressMessage != 0) progress.setMessage(context.getString(progressMessage));
            progress.setCancelable(false);
            progress.show();
        }
        final ProgressDialog dialog = progress;
        Handler main = new Handler(Looper.getMainLooper());
        android.graphics.pdf.PdfDocument document = new android.graphics.pdf.PdfDocument();
        File file = new File(directory, fileName + ".pdf");
        try {
            int number = 1;
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            for (AbstractViewRenderer renderer : pages) {
                Bitmap bitmap = renderer.render(renderWidth, renderHeight);
                android.graphics.pdf.PdfDocument.Page page = document.startPage(
                        new android.graphics.pdf.PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, number++).create());
                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, A4_WIDTH, A4_HEIGHT), paint);
                document.finishPage(page);
            }
        } catch (Exception e) {
            document.close();
            if (dialog != null) dialog.dismiss();
            if (callback != null) callback.onError(e);
            return;
        }
        new Thread(() -> {
            Exception error = null;
            try {
                if (directory != null && !directory.exists()) directory.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                }
            } catch (Exception e) {
                error = e;
            } finally {
                document.close();
            }
            final Exception failure = error;
            main.post(() -> {
                if (dialog != null) dialog.dismiss();
                if (callback == null) return;
                if (failure == null) callback.onComplete(file);
                else callback.onError(failure);
            });
        }).start();
    }

    public static class Builder {
        private final List<AbstractViewRenderer> pages = new ArrayList<>();
        private int renderWidth = A4_WIDTH, renderHeight = A4_HEIGHT;
        private File directory;
        private String fileName = "document";
        private Callback callback;
        private int progressTitle, progressMessage;

        public Builder(Context context) {
        }

        public Builder addPage(AbstractViewRenderer page) {
            pages.add(page);
            return this;
        }

        public Builder orientation(A4_MODE mode) {
            // The mode is ignored here, so every page is portrait A4 (595 by 842 points). In the
            // library, orientation sets the pages to the chosen A4 orientation.
            return this;
        }

        public Builder progressMessage(int resId) {
            progressMessage = resId;
            return this;
        }

        public Builder progressTitle(int resId) {
            progressTitle = resId;
            return this;
        }

        public Builder renderWidth(int width) {
            renderWidth = width;
            return this;
        }

        public Builder renderHeight(int height) {
            renderHeight = height;
            return this;
        }

        public Builder saveDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder filename(String name) {
            fileName = name;
            return this;
        }

        public Builder listener(Callback callback) {
            this.callback = callback;
            return this;
        }

        public PdfDocument create() {
            return new PdfDocument(this);
        }
    }
}
