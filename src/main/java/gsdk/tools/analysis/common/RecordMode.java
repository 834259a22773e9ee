package gsdk.tools.analysis.common;

/**
 * Only three instances ever exist, so modes can be compared with ==.
 */
public class RecordMode {
    private RecordMode() {
        // prevent instances
    }

    // Unknown record mode
    public static final RecordMode NONE = new RecordMode() {
        public String toString() {
            return "NONE";
        }
    };

    // Record mode to use for the analysis
    public static final RecordMode RECORD = new RecordMode() {
        public String toString() {
            return "RECORD";
        }
    };

    // Replay mode to use for the analysis
    public static final RecordMode REPLAY = new RecordMode() {
        public String toString() {
            return "REPLAY";
        }
    };

    /**
     * Exact, case-sensitive match on the mode names; null or any other text gives NONE.
     */
    public static RecordMode getRecordMode(String string) {
        if (string == null)
            return NONE;
        else if (string.equals(RecordMode.RECORD.toString()))
            return RecordMode.RECORD;
        else if (string.equals(RecordMode.REPLAY.toString()))
            return RecordMode.REPLAY;
        else
            return NONE;
    }
}
