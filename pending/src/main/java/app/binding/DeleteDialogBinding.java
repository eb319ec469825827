package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdLoadTarget;
import app.ads.AdRequestInfo;
import app.ads.AdResponseInfo;
import app.ads.AsyncTransform;
import app.ads.CompositeSource;
import app.ads.DrmEventDispatcher;
import app.ads.DrmEventListener;
import app.ads.LoadEventInfo;
import app.ads.LoaderHost;
import app.ads.MediaDataInfo;
import app.ads.MediaFormat;
import app.ads.MediaPeriodKey;
import app.ads.ObjectUtil;
import app.ads.SourceEventDispatcher;
import app.ads.SourceEventListener;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

import java.io.IOException;

/**
 * Used in two roles. bindAdViews and inflate fill the fields with views, while the CompositeSource
 * constructor makes it an event forwarder for one child. Event and apply methods work only on
 * instances built for that role.
 */
public final class DeleteDialogBinding implements AsyncTransform, SourceEventListener, DrmEventListener {
    public final Object rootView;
    public Object eventListener;
    public Object dispatchListener;
    public final Object dataHub;

    /**
     * For apply(), the arguments must be a LoaderHost, an AdRequestInfo, an AdResponseInfo and an
     * AdLoadTarget, in that order.
     */
    public DeleteDialogBinding(Object rootView, Object eventListener, Object dispatchListener, Object dataHub) {
        this.rootView = rootView;
        this.eventListener = eventListener;
        this.dispatchListener = dispatchListener;
        this.dataHub = dataHub;
    }

    /**
     * Binds the loading overlay. The root must be a ConstraintLayout. eventListener holds ad_text,
     * dispatchListener holds ad_text2, and dataHub holds the progress bar.
     */
    public static DeleteDialogBinding bindAdViews(View view) {
        int id = R.id.ad_text;
        TextView adText = (TextView) ViewBindings.findChildViewById(id, view);
        if (adText != null) {
            id = R.id.ad_text2;
            TextView adText2 = (TextView) ViewBindings.findChildViewById(id, view);
            if (adText2 != null) {
                id = R.id.progressBar2;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, view);
                if (progressBar != null) {
                    return new DeleteDialogBinding((Object) ((ConstraintLayout) view), (Object) adText, (Object) adText2, (Object) progressBar);
                }
            }
        }

        // `id` is the last ID tried, which is the first one found missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        int id = R.id.cancelDialogDelete;
        // Inflated without a parent, so the caller attaches the root itself.
        View view = inflater.inflate(R.layout.dialog_delete, null, false);
        TextView cancelText = (TextView) ViewBindings.findChildViewById(id, view);
        if (cancelText != null) {
            id = R.id.deleteDialogDelete;
            TextView deleteText = (TextView) ViewBindings.findChildViewById(id, view);
            if (deleteText != null) {
                id = com.applovin.sdk.R.id.title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(id, view);
                if (titleText != null) {
                    // The root of dialog_delete must be a CardView. The cancel, delete and title
                    // views fill the three remaining fields.
                    return new DeleteDialogBinding((Object) ((CardView) view), (Object) cancelText, (Object) deleteText, (Object) titleText);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Object apply(Object input) {
        try {
            // The input is ignored. Any throwable from load, checked or not, reaches the caller
            // unchanged.
            return ((LoaderHost) this.rootView)
                    .loader.load((AdRequestInfo) this.eventListener, (AdResponseInfo) this.dispatchListener, (AdLoadTarget) this.dataHub);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so `th` is thrown as-is. The RuntimeException return
        // type lets callers write `throw rethrow(th)`.
        throw (T) th;
    }

    public final MediaDataInfo adjustMediaTime(MediaDataInfo mediaData, MediaPeriodKey periodKey) {
        CompositeSource hub = (CompositeSource) this.dataHub;
        Object root = this.rootView;
        long startTime = mediaData.startTime;
        hub.mapChildMediaTime(root, startTime);
        CompositeSource hub2 = (CompositeSource) this.dataHub;
        Object root2 = this.rootView;
        long endTime = mediaData.endTime;
        hub2.mapChildMediaTime(root2, endTime);
        if (startTime == mediaData.startTime && endTime == mediaData.endTime) {
            return mediaData;
        } else {
            int dataType = mediaData.dataType;
            MediaFormat format = mediaData.format;
            return new MediaDataInfo(dataType, format, startTime, endTime);
        }
    }

    /**
     * Forwarder for one child of `source`. `rootView` holds the child ID that is used for every
     * period and window mapping.
     */
    public DeleteDialogBinding(CompositeSource source, Integer childId) {
        this.dataHub = source;
        SourceEventDispatcher sourceDispatcher = source.eventDispatcher;
        // Both dispatchers are built on the source's listener lists with no period. The first
        // event that maps to a period replaces them.
        this.eventListener = new SourceEventDispatcher(sourceDispatcher.listenerList, (MediaPeriodKey) null);
        DrmEventDispatcher drmDispatcher = source.drmEventDispatcher;
        this.dispatchListener = new DrmEventDispatcher(drmDispatcher.listenerList, (MediaPeriodKey) null);
        this.rootView = childId;
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaPeriodKey periodKey, MediaDataInfo mediaData) {
        // Events that shouldDispatch rejects are dropped, and no listener sees them.
        if (shouldDispatch(periodKey)) {
            ((SourceEventDispatcher) this.eventListener).upstreamDiscarded(this.adjustMediaTime(mediaData, periodKey));
        }

    }

    // Maps the child period to the parent and refreshes the dispatchers when it changed.
    public final boolean shouldDispatch(MediaPeriodKey periodKey) {
        MediaPeriodKey mappedKey;
        if (periodKey != null) {
            // A null mapping means the child period has no parent period. Returning false drops
            // the event.
            mappedKey = ((CompositeSource) this.dataHub).mapChildPeriodId(this.rootView, periodKey);
            if (mappedKey == null) {
                return false;
            }
        } else {
            // An event without a period key is still forwarded, with no period attached.
            mappedKey = null;
        }

        ((CompositeSource) this.dataHub).mapChildWindow(this.rootView);
        SourceEventDispatcher sourceDispatcher = (SourceEventDispatcher) this.eventListener;
        // Dispatchers are rebuilt only when the mapped period changes, so consecutive events for
        // the same period reuse them.
        if (!ObjectUtil.areEqual(sourceDispatcher.periodId, mappedKey)) {
            this.eventListener = new SourceEventDispatcher(((CompositeSource) this.dataHub).eventDispatcher.listenerList, mappedKey);
        }

        DrmEventDispatcher drmDispatcher = (DrmEventDispatcher) this.dispatchListener;
        if (!ObjectUtil.areEqual(drmDispatcher.periodId, mappedKey)) {
            this.dispatchListener = new DrmEventDispatcher(((CompositeSource) this.dataHub).drmEventDispatcher.listenerList, mappedKey);
        }

        return true;
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodKey periodKey, LoadEventInfo loadEventData, MediaDataInfo mediaData) {
        if (shouldDispatch(periodKey)) {
            ((SourceEventDispatcher) this.eventListener).loadStarted(loadEventData, this.adjustMediaTime(mediaData, periodKey));
        }

    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodKey periodKey, LoadEventInfo loadEventData, MediaDataInfo mediaData, IOException error, boolean wasCanceled) {
        if (shouldDispatch(periodKey)) {
            ((SourceEventDispatcher) this.eventListener).loadError(loadEventData, this.adjustMediaTime(mediaData, periodKey), error, wasCanceled);
        }

    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodKey periodKey, LoadEventInfo loadEventData, MediaDataInfo mediaData) {
        if (shouldDispatch(periodKey)) {
            ((SourceEventDispatcher) this.eventListener).loadCompleted(loadEventData, this.adjustMediaTime(mediaData, periodKey));
        }

    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodKey periodKey, LoadEventInfo loadEventData, MediaDataInfo mediaData) {
        if (this.shouldDispatch(periodKey)) {
            ((SourceEventDispatcher) this.eventListener).loadCanceled(loadEventData, this.adjustMediaTime(mediaData, periodKey));
        }

    }
}
