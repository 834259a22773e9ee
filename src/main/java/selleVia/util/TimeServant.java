package selleVia.util;

import AvTim.TimeDelay;

import OaCcmLocalServices.ComponentContext;
import OaCcmLocalServices.ComponentContextHelper;

import OaCcmTime.CompositeTime;
import OaCcmTime.TickEvent;
import OaCcmTime.TickEventConsumer;
import OaCcmTime.TimeDuration;
import OaCcmTime.TimeType;

import selleVia.util.io.ReportGW;
import selleVia.util.io.StoriaWriter;
import selleVia.vo.Rec_Run_EventModel;
import selleVia.vo.TypeTime;

import java.text.DecimalFormat;

import org.omg.CORBA.UserException;

/**
 * Singleton that keeps the latest simulation and UTC CompositeTime from OaCcm ticks and turns them
 * into seconds or milliseconds within the day.
 */
public class TimeServant
{

    /** Time representation used in this class */
    public static final int SEC = 0;
    public static final int MILLISEC = 1;

    /**
     * Maximum tolerance to compare delta time 
     */
    public static final long DELTA_TIME_TOLERANCE = 150L; 
    /**
     * Default delta time
     */
    public static final long DEFAULT_DELTA_TIME = 5L; 

    /** real time simulation time */
    static public String simulationTime = "00:00:00";
    static public String simulationDate = "1970:01:01";
    static public String simulatorStartDate = "1970:01:01";

    /** to store simulation start date used */
    private long simulationStartDate = 0;

    /** to store simulation start time used */
    private long simulationStartTime = 0;

    /** the OaCcm context*/
    private ComponentContext context = null;

    /** instance of this object*/
    private static TimeServant instance = null;

    /** Delta removing the day component from TimeDelay values.
     * Used for any time conversion from TimeDelay
     * to all Storia types.
     */ 
    static private int timeDelayDelta = 0;

    /** current simulation time */
    private CompositeTime currentSimTime;

    /** current utc time */
    private CompositeTime currentUtcTime;
    
    /** The simulation time subscription */
    private int simTtId;
    
    /** The utc time subscription */
    private int utcTtId;
    
    /** the storia writer for read/writting in storiaFileEvent file */
    private StoriaWriter eventWriter ;
    
    //------------------------------------------------------------------------//
    //                             Class Methods                              //
    //------------------------------------------------------------------------//

    /**
     * Retrieve the unic instance of this object (create it if necessary) 
     *
     * @return singleton instance of this object 
     */
    public static TimeServant giveInstance()
    {
        // The first call to this method that initialises, or to createReplayInstance, decides which
        // kind of instance exists; every later call to either returns that same object.
        if(instance == null) {
            TimeServant created = new TimeServant( true );
            if(created.currentUtcTime != null)
                instance = created;
            return created;
        }
        return instance; 
    }

    /** 
     * Create an 'empty' instance that will be initialized by the client
     * @return a TimeServant 
     */
    public static TimeServant createReplayInstance() {
        // A replay instance has no OaCcm context, so current times must be supplied through
        // setCurrentSimTime and setCurrentUtcTime before any getter reads them.
        if(instance == null)
            instance = new TimeServant( false );
        return instance; 
    }

    /**
     * Constructor
     * Get the OaCcm and real start time of simulation on Storia initialization
     */
    private TimeServant( boolean init ){
        // if init is false, the start values are set later through accessors
        if(init) {
            // Any failure here is only logged, with currentSimTime and currentUtcTime left null, and
            // giveInstance then does not keep the instance.
            try {
                // retrieve the OaCcm context from ReferenceExchanger
                ReportGW.message(this,"TIMER : init ...");
                context = ComponentContextHelper.narrow(
                        (ComponentContext) ReferenceExchanger.giveInstance().get("ComponentContext"));

                // init all start time of simulation (initialization)   
                setStartSimulation();
            } 
            catch ( Exception e ){
                ReportGW.error(this, "TIMER : init failed.", e) ;
            }
        }
    }

    /**
     * Subscribe to Simulation and UTC time tick.
     * @param tickConsumer The consumer in charge of handling tick events
     */
    public void subscribeTickEvent(TickEventConsumer tickConsumer)
    {
        try
        {
            ReportGW.message(this, "TIMER: subscribe to TickEvent...");

            // Both subscriptions share one consumer, and processTickEvent tells the ticks apart by
            // time_type.
            TimeDuration simInterval = new TimeDuration(1.0F, TimeType.SIMULATION_TIME);
            // The ids are kept for unsubscribeTickEvent. Subscribing twice overwrites them.
            simTtId = context.get_time().subscribe_tick(tickConsumer, simInterval, TimeType.SIMULATION_TIME);

            TimeDuration utcInterval = new TimeDuration(1.0F, TimeType.UTC_TIME);
            utcTtId = context.get_time().subscribe_tick(tickConsumer, utcInterval, TimeType.UTC_TIME);
        }
        catch (Exception ex)
        {
            ReportGW.error(this, "Subscription to TimeTick failed: ", ex);
        }
    }
    
    /**
     * Unsubscribe from simulation and UTC time ticks
     */
    public void unsubscribeTickEvent()
    {
        try
        {
            // The UTC subscription is cancelled even if this call throws.
            try
            {
                context.get_time().unsubscribe(simTtId);
            }
            finally
            {
                context.get_time().unsubscribe(utcTtId);
            }
        }
        catch (UserException ex)
        {
            ReportGW.error(this, "Couldn't unsubscribe from TimeTick events: ", ex);
        }
    }
    
    //METHODS
    /*************************************************************************/

    /**
     * Subscription to TickEvent of OaCcm on simulation Time
     * @return the time subscription identifier given by Oaccm 
     */
    public int subscribeSimulationIntervalEvent(TickEventConsumer tickConsumer, float rate) {
        // time subscription Id
        int subId = 0;
        // subId stays 0 when the subscription fails, so 0 means no subscription.
        try {
            // tell OaCcm to send a TickEvent each {rate} second using simulation time.
            ReportGW.message(this, "TIMER: subscribe to TickEvent at rate " + rate);
            // rate is in seconds of simulation time, so 0.5F asks for two ticks per simulated
            // second.
            TimeDuration simInterval = new TimeDuration(rate, TimeType.SIMULATION_TIME);
            subId = context.get_time().subscribe_tick(tickConsumer, simInterval, TimeType.SIMULATION_TIME);
        } catch ( Exception ex ) {
            ReportGW.error(this, "Subscription to Simulation interval failed: ", ex);
        }
        return subId;
    }

    /**
     * Unsubscribe to tick event
     * @param subscriptionId The subscription identifier to cancel
     */
    public void unsubscribeIntervalEvent(int subscriptionId)
    {
        try
        {
            context.get_time().unsubscribe(subscriptionId);
        }
        catch (UserException ex)
        {
            ReportGW.error(this, "Couldn't unsubscribe from Interval event: ", ex);
        }
    }
    
    /**
     * Set the storiaEventWriter. This method MUST be called 
     * before the first freeze call.
     */
    public void setEventWriter(StoriaWriter writer) {
        this.eventWriter = writer;
    }
    
    /**
     * Get simulation time associated with the request precision 
     * @param time: the composite time to export
     * @param desiredPrecision: the precision on which we want to read it
     * @return time on (day,desiredPrecision)
     */
    public long getTimeToPrecision(CompositeTime time, int desiredPrecision) {
        long currentTime;
        // Drops whole days. For example, sec 90061 gives 3661, and with msec 250 the MILLISEC
        // result is 3661250. Any precision other than SEC also yields milliseconds.
        currentTime = time.in_seconds.sec%(24*3600);

        if (desiredPrecision == SEC)
            return currentTime;
        else if (desiredPrecision == MILLISEC)
            return (currentTime * 1000) + time.in_seconds.msec;
        else
            return (currentTime * 1000) + time.in_seconds.msec;
    }

    /**
     * Get simulation time associated with the request precision.
     * @param desiredPrecision the precison.
     *
     * @return long.
     */
    public long getCurrentSimulationTime(int desiredPrecision) {
        // currentSimTime is null until setStartSimulation, a tick or setCurrentSimTime has set it.
        return getTimeToPrecision(currentSimTime, desiredPrecision);
    }

    /**
     * Get simulation time associated with the request precision.
     * @param desiredPrecision the precison.
     *
     * @return String
     */
    public String getCurrentSimulationTimeString(int desiredPrecision) {
        return String.valueOf(getCurrentSimulationTime(desiredPrecision));
    }    
    /**
     * Get real time associated with the request precision
     * @param desiredPrecision: the precision expected.
     */
    public long getCurrentSimulatorTime(int desiredPrecision) {
        return getTimeToPrecision(currentUtcTime, desiredPrecision);
    }

    /**
     * Get real time associated with the request precision
     * @param desiredPrecision: the precision expected.
     */
    public String getCurrentSimulatorTimeString(int desiredPrecision) {
        return String.valueOf(getCurrentSimulatorTime(desiredPrecision));
    }
    
    /**
     * Generates a string with "sec.millisec"
     * @return string with simulation time in seconds and millisec 
     */
    public String getCurrentSimulationTimeString() {
        // msec is padded to three digits, so 12 s 5 ms gives "12.005" and 12 s 50 ms gives
        // "12.050".
        return new StringBuilder(String.valueOf(currentSimTime.in_seconds.sec)).append(".").append(new DecimalFormat("000").format(currentSimTime.in_seconds.msec)).toString();
    }

    /**
     * Generates a string with Utc time in "sec.millisec"
     * @return a String with Utc time in seconds and millisec
     */
    public String getCurrentSimulatorTimeString() {
        return new StringBuilder(String.valueOf(currentUtcTime.in_seconds.sec)).append(".").append(new DecimalFormat("000").format(currentUtcTime.in_seconds.msec)).toString();
    }

    /** 
     * Get current simulation date in seconds
     *
     * @return a String with the current simulation date in seconds
     */
    public String getCurrentSimulationDate(){
        // Unlike getCurrentSimulationTime, this keeps the full seconds count with the day
        // component.
        return String.valueOf(currentSimTime.in_seconds.sec); 
    }

    /**
     * Get Current Date of Simulator seconds. 
     *
     * @return a String with current real time in seconds
     */
    public String getCurrentSimulatorDate() {
        return String.valueOf(currentUtcTime.in_seconds.sec);
    }
    
    /** Set attributes simulationDate, simulationTime and
     * get current simulation date from SimulationService 
     */
    private void setStartSimulation() throws Exception {
        ReportGW.message(this, "TIMER: set Simulation Start Time...");         
        CompositeTime startTime = context.get_time().get_simulation_start_time();
        
        // The setter ignores values of 0 or below.
        this.setSimulationStartDate(startTime.in_seconds.sec);
        simulatorStartDate = String.valueOf(startTime.in_seconds.sec);
        
        short year = startTime.as_date.year;
        short month = startTime.as_date.month;
        short day = startTime.as_date.day;
        short hour = startTime.as_date.hour;
        short min = startTime.as_date.min;
        short sec = startTime.as_date.sec;
    
        // "#00" pads to at least two digits, so 7 becomes "07".
        DecimalFormat nnFormatter = new DecimalFormat("#00");
        simulationTime = new StringBuilder(String.valueOf(nnFormatter.format(hour))).append(":").append(nnFormatter.format(min)).append(":").append(nnFormatter.format(sec)).toString();
        simulationDate = new StringBuilder(String.valueOf(year)).append("/").append(nnFormatter.format(month)).append("/").append(nnFormatter.format(day)).toString();
    
        ReportGW.message(this, "TIMER: set Simulation Start Time [" + simulationDate + "-" + simulationTime + "]");    
        
        // Get from SimulationService CompositeTime simulation time and utc time
        currentSimTime = context.get_time().get_current_time(TimeType.SIMULATION_TIME);
        currentUtcTime = context.get_time().get_current_time(TimeType.UTC_TIME);    
        
        // Remove Day component to adjust all time conversions
        // from TimeDelay type.
        int temp = currentSimTime.in_seconds.sec;
        // Start of the current simulation day. For example, sec 90061 gives a delta of 86400.
        timeDelayDelta = temp - temp%(24*3600);
    }/*end of setStartSimulation()*/

    /** set Simulation Start seconds */
    public void setSimulationStartDate(long sec) {
        // A non-positive value keeps the previous date, which is 0 at start, and the message is
        // logged either way.
        if(sec > 0) {
            simulationStartDate = sec;
        }
        ReportGW.message(this, "DateUtility : setSimulationStartDate : " + simulationStartDate);
    }

    /**
     * Convert a TimeDelay into a typed TypeTime
     * by removing the Day Time
     *
     * @param fromTime the TimeDelay to convert
     *
     * @return a TypeTime
     */
    public TypeTime getTypeTime(TimeDelay fromTime) {
        // With delta 86400, TimeDelay.sec 90061 becomes "3661". Times from a later day stay at
        // 86400 or above.
        return new TypeTime(Integer.toString(fromTime.sec - timeDelayDelta)); 
    }

    /**
     * Convert a TimeDelay into a seconds 
     * by removing the Day Time
     *
     * @param fromTime the TimeDelay to convert
     *
     * @return a int
     */
    public int getAdjustedTimeDelay(TimeDelay fromTime) {
        return (fromTime.sec - timeDelayDelta);
    }
    
    /**
     * Extract simulator/simulation time from Tick event
     * and store them in the current time attributes.
     * @param event TickEvent from OaCcm
     */
    public void processTickEvent( TickEvent event) {
        // Save current simulation and UTC time 
        if(event.tick_time.time_type == TimeType.SIMULATION_TIME) {
            // The event's CompositeTime is stored as given.
            currentSimTime = event.tick_time;
        } else if(event.tick_time.time_type == TimeType.UTC_TIME){
            currentUtcTime = event.tick_time;
        }
    }

    /**
     * @return the currentSimTime
     */
    public CompositeTime getCurrentSimTime() {
        return currentSimTime;
    }

    /**
     * @param currentSimTime the currentSimTime to set
     */
    public void setCurrentSimTime(CompositeTime currentSimTime) {
        this.currentSimTime = currentSimTime;
    }

    /**
     * @return the currentUtcTime
     */
    public CompositeTime getCurrentUtcTime() {
        return currentUtcTime;
    }

    /**
     * @param currentUtcTime the currentUtcTime to set
     */
    public void setCurrentUtcTime(CompositeTime currentUtcTime) {
        this.currentUtcTime = currentUtcTime;
    }

    /**
     * @return the simulationStartTime
     */
    public long getSimulationStartTime() {
        return simulationStartTime;
    }

    /**
     * Set the simulationStartTime from the current simulation time
     */
    public void setSimulationStartTime() {
        // Remove Day component to adjust all time conversions
        // from TimeDelay type.
        int temp = currentSimTime.in_seconds.sec;
        // Resets both values from the current tick. For example, sec 176400 gives a start of 3600
        // and a delta of 172800.
        simulationStartTime = temp%(24*3600);
        timeDelayDelta = temp - (int)simulationStartTime;        
    }

    /** Freeze simulation */
    public void freeze() {
        // eventWriter must be set first. reptime is seconds within the day and simulator_time is
        // UTC milliseconds within the day.
        Rec_Run_EventModel freezeModel = new Rec_Run_EventModel();
        freezeModel.setEvent_name("FREEZE");
        freezeModel.setReptime(getCurrentSimulationTimeString(TimeServant.SEC));
        freezeModel.setSimulator_time(getCurrentSimulatorTimeString(TimeServant.MILLISEC));                                
        eventWriter.output(freezeModel.toString());        
    }
    
    /** Unfreeze simulation */
    public void unfreeze() {
        Rec_Run_EventModel unfreezeModel = new Rec_Run_EventModel();
        unfreezeModel.setEvent_name("UNFREEZE");
        unfreezeModel.setReptime(getCurrentSimulationTimeString(TimeServant.SEC));
        unfreezeModel.setSimulator_time(getCurrentSimulatorTimeString(TimeServant.MILLISEC));                                
        eventWriter.output(unfreezeModel.toString());        
    }
}
