package mivitor.eatmp.messagewindow;

/**
 * These constants help decide if message window entries are for e.g. Coordination or datalink
 */
public class MessageWindowEntryKind  {

    /**
     * Same value as COORD in the message windows, so keys built from either match.
     */
    public static final String COORDINATION = "_COORD_";

    // Todo: remove to EATM? Coordination constants can be in the FM, DL in EATM

    public static final String DATALINK = "_DL_";

}
