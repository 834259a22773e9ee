/*
 * Shared base for writers that record aircraft trajectories and pilot orders as XML. It only fixes
 * the element and attribute names, four attitude codes and an empty reset value. It leaves
 * recordTracks for each concrete writer to implement. Output goes through whatever
 * AbstractXmlWriter provides to subclasses.
 */
package jalvador.storia.rec.server.modules.writers.standard;

public abstract class TrackWriter extends AbstractXmlWriter {

    //XML labels for elements
    protected static final String REC_RUN_TRAJ = "Rec_Run_Traj";
    /**
     * These three reference elements tie a trajectory record to its sector on frequency, its
     * callsign and its geographic sector.
     */
    protected static final String REC_RUN_TRAJ_REFERTO_SECTOR_ON_FREQUENCY = "Rec_Run_Traj_referTo_sector_on_frequency";
    protected static final String REC_RUN_TRAJ_REFERTO_CALLSIGN = "Rec_Run_Traj_referTo_callsign";
    protected static final String REC_RUN_TRAJ_REFERTO_SECTOR_GEO = "Rec_Run_Traj_referTo_sector_geo";
    protected static final String REC_PILOT_ORDER = "Rec_Pilot_Order";
    /**
     * The pilot order reference elements mirror the trajectory ones, pointing at a callsign and a
     * sector.
     */
    protected static final String REC_PILOT_ORDER_REFERTO_CALLSIGN = "Rec_Pilot_Order_referTo_callsign";
    protected static final String REC_PILOT_ORDER_REFERTO_SECTOR = "Rec_Pilot_Order_referTo_sector";
    
    //XML labels for attributes
    protected static final String LATITUDE_ATTR = "latitude";
    /**
     * The string values, not the constant names, are what appear in the XML, so editing a value
     * changes the recorded file format that readers must parse.
     */
    protected static final String LONGITUDE_ATTR = "longitude";
    protected static final String ALTITUDE_ATTR = "altitude";
    
    protected static final String HEADING_ATTR = "heading";
    protected static final String GROUND_SPEED_ATTR = "groundSpeed";
    protected static final String MACH_ATTR = "mach";
    protected static final String TAS_ATTR = "tas";
    protected static final String CFL_ATTR = "cfl";
    protected static final String AFL_ATTR = "afl";
    protected static final String RFL_ATTR = "rfl";
    protected static final String RATE_OF_TURN_ATTR = "rate_of_turn";
    /**
     * The value is written exactly as spelled here, so any reader of the output must use this same
     * attribute name.
     */
    protected static final String RATE_OF_CLIMB_DESCENT_ATTR = "rate_of_climb_descnt";
    
    protected static final String ATTITUDE_ATTR = "attitude";
    protected static final String ACTIVITY_ATTR = "activity";
    protected static final String SSRCODE_ATTR = "ssrcode";

    protected static final String SECTOR_ON_FREQUENCY_ATTR = "sector_on_frequency";
    protected static final String SECTOR_GEO_ATTR = "sector_geo";

    protected static final String ORDER_TYPE_ATTR = "order_type";
    protected static final String ORDER_TEXT_ATTR = "order_text";
    protected static final String ORDER_NUM_ATTR = "order_num";
    protected static final String SECTOR_ATTR = "sector";

    //Attitude values
    protected static final int ACTIVE_VALUE = 0;
    /**
     * The four attitude codes are distinct integers from 0 to 3, with ACTIVE_VALUE at 0 below the
     * three vertical states.
     */
    protected static final int CLIMB_VALUE = 1;
    protected static final int LEVEL_VALUE = 2;
    protected static final int DESCEND_VALUE = 3;

    //Attribute reset-values
    protected static final String EMPTY_VALUE = "";

    /**
     * The only input is a start time as a double; each subclass decides which tracks to write and
     * how.
     */
    public abstract void recordTracks(double startTime);

}
