/*
 * A background task that builds a CSI config from the settings' context and version, then applies
 * it to the reporter under the settings' key.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.zzt;

public final class CsiConfigTask extends zzb {
    public final CsiSettings settings;

    public CsiConfigTask(CsiSettings settings) {
        this.settings = settings;
    }

    @Override // com.google.android.gms.ads.internal.util.zzb
    public final void a() {
        CsiSettings settings = this.settings;
        CsiConfig config = new CsiConfig(settings.context, settings.versionInfo.version);
        // Holding the settings' lock keeps this configure call from overlapping other code
        // synchronized on it; a rejected argument is logged, not thrown.
        synchronized (this.settings.lock) {
            try {
                CsiReporter reporter = zzt.A.l;
                CsiReporter.configure(this.settings.reporterKey, config);
            } catch (IllegalArgumentException e) {
                AdLog.error("Cannot config CSI reporter.", e);
            }
        }
    }
}
