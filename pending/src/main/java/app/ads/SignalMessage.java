/*
 * A protobuf-lite style message with a presence bit field, a count, optional metadata and a byte
 * payload. One default instance is created and registered when the class loads. Parsing, builder
 * creation and parser lookup all pass through dynamicMethod, which dispatches on an integer code.
 * The static setters write straight into a given instance.
 */
package app.ads;

public final class SignalMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static volatile ProtoParser PARSER = null;
    private static final SignalMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 records that metadata was set; setPayload does not change this field.
     */
    private int bitField;
    private int count;
    private SignalMetadata metadata;
    /**
     * The payload starts as ProtoBytes.EMPTY, so an unset payload reads as empty bytes, not null.
     */
    private ProtoBytes payload = ProtoBytes.EMPTY;

    static {
        SignalMessage signalMessage = new SignalMessage();
        DEFAULT_INSTANCE = signalMessage;
        ProtoMessage.registerDefaultInstance(SignalMessage.class, signalMessage);
    }

    public static SignalMessage parseFrom(ProtoBytes bytes, ProtoExtensionRegistry registry) throws InvalidProtoException {
        return (SignalMessage) ProtoMessage.parse(DEFAULT_INSTANCE, bytes, registry);
    }

    public static ProtoParser parser() {
        // Code 7 maps to index 6 in dynamicMethod, which returns the shared parser.
        return (ProtoParser) DEFAULT_INSTANCE.dynamicMethod(null, 7);
    }

    public static void setMetadata(SignalMessage signalMessage, SignalMetadata metadata) {
        signalMessage.metadata = metadata;
        signalMessage.bitField |= 1;
    }

    public static void setPayload(SignalMessage signalMessage, LiteralProtoBytes payload) {
        signalMessage.payload = payload;
    }

    public static SignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalMessageBuilder newBuilder() {
        return (SignalMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final SignalMetadata getMetadata() {
        SignalMetadata metadata = this.metadata;
        // Unset metadata reads as SignalMetadata's default instance instead of null.
        return metadata == null ? SignalMetadata.getDefaultInstance() : metadata;
    }

    public final ProtoBytes getPayload() {
        return this.payload;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage message, int method) {
        // The code is shifted down by one: 1 returns byte 1, 3 message info, 4 a new message, 5 a
        // new builder, 6 the default instance and 7 the parser; 2 and any other code return null.
        int index = method - 1;
        if (index != 0) {
            if (index == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            if (index == 3) {
                return new SignalMessage();
            }
            if (index == 4) {
                return new SignalMessageBuilder(0);
            }
            if (index != 5) {
                if (index == 6) {
                    ProtoParser parser = PARSER;
                    // Double-checked locking: the volatile field is read again under the class
                    // lock, so only one parser is created and every thread sees the same one.
                    if (parser == null) {
                        synchronized (SignalMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceParser();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
