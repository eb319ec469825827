/*
 * Runs once a capture result arrives and turns a list of capture configs into capture requests.
 * Each config is copied into a builder. A config with template 5 may reuse the capture result of
 * an image taken from the ZSL control's ring buffer. Otherwise a template type is picked from the
 * context's flash settings, and an AE-mode option is added in one flash case. All built configs go
 * to the camera control in one batch, and the per-config futures are returned together in one
 * ImmediateFuture.
 */
package app.callbacks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.billing2.FlashState;
import app.buffer.RingBuffer;
import app.camera.CaptureConfig;
import app.camera.CaptureRequestBuilder;
import app.camera.CaptureRequestOptions;
import app.camera.Request;
import app.camera.StringBuilderFactory;
import app.concurrent.PendingResult;
import app.core.ImageInfo;
import app.core.Logger;
import app.future.FutureFunction;
import app.future.ImmediateFuture;
import app.futures.CompleterFuture;
import app.metadata.CaptureImageInfo;
import app.navigation.NavigationHelper;
import app.options.Camera2Options;
import app.pipeline.CaptureContext;

public final class ZslCaptureRequestFunction implements FutureFunction{
    public final CaptureContext owner;
    public final List captureConfigs;
    public final int mode;
    public ZslCaptureRequestFunction(CaptureContext owner, List captureConfigs, int mode) {
	    this.owner = owner;
		this.captureConfigs = captureConfigs;
		this.mode = mode;
	}
    @Override
    public final PendingResult apply(Object input) {
        CaptureContext context = this.owner;
        List configs = this.captureConfigs;
        int captureMode = this.mode;
        TotalCaptureResult result = (TotalCaptureResult)input;
        context.getClass();
        ArrayList futures = new ArrayList<>();
        ArrayList<CaptureConfig> builtConfigs = new ArrayList<>();
        Iterator iterator = configs.iterator();
        while(iterator.hasNext()) {
            CaptureConfig config = (CaptureConfig)iterator.next();
            CaptureConfig.Builder builder = (new CaptureConfig.Builder(config));
            Request captureResult = null;
            // Reuse is tried only for template 5 configs, and only while the ZSL control is
            // neither closed nor disabled.
            if (config.template == 5) {
                ZslControl zslControl = context.cameraControl.zslControl;
                if (!zslControl.closed && !zslControl.disabled) {
                    androidx.camera.core.h_2 image;
                    try {
                        RingBuffer buffer = zslControl.imageBuffer;
                        Object dequeued;
                        // removeLast runs under the buffer's lock so concurrent producers don't
                        // interleave; an empty buffer throws NoSuchElementException, which the
                        // catch below turns into a null image.
                        synchronized (buffer.lock) {
                            dequeued = buffer.images.removeLast();
                        }
                        image = (androidx.camera.core.h_2) dequeued;
                    } catch (NoSuchElementException e) {
                        Logger.error("ZslControlImpl", "dequeueImageFromBuffer no such element");
                        image = null;
                    }
                    // Ends true only when an element was dequeued, its Image and the control's
                    // ImageWriter are both non-null, and queueInputImage did not throw
                    // IllegalStateException.
                    boolean enqueueImageToImageWriter;
                    if (image != null) {
                        ZslControl currentZslControl = context.cameraControl.zslControl;
                        currentZslControl.getClass();
                        Image img = image.b0();
                        ImageWriter writer = currentZslControl.imageWriter;
                        if (writer != null && img != null) {
                            try {
                                writer.queueInputImage(img);
                                enqueueImageToImageWriter = true;
                            } catch (IllegalStateException e) {
                                StringBuilder message = StringBuilderFactory.of("enqueueImageToImageWriter throws IllegalStateException = ");
                                Logger.error("ZslControlImpl", message.append(e.getMessage()).toString());
                                enqueueImageToImageWriter = false;
                            }
                        } else {
                            enqueueImageToImageWriter = false;
                        }
                    } else {
                        enqueueImageToImageWriter = false;
                    }
                    // Image metadata is read only after a successful enqueue; if it isn't a
                    // CaptureImageInfo, captureResult stays null and the template fallback below
                    // runs.
                    if (enqueueImageToImageWriter) {
                        ImageInfo imageInfo = image.X();
                        if (imageInfo instanceof CaptureImageInfo) {
                            captureResult = ((CaptureImageInfo)imageInfo).captureResult;
                        }
                    }
                }
            }
            if (captureResult != null) {
                builder.captureResult = captureResult;
            } else {
                // -1 means "keep the template copied from the config". Example: flashMode 3 with
                // flashRequired false gives 4 whatever the config's template is; otherwise a
                // config template of -1 or 5 becomes 2, and any other template, say 1, is left
                // unchanged.
                int templateType = -1;
                if (context.flashMode == 3 && !context.flashRequired) {
                    templateType = 4;
                } else {
                    if (config.template == -1 || config.template == 5) {
                        templateType = 2;
                    }
                }
                if (templateType != -1) {
                    builder.templateType = templateType;
                }
            }
            FlashState flashState = context.flashState;
            // All three conditions must hold: flash state required and active, and mode 0; the
            // option sets CONTROL_AE_MODE to 3 on top of the options copied from the config.
            boolean applyAeMode = flashState.required && flashState.active && captureMode == 0;
            if (applyAeMode) {
                CaptureRequestBuilder requestBuilder = CaptureRequestBuilder.create();
                CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                Integer aeMode = 3;
                requestBuilder.set(Camera2Options.optionOf(key), aeMode);
                CaptureRequestOptions options = CaptureRequestOptions.from(requestBuilder);
                builder.addOptions((new Camera2Options(options)));
            }
            // futures and builtConfigs grow in step, one entry each per input config in iteration
            // order, so the returned list lines up with the submitted batch.
            futures.add(CompleterFuture.create(new LifetimeHistoryCallback(context, builder)));
            CaptureConfig built = builder.build();
            builtConfigs.add(built);
        }
        // Submission happens only after the loop, so an exception thrown while building any config
        // means none of the configs are sent.
        context.cameraControl.submitCaptureRequests(builtConfigs);
        return new ImmediateFuture<>(new ArrayList<>(futures), true, NavigationHelper.empty());
    }
}
