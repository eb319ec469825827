/*
 * A builder for SignalData messages: each setter first calls ensureMutable, then writes the
 * request, token or payload into the builder's instance through SignalData's static setters.
 */
package app.ads;

public final class SignalBuilder extends ProtoBuilder implements ProtoMessageOrBuilder {
    public SignalBuilder() {
        super(SignalData.getDefaultInstance());
    }

    public final void setRequest(RequestDetails request) {
        ensureMutable();
        SignalData.setRequest((SignalData) this.instance, request);
    }

    public final void setToken(String token) {
        ensureMutable();
        SignalData.setToken((SignalData) this.instance, token);
    }

    public final void setPayload(ProtoBytes payload) {
        ensureMutable();
        SignalData.setPayload((SignalData) this.instance, payload);
    }

    /**
     * The int argument is ignored, so this builds the same empty builder as the no-argument
     * constructor.
     */
    public SignalBuilder(int i) {
        super(SignalData.getDefaultInstance());
    }
}
