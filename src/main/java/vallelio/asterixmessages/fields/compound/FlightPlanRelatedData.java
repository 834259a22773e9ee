/*
 * Reads and writes a compound field of eighteen flight-plan subfields, numbered 1 to 18, whose raw
 * bytes are held by the superclass. Received data is wrapped by the byte-array constructor. The
 * value constructor starts empty and calls every setter in index order. Setters either wrap a
 * value in a fixed-width encoder (AsterixString, AsterixChar, AsterixUnsignedDouble or
 * NumBaseConverter) or pass a ready-made field object. Getters rebuild values from getSubField and
 * return an empty string, a space, null or a null enumeration when the subfield is absent.
 * getSubFieldLength supplies the byte width of each index, and it must agree with the widths the
 * setters encode with.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixChar;
import vallelio.asterixmessages.fields.AsterixString;
import vallelio.asterixmessages.fields.AsterixUnsignedDouble;
import vallelio.asterixmessages.fields.NumBaseConverter;
import vallelio.asterixmessages.fields.fixed.ControlPosition;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.FPFlightCat;
import vallelio.asterixmessages.fields.fixed.IFPSFlightId;
import vallelio.asterixmessages.fields.fixed.StandStatus;
import vallelio.asterixmessages.fields.fixed.TimeOfDepOrArrItem;
import vallelio.asterixmessages.fields.repetitive.TimeOfDepOrArr;

import java.util.Enumeration;

/**
 * Compound field holding the Flight Plan Related Data of a track.
 */
public class FlightPlanRelatedData extends AbstractCompoundField
{
  private static final int MAX_FSPEC_LENGTH = 3;
  private static final int FSPEC_EXTENTIONS_LENGTH = 1;

  /**
   * These indices are private, so callers reach subfields only through the named accessors. Each
   * number also picks the byte width in getSubFieldLength.
   */
  private static final int FPPSID_FIELDINDEX = 1;
  private static final int CALLSIGN_FIELDINDEX = 2;
  private static final int IFPSFLIGHTID_FIELDINDEX = 3;
  private static final int FLIGHTCAT_FIELDINDEX = 4;
  private static final int ACTYPE_FIELDINDEX = 5;
  private static final int WAKETURB_FIELDINDEX = 6;
  private static final int DEPAIRPORT_FIELDINDEX = 7;
  private static final int DESTAIRPORT_FIELDINDEX = 8;
  private static final int RUNWAY_FIELDINDEX = 9;
  private static final int CCFL_FIELDINDEX = 10;
  private static final int CCP_FIELDINDEX = 11;
  private static final int TODA_FIELDINDEX = 12;
  private static final int STAND_FIELDINDEX = 13;
  private static final int STANDSTAT_FIELDINDEX = 14;
  private static final int SIDEP_FIELDINDEX = 15;
  private static final int SIARR_FIELDINDEX = 16;
  private static final int PE_MODE3A_FIELDINDEX = 17;
  private static final int PE_CALLSIGN_FIELDINDEX = 18;

  /**
   * Construct from the given byte array
   */
  public FlightPlanRelatedData(byte[] data)
  {
    // No subfield is decoded here; each getter decodes its own bytes on demand through
    // getSubField.
    super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
  }

  /**
   * Construct from the individual sub fields.
   */
  public FlightPlanRelatedData(
      DataSourceID  fppsIdTag,
      String        callsign,
      IFPSFlightId  ifpsID,
      FPFlightCat   fCat,
      String        acType,
      char          wakeTCat,
      String        deptAP,
      String        destAP,
      String        runway,
      double        ccFL,
      ControlPosition ccPos,
      TimeOfDepOrArr  toad,
      String        acStand,
      StandStatus   standStatus,
      String        siDept,
      String        siArr,
      String        peM3,
      String        peCallsign) throws AsterixException
  {
    // Any setter that throws AsterixException ends construction. An invalid wake turbulence
    // category, for example, leaves the caller with no object.
    super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
    setFppsIdTag(fppsIdTag);
    setCallsign(callsign);
    setIfpsFlightId(ifpsID);
    setFlightCategory(fCat);
    setTypeOfAircraft(acType);
    setWakeTurbulenceCategory(wakeTCat);
    setDepartureAirport(deptAP);
    setDestinationAirport(destAP);
    setRunwayDesignation(runway);
    setCurrentClearedFlightLevel(ccFL);
    setCurrentControlPosition(ccPos);
    setTimeOfDepartureOrArrival(toad);
    setAircraftStand(acStand);
    setStandStatus(standStatus);
    setStandardInstrumentDeparture(siDept);
    setStandardInstrumentArrival(siArr);
    setPreEmergencyMode3A(peM3);
    setPreEmergencyCallsign(peCallsign);
  }

  /**
   * @see AbstractCompoundField#getSubFieldLength(int)
   */
  protected int getSubFieldLength(int fieldNum)
  {
    // Each fixed width matches the width given to the corresponding string setter: 7 for callsigns
    // and SIDs, 4 for aircraft type and airports, 3 for runway, and 6 for stand.
    switch(fieldNum)
    {
      case FPPSID_FIELDINDEX:
      case CCFL_FIELDINDEX:
      case CCP_FIELDINDEX:
      case PE_MODE3A_FIELDINDEX: return 2;
      case CALLSIGN_FIELDINDEX:
      case SIDEP_FIELDINDEX:
      case SIARR_FIELDINDEX:
      case PE_CALLSIGN_FIELDINDEX: return 7;
      case IFPSFLIGHTID_FIELDINDEX:
      case ACTYPE_FIELDINDEX:
      case DEPAIRPORT_FIELDINDEX:
      case DESTAIRPORT_FIELDINDEX: return 4;
      case FLIGHTCAT_FIELDINDEX:
      case WAKETURB_FIELDINDEX:
      case STANDSTAT_FIELDINDEX: return 1;
      case RUNWAY_FIELDINDEX: return 3;
      // Time of departure or arrival is the only subfield whose width is not a constant. Its
      // length comes from getLengthOfRepetitiveSubfield, called with this subfield's own index 12
      // and with 4.
      case TODA_FIELDINDEX: return getLengthOfRepetitiveSubfield(12,4);
      case STAND_FIELDINDEX: return 6;
      default: return 0;
    }
  }

  /* ====================================================================
   * Getters
   * ==================================================================== 
   */
  public DataSourceID getFppsIdTag()
  {
    byte[] rawSubField = getSubField(FPPSID_FIELDINDEX);
    return rawSubField == null ? null : new DataSourceID(rawSubField);
  }
  public String getCallsign()
  {
    byte[] rawSubField = getSubField(CALLSIGN_FIELDINDEX);
    // The bytes are decoded with the platform default charset. An absent subfield gives an empty
    // string, so the string getters never return null.
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public IFPSFlightId getIfpsFlightId()
  {
    byte[] rawSubField = getSubField(IFPSFLIGHTID_FIELDINDEX);
    return rawSubField == null ? null : new IFPSFlightId(rawSubField);
  }
  public FPFlightCat getFlightCategory()
  {
    byte[] rawSubField = getSubField(FLIGHTCAT_FIELDINDEX);
    return rawSubField == null ? null : new FPFlightCat(rawSubField);
  }
  public String getTypeOfAircraft()
  {
    byte[] rawSubField = getSubField(ACTYPE_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField); 
  }
  public char getWakeTurbulenceCategory()
  {
    byte[] rawSubField = getSubField(WAKETURB_FIELDINDEX);
    // The first byte is cast straight to a char. A space means the subfield is absent, which the
    // setter never writes because it accepts only L, M or H.
    return rawSubField == null ? ' ' : (char)rawSubField[0];
  }
  public String getDepartureAirport()
  {
    byte[] rawSubField = getSubField(DEPAIRPORT_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public String getDestinationAirport()
  {
    byte[] rawSubField = getSubField(DESTAIRPORT_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public String getRunwayDesignation()
  {
    byte[] rawSubField = getSubField(RUNWAY_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public double getCurrentClearedFlightLevel()
  {
    // The 0.25 scale must match the one setCurrentClearedFlightLevel passes to
    // AsterixUnsignedDouble.
    return getUnsignedDouble(CCFL_FIELDINDEX, 0.25);
  }
  public ControlPosition getCurrentControlPosition()
  {
    byte[] rawSubField = getSubField(CCP_FIELDINDEX);
    return rawSubField == null ? null : new ControlPosition(rawSubField);
  }
  public Enumeration getTimeOfDepartureOrArrival()
  {
    byte[] rawSubField = getSubField(TODA_FIELDINDEX);
    // An absent subfield gives null, not an empty enumeration, so callers need the null check that
    // toString makes.
    if(rawSubField != null)
      return new TimeOfDepOrArr(rawSubField).elements();
    return null;
  }
  public String getAircraftStand()
  {
    byte[] rawSubField = getSubField(STAND_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public StandStatus getStandStatus()
  {
    byte[] rawSubField = getSubField(STANDSTAT_FIELDINDEX);
    return rawSubField == null ? null : new StandStatus(rawSubField);
  }
  public String getStandardInstrumentDeparture()
  {
    byte[] rawSubField = getSubField(SIDEP_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public String getStandardInstrumentArrival()
  {
    byte[] rawSubField = getSubField(SIARR_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }
  public NumBaseConverter getPEMode3A()
  {
    byte[] rawSubField = getSubField(PE_MODE3A_FIELDINDEX);
    // Radix 8 matches the radix setPreEmergencyMode3A uses when encoding, so a code reads back in
    // the same base.
    return rawSubField == null ? null : new NumBaseConverter(rawSubField,8);
  }
  public String getPECallsign()
  {
    byte[] rawSubField = getSubField(PE_CALLSIGN_FIELDINDEX);
    return rawSubField == null ? "" : new String(rawSubField);
  }

  /* ====================================================================
   * Setters
      ==================================================================== */
  public void setFppsIdTag(DataSourceID fppsIdTag) throws AsterixException
  {
    // Setters that take field objects pass them through as they are; the object itself supplies
    // the bytes stored for this index.
    setSubField(FPPSID_FIELDINDEX, fppsIdTag);
  }
  public void setCallsign(String callsign) throws AsterixException
  {
    // The width 7 equals the callsign width in getSubFieldLength. Every AsterixString setter here
    // passes the width its subfield is given there.
    setSubField(CALLSIGN_FIELDINDEX, new AsterixString(callsign,7));
  }
  public void setIfpsFlightId(IFPSFlightId ifpsID) throws AsterixException
  {
    setSubField(IFPSFLIGHTID_FIELDINDEX, ifpsID);
  }
  public void setFlightCategory(FPFlightCat fCat) throws AsterixException
  {
    setSubField(FLIGHTCAT_FIELDINDEX, fCat);
  }
  public void setTypeOfAircraft(String acType) throws AsterixException
  {
    setSubField(ACTYPE_FIELDINDEX, new AsterixString(acType,4));
  }
  public void setWakeTurbulenceCategory(char wakeTCat) throws AsterixException
  {
    // The letter is upper-cased first, so 'm' is stored as 'M'. The non-short-circuit | evaluates
    // all three tests, with the same result as ||. Any other character, even a space, throws with
    // the upper-cased value in the message.
    wakeTCat = Character.toUpperCase(wakeTCat);
    if((wakeTCat=='L') | (wakeTCat=='M') | (wakeTCat=='H'))
    {
      setSubField(WAKETURB_FIELDINDEX, new AsterixChar(wakeTCat));
    }
    else throw new AsterixException("Invalid Flight Plan Related data Wake Turbulence Category: " + wakeTCat);
  }
  public void setDepartureAirport(String deptAP) throws AsterixException
  {
    setSubField(DEPAIRPORT_FIELDINDEX, new AsterixString(deptAP,4));
  }
  public void setDestinationAirport(String destAP) throws AsterixException
  {
    setSubField(DESTAIRPORT_FIELDINDEX, new AsterixString(destAP,4));
  }
  public void setRunwayDesignation(String runway) throws AsterixException
  {
    setSubField(RUNWAY_FIELDINDEX, new AsterixString(runway,3));
  }
  public void setCurrentClearedFlightLevel(double ccFL) throws AsterixException
  {
    // The 2 bytes and the 0.25 scale match getSubFieldLength and getCurrentClearedFlightLevel. At
    // 0.25 per unit, a level of 350 corresponds to 1400 raw units.
    setSubField(CCFL_FIELDINDEX, new AsterixUnsignedDouble(ccFL,2,0.25));
  }
  public void setCurrentControlPosition(ControlPosition ccPos) throws AsterixException
  {
    setSubField(CCP_FIELDINDEX, ccPos);
  }
  public void setTimeOfDepartureOrArrival(TimeOfDepOrArr toad) throws AsterixException
  {
    // The repetitive object is stored whole. Its width on reading comes from
    // getLengthOfRepetitiveSubfield rather than from a fixed value.
    setSubField(TODA_FIELDINDEX, toad);
  }
  public void setAircraftStand(String acStand) throws AsterixException
  {
    setSubField(STAND_FIELDINDEX, new AsterixString(acStand,6));
  }
  public void setStandStatus(StandStatus standStatus) throws AsterixException
  {
    setSubField(STANDSTAT_FIELDINDEX, standStatus);
  }
  public void setStandardInstrumentDeparture(String siDept) throws AsterixException
  {
    setSubField(SIDEP_FIELDINDEX, new AsterixString(siDept,7));
  }
  public void setStandardInstrumentArrival(String siArr) throws AsterixException
  {
    setSubField(SIARR_FIELDINDEX, new AsterixString(siArr,7));
  }
  public void setPreEmergencyMode3A(String mode3ACode) throws AsterixException
  {
    // The 2 matches the width of this subfield, and the 8 matches the radix getPEMode3A passes
    // when reading it back.
    setSubField(PE_MODE3A_FIELDINDEX, new NumBaseConverter(mode3ACode,2,8));
  }
  public void setPreEmergencyCallsign(String callsign) throws AsterixException
  {
    setSubField(PE_CALLSIGN_FIELDINDEX, new AsterixString(callsign,7));
  }

	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
    StringBuffer s = new StringBuffer();
    // Each nullable getter is called twice, once for the null test and once for the text, so the
    // subfield is decoded twice.
    s.append("FPPS Identification Tag: " + (getFppsIdTag()==null?"null":getFppsIdTag()) + "\n");
    s.append("Callsign: " + getCallsign() + "\n");
    s.append("IFPS Flight ID: " + (getIfpsFlightId()==null?"null":getIfpsFlightId()) + "\n" );
    s.append("Flight Category: " + (getFlightCategory()==null?"null":getFlightCategory()) + "\n" );
    s.append("Type of Aircraft: " + getTypeOfAircraft() + "\n");
    s.append("Wake turbulence cat: (L)ight, (M)edium or (H)eavy: " + getWakeTurbulenceCategory() + "\n");
    s.append("Departure airport: " + getDepartureAirport() + "\n");
    s.append("Destination airport: " + getDestinationAirport() + "\n");
    s.append("Runway designation: " + getRunwayDesignation() + "\n");
    s.append("Current cleared flight level: " + getCurrentClearedFlightLevel() + "\n");
    s.append("Current control position: " + (getCurrentControlPosition()==null?"null":getCurrentControlPosition()) + "\n");
    s.append("Time of departure / arrival:\n");
    // The enumeration is null when the subfield is absent, in which case only the heading line is
    // printed.
    Enumeration enToad = getTimeOfDepartureOrArrival();
    if(enToad != null)
    {
      while(enToad.hasMoreElements()) {
        // Every element is cast to TimeOfDepOrArrItem, so the repetitive field must only yield
        // items of that type.
        TimeOfDepOrArrItem toad = (TimeOfDepOrArrItem) enToad.nextElement();
        s.append("Time " + toad.toString() + "\n");
      }
    }
    s.append("Current control position: " + (getCurrentControlPosition()==null?"null":getCurrentControlPosition()) + "\n");
    s.append("Aircraft stand: " + getAircraftStand() + "\n");
    s.append("Stand status: " + (getStandStatus()==null?"null":getStandStatus().toString()) + "\n");
    s.append("Standard Instrument Departure: " + getStandardInstrumentDeparture() + "\n" );
    s.append("Standard Instrument Arrival: " + getStandardInstrumentArrival() + "\n");
    // The converter's own toString gives the text of the pre-emergency code.
    s.append("Pre-Emergency Mode 3A code: " + (getPEMode3A()==null?"null":getPEMode3A().toString()) + "\n");
    s.append("Pre-Emergency Callsign: " + getPECallsign() + "\n");
    return s.toString();
	}
}
