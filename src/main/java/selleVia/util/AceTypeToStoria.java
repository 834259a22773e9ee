/*
 * Turns interface enumeration codes and discriminated values into display strings, plus one
 * numeric altitude. Most methods read an integer code through value() or discriminator().value()
 * and map it to a fixed label. Any code outside the handled set falls to a default "UNKNOWN..."
 * style label rather than throwing. Compound values such as heading orders, frequencies, speed
 * lists and position/time pairs are built by concatenating the simpler mappers. Geographic
 * positions are delegated to LatLongConverter, and every time output shares one two-digit
 * formatter. getHHMMSSAsAbsolute also adds the simulation start time obtained from TimeServant.
 */
package selleVia.util;

import AceAbsRecordTypes.HoldType;
import AceAbsRecordTypes.IlsDirection;

import AceAdsbt.AceProjectedProfileType;

import AceAsast.AsasInformation;
import AceAsast.SeparationAccuracy;

import AceCagdt.ErrorInformation;
import AceCagdt.FrequencyT;
import AceCagdt.HeadingOrder;
import AceCagdt.PositionAttribute;
import AceCagdt.RouteOrderType;

import AceCpdlcTypes.OrderKind;
import AceCpdlcTypes.OrderStatus;

import AvBact.Speed;

import AvBamt.Altitude;

import AvBsut.LatLong2DPosition;
import AvBsut.OptFls;
import AvBsut.PathTurnDir;

import AvCagdt.Direction;
import AvCagdt.PlaceBearingDistance;
import AvCagdt.Position;
import AvCagdt.PsnTime;
import AvCagdt.SpeedType;
import AvCagdt.SpeedTypeListSpeed;

import AvConft.HorizontalGeometry;
import AvConft.SeparationRule;
import AvConft.VerticalGeometry;
import AvConft.WakeVortexCriterion;

import AvTim.DayHour;

import java.text.DecimalFormat;

public class AceTypeToStoria {

    /**
     * Pads each number to at least two digits without truncating longer ones: 5 gives "05" and 123
     * gives "123". It is shared by every HH:MM:SS method below.
     */
    private static DecimalFormat nnFormatter = new DecimalFormat ("#00");

    /**
     * Returns the raw number of whichever branch is set, feet for discriminator 0 and flight level
     * for 1, with no unit attached. Callers must know the kind from elsewhere, and any other
     * discriminator yields -1.
     */
    public static long getAvBamtAltitude (Altitude altitude) {
        switch (altitude.discriminator ().value ()) {
        case 0:
            return altitude.feet_value ();
        case 1:
            return altitude.fls_value ();
        default:
            return -1;
        }
    }

    /**
     * Builds the text from the union branch named by the discriminator: a name, a geographic
     * position, or an azimuth/distance/waypoint triple. Discriminator 0 and any unknown kind give
     * fixed labels instead.
     */
    public static String getAvCagdtPosition (Position pos) {
        switch (pos.discriminator ().value ()) {
        case 0:
        {
            return "UNKNOWN_POSITION_KIND";
        }
        case 1:
        {
            return String.valueOf (pos.name ());
        }
        case 2:
        {
            // Each coordinate is formatted separately by LatLongConverter, giving a result such as
            // "48:30:00:N 002:15:00:E" once joined with a space.
            LatLong2DPosition geoPos = pos.geo_position ();
            String lat = LatLongConverter.convertAceLatitude (geoPos.latit);
            String lon = LatLongConverter.convertAceLongitude (geoPos.longit);
            return  lat + " "+ lon ;
        }
        case 3:
        {
            PlaceBearingDistance rangeBearing = pos.place_bearing_distance ();
            // Produces "Az <azimut> dist <distance> waypoint <waypoint>" using Java's default
            // string conversion of each field.
            StringBuffer position = new StringBuffer (100);
            position.append ("Az ").append (rangeBearing.azimut).append (" ");
            position.append ("dist ").append (rangeBearing.distance).append (" ");
            position.append ("waypoint ").append (rangeBearing.waypoint);
            return position.toString ();
        }
        default:
        {
            return "NO_POSITION_KIND";
        }
        }
    }

    /**
     * Maps a plain int rather than an interface type. Codes 0 to 2 give BEFORE, AFTER and OVER,
     * and anything else gives UNKNOWN_POSITION.
     */
    public static String getAvBsutPosition (int pos) {
        switch (pos) {
        case 0:
            return "BEFORE";
        case 1:
            return "AFTER";
        case 2:
            return "OVER";
        default:
            return "UNKNOWN_POSITION";
        }
    }

    /**
     * Only 0 and 1 are known; every other int gives UNKNOWN_DIRECTION.
     */
    public static String getAvBsutDirection (int dir) {
        switch (dir) {
        case 0:
            return "TO";
        case 1:
            return "FROM";
        default:
            return "UNKNOWN_DIRECTION";
        }
    }

    /**
     * Only 0 and 1 are known; every other int gives UNKNOWN_SIDE.
     */
    public static String getAvBsutSide (int side) {
        switch (side) {
        case 0:
            return "LEFT";
        case 1:
            return "RIGHT";
        default:
            return "UNKNOWN_SIDE";
        }
    }

    /**
     * Labels the turn direction used by getHeading. Codes above 2 give UNKNOWN_TURN_DIR.
     */
    public static String getHeadingValue(PathTurnDir heading){
        switch (heading.value ()) {
        case 0:
            return "NO_TURN";
        case 1:
            return "LEFT_TURN";
        case 2:
            return "RIGHT_TURN";
        default:
            return "UNKNOWN_TURN_DIR";
        }
    }

    /**
     * Prefixes the heading with its turn label: direction code 1 and heading 270 give "LEFT_TURN
     * 270".
     */
    public static String getHeading(HeadingOrder headingOrder){
        return getHeadingValue (headingOrder.direction) + " " + headingOrder.heading;
    }

    /**
     * Writes the mhz field as Java converts it to text, followed by the unit label from
     * getFrequencyUnit.
     */
    public static String getFrequencyValueAndUnit(FrequencyT inFreq){
        return inFreq.mhz + ", Unit: " + getFrequencyUnit (inFreq);
    }

    /**
     * Codes 0 to 2 map to the VHF, HF and UHF bands.
     */
    public static String getFrequencyUnit(FrequencyT inF){
        switch (inF.unit.value ()) {
        case 0:
            return "VHF";
        case 1:
            return "HF";
        case 2:
            return "UHF";
        default:
            return "UNKNOWN_FREQ_UNIT";
        }
    }

    /**
     * Codes above 2 give UNKNOWN_HOLD_TYPE.
     */
    public static String getHoldType(HoldType hold){
        switch (hold.value ()) {
        case 0:
            return "UNTIL_TIME";
        case 1:
            return "FOR_A_SPECIFIED_TIME";
        case 2:
            return "INDEFINITLY_GEOGRAPHICAL";
        default:
            return "UNKNOWN_HOLD_TYPE";
        }
    }

    /**
     * Maps codes 0 to 2 to the left, right and centre ILS labels.
     */
    public static String getIlsType(IlsDirection ils){
        switch (ils.value ()) {
        case 0:
            return  "ILS_L";
        case 1:
            return  "ILS_R";
        case 2:
            return  "ILS_C";
        default:
            return "UNKNOWN_ILS_DIRECTION";
        }
    }

    /**
     * Discriminator 0 is not handled and falls to UNKNOWN_SPEEDKIND. Cases 4 and 5 appear out of
     * numeric order, but matching is by value, so 4 is Mach and 5 is ground speed. Every kind
     * except Mach is suffixed with " Kt".
     */
    public static String getSpeedValue (Speed speed) {
        switch (speed.discriminator ().value ()) {
        case 1:
            return "CAS=" +  speed.cas_value () +  " Kt";
        case 2:
            return "IAS=" + speed.ias_value () +  " Kt";
        case 3:
            return "TAS=" + speed.tas_value () +  " Kt";
        case 5:
            return "GS=" +  speed.gs_value () +  " Kt";
        case 4:
            return "MACH=" +  speed.mach_value ();
        default:
            return "UNKNOWN_SPEEDKIND";
        }
    }

    /**
     * Starts with the speed text and then appends the three speed-type slots A, B and C in that
     * order. The slot texts are appended directly after each other and after the speed, with no
     * separator.
     */
    public static String getSpeedListSpeed (SpeedTypeListSpeed inSpl) {
        StringBuffer speedList = new StringBuffer (100);
        speedList.append ("SPEED VAL = ").append (getSpeedValue (inSpl.speed_val));
        speedList.append (getSpeedL (inSpl.speed_type_list.speed_type_a, "A"));
        speedList.append (getSpeedL (inSpl.speed_type_list.speed_type_b, "B"));
        speedList.append (getSpeedL (inSpl.speed_type_list.speed_type_c, "C"));
        return speedList.toString ();
    }
    /**
     * Slot letter inType only labels the output. Code 0 and codes above 9 fall to the default
     * text.
     */
    protected static String getSpeedL(SpeedType inSp, String inType){
        switch (inSp.value ()) {
        case 1:
            return "SPEED_TYPE_LST " + inType + ": " + "NONE_SPECIFIED_SPEED";
        case 2:
            return "SPEED_TYPE_LST " + inType + ": " + "INDICATED_SPEED";
        case 3:
            return "SPEED_TYPE_LST " + inType + ": " + "TRUE_SPEED";
        case 4:
            return "SPEED_TYPE_LST " + inType + ": "  + "GROUND_SPEED";
        case 5:
            return "SPEED_TYPE_LST " + inType + ": " + "MACH_SPEED";
        case 6:
            return "SPEED_TYPE_LST " + inType + ": " + "APPROACH_SPEED";
        case 7:
            return "SPEED_TYPE_LST " + inType + ": " + "CRUISE_SPEED";
        case 8:
            return "SPEED_TYPE_LST " + inType + ": " + "MINIMUM_SPEED";
        case 9:
            return "SPEED_TYPE_LST " + inType + ": " + "MAXIMUM_SPEED";
        default:
            return "SPEED_TYPE_LST " + inType + ": " + "UNKNOWN SPEED TYPE";
        }
    }

    /**
     * Codes 0 to 4 are the known order kinds; code 4 is itself labelled UNDEFINED_ORDER, distinct
     * from the default.
     */
    public static String getDLCPCFlightOrder (OrderKind order) {
        switch (order.value ()) {
        case 0:
            return "TRANSFER_ORDER";
        case 1:
            return "MONITORING_ORDER";
        case 2:
            return "ESTABLISHED_ORDER";
        case 3:
            return "ABORTED_ORDER";
        case 4:
            return "UNDEFINED_ORDER";
        default:
            return "UNKNOWN_CPDLC_ORDER";
        }
    }

    /**
     * Only codes 0 and 1 are known.
     */
    public static String getRouteOrderType (RouteOrderType orderType) {
        switch (orderType.value ()) {
        case 0:
            return "PILOT_REQUEST";
        case 1:
            return "PILOT_PREFERED";
        default:
            return "UNKNOWN_ROUTE_ORDER_TYPE";
        }
    }

    /**
     * Numbering starts at 1, so code 0 and codes above 11 give UNKNOWN_DIRECTION.
     */
    public static String getDevOffRoute (Direction inDir) {
        switch (inDir.value ()) {
        case 1:
            return "LEFT";
        case 2:
            return "RIGHT";
        case 3:
            return "EITHER_SIDE";
        case 4:
            return "NORTH";
        case 5:
            return "SOUTH";
        case 6:
            return "EAST";
        case 7:
            return "WEST";
        case 8:
            return "NORTH_EAST";
        case 9:
            return "NORTH_WEST";
        case 10:
            return "SOUTH_EAST";
        case 11:
            return "SOUTH_WEST";
        default:
            return "UNKNOWN_DIRECTION";
        }
    }

    /**
     * Codes 0 to 6 are the known statuses.
     */
    public static String getOrderStatus (OrderStatus inSt) {
        switch (inSt.value ()) {
        case 0 :
            return "ACCEPTED_STATUS";
        case 1 :
            return "REJECTED_STATUS";
        case 2 :
            return "WILCO_STATUS";
        case 3 :
            return "UNABLE_STATUS";
        case 4 :
            return "STANDBY_STATUS";
        case 5 :
            return "SYS_LACK_STATUS";
        case 6 :
            return "SYS_ERROR_STATUS";
        default:
            return "UNKNOWN_STATUS";
        }
    }

    /**
     * Codes 0 to 2 are known; 0 is the explicit "no attribute" label.
     */
    public static String getPositionAttribute (PositionAttribute inP) {
        switch (inP.value ()) {
        case 0:
            return "POSITION_ATTR_NONE";
        case 1:
            return "POSITION_ATTR_BOC";
        case 2:
            return "POSITION_ATTR_TOD";
        default:
            return "UNKNOWN_POS_ATTRIBUTE";
        }
    }

    /**
     * Codes 0 to 12 are the known error kinds.
     */
    public static String getErrorInformation (ErrorInformation inEr) {
        switch (inEr.value ()) {
        case 0:
            return "UNRECOGNIZED_MSG_REFERENCE_NUMBER";
        case 1:
            return "END_SERVICE_WITH_PENDING_MSGS";
        case 2:
            return "LOGICAL_ACKNOWLEDGMENT_NOT_ACCEPTED";
        case 3:
            return "MORE_THAN_ONE_NEXT_DATA_AUTHORITY_ELEMENT";
        case 4:
            return "INSUFFICIENT_MESSAGE_STORAGE_CAPACITY";
        case 5:
            return "INVALID_USER_PRIMITIVE_SEQ";
        case 6:
            return "INVALID_COMPOSITION_OF_A_USER_PRIMITIVE";
        case 7:
            return "INVALID_CONTENT_OF_A_CPDLC_MSG";
        case 8:
            return "UNEXPECTED_CPDLC_MESSAGE_RECEIVED";
        case 9:
            return "INVALID_COMPOSITION_OF_A_R_CPDLC_MSG";
        case 10:
            return "TECHNICAL_TIMER_EXPIRED";
        case 11:
            return "OPERATIONAL_TIMER_EXPIRED";
        case 12:
            return "INSUFFICIENT_RESOURCES";
        default:
            return "UNKNOWN_CAGDT_ERROR";
        }
    }

    /**
     * Numbering starts at 1, so code 0 gives UNKNOWN_RULE.
     */
    public static String getSeparationRule(SeparationRule inRule){
        switch (inRule.value ()) {
        case 1:
            return "CONTROLLER_RULE";
        case 2:
            return "LEGAL_RULE";
        default:
            return "UNKNOWN_RULE";
        }
    }

    /**
     * Codes 1 to 6 name the vertical movement of two aircraft as a pair; code 0 gives
     * UNKNOWN_ATTITUDE.
     */
    public static String getAttitudeRelative(VerticalGeometry inAtt){
        switch (inAtt.value ()) {
        case 1:
            return "CLIMBING_CLIMBING";
        case 2:
            return "CLIMBING_DESCENDING";
        case 3:
            return "CLIMBING_LEVEL";
        case 4:
            return "LEVEL_LEVEL";
        case 5:
            return "LEVEL_DESCENDING";
        case 6:
            return "DESCENDING_DESCENDING";
        default:
            return "UNKNOWN_ATTITUDE";
        }
    }

    /**
     * Codes 1 to 3 are known; code 0 gives UNKNOWN_HOR_GEO.
     */
    public static String getHorizontalPositionRelative(HorizontalGeometry inHSitu) {
        switch (inHSitu.value ()) {
        case 1:
            return "HEAD_ON";
        case 2:
            return "CROSSING";
        case 3:
            return "OVERTAKING";
        default:
            return "UNKNOWN_HOR_GEO";
        }
    }

    /**
     * Code 0 means the criterion is not applied. Codes 1 to 9 run through follower/leader weight
     * pairs, light, medium then heavy for each follower.
     */
    public static String getWakeTurbulence (WakeVortexCriterion inWakeV) {
        switch (inWakeV.value ()) {
        case 0:
            return "WAKE_VORTEX_NOT_USED"; 
        case 1:
            return "LIGHT_BEHIND_LIGHT"; 
        case 2:
            return "LIGHT_BEHIND_MEDIUM";
        case 3:
            return "LIGHT_BEHIND_HEAVY"; 
        case 4:
            return "MEDIUM_BEHIND_LIGHT"; 
        case 5:
            return "MEDIUM_BEHIND_MEDIUM"; 
        case 6:
            return "MEDIUM_BEHIND_HEAVY"; 
        case 7:
            return "HEAVY_BEHIND_LIGHT"; 
        case 8:
            return "HEAVY_BEHIND_MEDIUM"; 
        case 9:
            return "HEAVY_BEHIND_HEAVY"; 
        default:
            return "UNKNOWN_WAKE_VORTEX";
        }
    }

    /**
     * Only codes 0 and 1 are known.
     */
    public static String getSeparationAccuracy(SeparationAccuracy accuracysep){
        switch (accuracysep.value ()) {
        case 0:
            return "EXACTLY";
        case 1:
            return "NOT_LESS_THAN";
        default:
            return "UNKNOWN_SEPARATION_ACCURACY";
        }
    }

    /**
     * Returns the value held in the union branch named by the discriminator.
     * getAsasInformationType labels that same branch, so a caller can pair the two results.
     */
    public static String getAsasInformationValue(AsasInformation asasInformation) {
        switch (asasInformation.discriminator ().value ()) {
        case 0:
            return String.valueOf (asasInformation.separation_distance ());
        case 1:
            return String.valueOf (asasInformation.separation_time ());
        case 2:
            return String.valueOf (asasInformation.no_asas ());
        default:
            return "UNKNOWN_ASAS_INFO_VALUE";
        }
    }
    
    /**
     * Uses the same discriminator switch as getAsasInformationValue, including the same default
     * text, so the two results stay consistent.
     */
    public static String getAsasInformationType(AsasInformation asasInformation) {
        switch (asasInformation.discriminator ().value ()) {
        case 0:
            return "DISTANCE";
        case 1:
            return "TIME";
        case 2:
            return "NO_INFO";
        default:
            return "UNKNOWN_ASAS_INFO_VALUE";
        }
    }
    /**
     * Here the discriminator is a boolean presence flag. When it is false the method returns an
     * empty string, so nothing is printed for an absent flight level.
     */
    public static String getAsasOptFls(OptFls optFls){
        if (optFls.discriminator ())
            return String.valueOf (optFls.fls_val());
        else 
            return "";
    }
    
    /**
     * Codes 1 to 4 are known; code 0 and higher codes give the default text.
     */
    public static String getProjectedProfileType(AceProjectedProfileType profileType)
    {
        switch (profileType.value())
	{
            case 1 : return "BOC";
            case 2 : return "TOD";
            case 3 : return "TOC";
            case 4 : return "BOD";
            default : return "Unknown profile type";
        }   
    }

    /**
     * Formats the day-hour fields as given, without adding any start time.
     */
    public static String getHHMMSS(DayHour time) {
        return nnFormatter.format(time.hh) + ":" + nnFormatter.format(time.mm) + ":" + nnFormatter.format(time.ss);
    }

    /**
     * Splits the seconds into hours, minutes and remainder: 3725 gives h=1, then 125 left, m=2,
     * then 5, so the result is "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00".
     */
    public static String getHHMMSS(long seconds) {
        long h = seconds/3600;
        seconds -= h*3600;
        long m = seconds/60;
        seconds -= m*60;
        return nnFormatter.format(h) + ":" + nnFormatter.format(m) + ":" + nnFormatter.format(seconds);
    }

    /**
     * Converts the day-hour into elapsed seconds, then adds the simulation start, which is treated
     * as seconds because it is passed to getHHMMSS(long). The (long) cast drops any fractional
     * seconds. Example: start 28800 and time 00:10:30 give 630, and 29430 formats as "08:10:30".
     */
    public static String getHHMMSSAsAbsolute(DayHour time) {
        long secondsElapsed = (time.hh*60 + time.mm)*60 + (long)time.ss;
        return getHHMMSS(TimeServant.giveInstance().getSimulationStartTime() + secondsElapsed) ;
    }

    /**
     * Uses the relative time formatter, so the time part is not offset by the simulation start.
     */
    public static String getPositionAndTime(PsnTime posTime) {
        return getAvCagdtPosition(posTime.pos) + " - " + getHHMMSS(posTime.time);
    }

    /**
     * Treats a missing time and an all-zero time alike as "no time set"; any nonzero field makes
     * it a real time.
     */
    public static boolean isTimeNullOrZero(DayHour time) {
        if (time == null) { return true; }

        if ((time.hh == 0) &&
            (time.mm == 0) &&
            (time.ss == 0.0f)) {
            return true;
        }

        return false;
    }
}
