package unnamed;

public final class ResultSwitchMap {
    /**
     * Indexed by ProtoMessage.MethodKind ordinal, holding case numbers 1 to 7. It is sized by the current
     * constant count, and entries not set below stay 0.
     */
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[ProtoMessage.MethodKind.values().length];

        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError error) {
            ;//do nothing
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError error1) {
            ;// do nothing
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError error2) {
            ;//do nothing
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError error3) {
            ;//do nothing
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError error4) {
            ;//do nothing
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError error5) {
            ;//do nothing
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError error6) {
            ;//do nothing
        }


    }
}
