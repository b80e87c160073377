/*
 * Protocol Buffers lite message type with a bit field and two long fields. A single shared default
 * instance is created and registered when the class loads. dynamicMethod is the
 * GeneratedMessageLite dispatch point through which the runtime obtains new instances, builders,
 * message info, the default instance and the parser.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessageLite<ProtoConfig, ProtoConfig.Builder> implements MessageLiteOrBuilder {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile Parser<ProtoConfig> PARSER;
    private int bitField0;
    private long startTime;
    private long endTime;

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        ProtoConfig defaultInstance;
        // The method code is mapped through EnumOrdinalMap before the switch, and any code that
        // maps outside 1 to 7 throws UnsupportedOperationException.
        switch (EnumOrdinalMap.ordinalMap[method - 1]) {
            case 1:
                return new ProtoConfig();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER creates the parser at most once,
                // built from DEFAULT_INSTANCE.
                Object parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = (Parser<ProtoConfig>) parser;
                        }
                    }
                }

                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The default instance exists and is registered before any dynamicMethod call can return
        // it.
        DEFAULT_INSTANCE = new ProtoConfig();
        GeneratedMessageLite.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    /**
     * Each builder starts from the shared default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProtoConfig, ProtoConfig.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ProtoConfig.getDefaultInstance());
        }
    }
}
