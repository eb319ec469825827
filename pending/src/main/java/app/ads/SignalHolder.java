/*
 * Holds one SignalSource, fixed at construction.
 */
package app.ads;

public final class SignalHolder {
    public final SignalSource signal;

    public SignalHolder(SignalSource signalSource) {
        this.signal = signalSource;
    }
}
