/*
 * Converts between a tracker TrackReport and a category 62 ASTERIX record in both directions, and
 * wraps the held record in a message. setReport builds a new Cat62Record from a TrackReport. It
 * copies each item only when the report's matching has-check passes, and packs the nested detail
 * objects into composite field objects. setRecord instead adopts an existing record.
 * toAsterixReport reads the held record back into a new TrackReport, treating null objects and
 * Integer.MAX_VALUE numbers as absent. The record field is the only shared state, so setReport or
 * setRecord must supply a record before toAsterixReport runs, since that method dereferences it at
 * once.
 */
package vallelio.asterixmessages.cat62.v100;

import atc.adsb.entity.TrajectoryChangePoint;
import atc.common.asterix.AsterixReport;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportDetails;

import vallelio.asterixmessages.AsterixAdapter;
import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.AsterixPoint2D;
import vallelio.asterixmessages.fields.FourDigitOctalCode;
import vallelio.asterixmessages.fields.compound.AircraftDerivedData;
import vallelio.asterixmessages.fields.compound.EstimatedAccuracies;
import vallelio.asterixmessages.fields.compound.FlightPlanRelatedData;
import vallelio.asterixmessages.fields.compound.MeasuredInformation;
import vallelio.asterixmessages.fields.compound.MetReport;
import vallelio.asterixmessages.fields.compound.Mode5Reports;
import vallelio.asterixmessages.fields.compound.SystemTrackUpdateAges;
import vallelio.asterixmessages.fields.compound.TrackDataAges;
import vallelio.asterixmessages.fields.compound.TrajectoryIntent;
import vallelio.asterixmessages.fields.extending.ComposedTrackNumbers;
import vallelio.asterixmessages.fields.extending.TargetSizeOrientation;
import vallelio.asterixmessages.fields.extending.TrackStatus;
import vallelio.asterixmessages.fields.fixed.ADSBStatus;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.BarometricAltitude;
import vallelio.asterixmessages.fields.fixed.CommsAcasFlight;
import vallelio.asterixmessages.fields.fixed.ComposedTrackNumber;
import vallelio.asterixmessages.fields.fixed.ControlPosition;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.FPFlightCat;
import vallelio.asterixmessages.fields.fixed.FinalSSAltitude;
import vallelio.asterixmessages.fields.fixed.IFPSFlightId;
import vallelio.asterixmessages.fields.fixed.MeasuredMode3ACode;
import vallelio.asterixmessages.fields.fixed.MeasuredReportType;
import vallelio.asterixmessages.fields.fixed.ModeCCode;
import vallelio.asterixmessages.fields.fixed.ModeOfMovement;
import vallelio.asterixmessages.fields.fixed.ModeSMBDataItem;
import vallelio.asterixmessages.fields.fixed.SelectedAltitude;
import vallelio.asterixmessages.fields.fixed.StandStatus;
import vallelio.asterixmessages.fields.fixed.TargetID;
import vallelio.asterixmessages.fields.fixed.TimeOfDepOrArrItem;
import vallelio.asterixmessages.fields.fixed.TrackAngleRate;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentDataItem;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentStatus;
import vallelio.asterixmessages.fields.fixed.VehicleFleetId;
import vallelio.asterixmessages.fields.repetitive.ModeSMBData;
import vallelio.asterixmessages.fields.repetitive.TimeOfDepOrArr;
import vallelio.asterixmessages.fields.repetitive.TrajectoryIntentData;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one record at a time: every setReport call that gets past the type check, and every
 * setRecord call given a Cat62Record, replaces it, and both output methods read whatever is held
 * at the moment.
 */
public class Cat62Adapter implements AsterixAdapter {

    /**
     * Record that both output methods read; null until setReport or setRecord assigns one.
     */
    private Cat62Record record;

    /**
     * Only a Cat62Record is adopted. Any other record type, and null (instanceof is false for
     * null), is ignored without a report, and the record held before stays in place.
     */
    public void setRecord(AsterixRecord record) {
        if (record instanceof Cat62Record) {
            this.record = (Cat62Record)record;
        }
    }

    /**
     * Builds the record item by item from the report, using the report's has-checks to decide
     * which items exist, so a missing item stays unset in the record rather than being written as
     * a default.
     */
    public void setReport(AsterixReport rep) {
        // A null report also fails this instanceof test, so it is reported the same way and the
        // current record is left untouched.
        if (!(rep instanceof TrackReport)) {
            Reporter.Error("Invalid asterix conversion to cat-62.");
            return;
        }

        TrackReport trackReport = (TrackReport)rep;
        // A fresh record is made before any copying, so items from an earlier call never carry
        // over; if copying fails part way, this new record keeps only the items set before the
        // failure.
        record = new Cat62Record();

        try {
            if (trackReport.hasDataSourceId()) {
               // The data source pair is passed as SAC first, then SIC.
               record.setDataSourceID(new DataSourceID(trackReport.getDsi_SAC(), trackReport.getDsi_SIC()));
            }
            if (trackReport.hasServiceIdentification()) {
               record.setServiceID(trackReport.getServiceIdentification());
            }
            if (trackReport.hasTrackNumber()) {
               record.setTrackNumber(trackReport.getTrackNumber());
            }
            if (trackReport.hasSSRCode()) {
               record.setTrackMode3ACode(trackReport.getReportedSSRCode());
            }
            if (trackReport.hasTimeOfTrack()) {
               record.setTimeOfTrackInformation(trackReport.getReportedTimeOfTrack());
            }
            if (trackReport.hasReportedPosition()) {
               // The WGS84 position is passed as the report returns it; the conversion back in
               // toAsterixReport goes through toLatLongPosition.
               record.setCalculatedTrackPosition_wgs84(trackReport.getReportedPosition());
            }
            if (trackReport.hasMode5Data()) {
               // Mode 5 flags and values are passed positionally, so the argument order must match
               // the Mode5Reports constructor exactly; swapping two booleans compiles but mixes up
               // the flags.
               record.setMode5DataReports(new Mode5Reports(
                    trackReport.isMode5M5(),
                    trackReport.isMode5Id(),
                    trackReport.isMode5Da(),
                    trackReport.isMode5M1(),
                    trackReport.isMode5M2(),
                    trackReport.isMode5M3(),
                    trackReport.isMode5Mc(),
                    trackReport.isMode5X(),
                    trackReport.getMode5pmn_pin(),
                    trackReport.getMode5pmn_nat(),
                    trackReport.getMode5pmn_mis(),
                    trackReport.getMode5pos(),
                    trackReport.isMode5ga_res(),
                    trackReport.getMode5ga_ga(),
                    trackReport.getMode5em1(),
                    trackReport.getMode5tos(),
                    trackReport.isMode5xp_x5(),
                    trackReport.isMode5xp_xc(),
                    trackReport.isMode5xp_x3(),
                    trackReport.isMode5xp_x2(),
                    trackReport.isMode5xp_x1()));
            }
            if (trackReport.hasGeometricAltitude()) {
               record.setCalculatedTrackGeometricAltitude(trackReport.getReportedGeometricalAltitude());
            }
            if (trackReport.hasBarometricAltitude()) {
               // The first constructor argument is always false in this direction; only the
               // altitude comes from the report, and toAsterixReport reads back only the altitude.
               record.setCalculatedTrackBarometricAltitude(new BarometricAltitude(false, trackReport.getReportedBarometricalAltitude()));
            }
            if (trackReport.hasMeasuredFlightLevel()) {
               record.setMeasuredFlightLevel(trackReport.getReportedMeasuredFlightLevel());
            }
            if (trackReport.hasSpeed()) {
               record.setCalculatedTrackVelocity_cartesian(trackReport.getReportedSpeed());
            }
            if (trackReport.hasAcceleration()) {
               record.setCalculatedAcceleration_cartesian(trackReport.getReportedAcceleration());
            }
             if (trackReport.hasRateOfCD()) {
                record.setCalculatedROCD(trackReport.getReportedRateOfCD());
             }
            if (trackReport.hasCallsign()) {
               // The leading argument is the constant 0 for every callsign; only the callsign text
               // varies.
               record.setTargetID(new TargetID(0, trackReport.getReportedCallsign()));
            }
            if (trackReport.hasTargetSizeAndOrientation()) {
               // Arguments go in the order length, orientation, width; toAsterixReport passes them
               // to the report setter as length, width, orientation.
               record.setTargetSizeAndOrientation(new TargetSizeOrientation(
                  trackReport.getReportedTargetLength(),
                  trackReport.getReportedOrientation(),
                  trackReport.getReportedTargetWidth()));
            }

            // Maps the company label to a fleet code: "Unknown" gives 0 and the sixteen other
            // labels give 1 to 16 in the order listed. For example "Tug" gives 10. Any label not
            // listed stays at the initial 0. The labels are all different, so at most one test
            // matches even though every if is checked.
            if (trackReport.hasCompanyID()) {
               int vfl = 0;
               String strVfl = trackReport.getReportedCompanyID();

               // String.equals is exact and case-sensitive, so "fire" or "Fire " does not match
               // and falls through to code 0.
               if (strVfl.equals("Unknown")) {
                  vfl = 0;
               }
               if (strVfl.equals("ATC Equipment Maintenance")) {
                  vfl = 1;
               }
               if (strVfl.equals("Airport Maintenance")) {
                  vfl = 2;
               }
               if (strVfl.equals("Fire")) {
                  vfl = 3;
               }
               if (strVfl.equals("Bird Scarer")) {
                  vfl = 4;
               }
               if (strVfl.equals("Snow Plough")) {
                  vfl = 5;
               }
               if (strVfl.equals("Runway Sweeper")) {
                  vfl = 6;
               }
               if (strVfl.equals("Emergency")) {
                  vfl = 7;
               }
               if (strVfl.equals("Police")) {
                  vfl = 8;
               }
               if (strVfl.equals("Bus")) {
                  vfl = 9;
               }
               if (strVfl.equals("Tug")) {
                  vfl = 10;
               }
               if (strVfl.equals("Grass Cutter")) {
                  vfl = 11;
               }
               if (strVfl.equals("Fuel")) {
                  vfl = 12;
               }
               if (strVfl.equals("Baggage")) {
                  vfl = 13;
               }
               if (strVfl.equals("Catering")) {
                  vfl = 14;
               }
               if (strVfl.equals("Aircraft Maintenance")) {
                  vfl = 15;
               }
               if (strVfl.equals("Flyco")) {
                  vfl = 16;
               }

               record.setVehicleFleetID(new VehicleFleetId(vfl));
            }

            // The details object holds the items beyond the basic report. Each part is copied only
            // when its own has-check passes, so one part may be present while another is absent.
            if (trackReport.hasTrackReportDetails()) {
                TrackReportDetails reportDetails = trackReport.getTrackReportDetails();
                if (reportDetails.hasTrackStatus()) {
                    TrackReportDetails.DetailsTrackStatus ts = reportDetails.getTrackStatus();
                    // Twenty-four status values are passed positionally, so this order must match
                    // the TrackStatus constructor; toAsterixReport copies them back one getter at
                    // a time.
                    record.setTrackStatus(new TrackStatus(
                            ts.isMon(),
                            ts.isSpi(),
                            ts.isMrh(),
                            ts.getSrc(),
                            ts.isCnf(),
                            ts.isSim(),
                            ts.isTse(),
                            ts.isTsb(),
                            ts.isFpc(),
                            ts.isAff(),
                            ts.isStp(),
                            ts.isKos(),
                            ts.isAma(),
                            ts.getMd4(),
                            ts.isMe(),
                            ts.isMi(),
                            ts.getMd5(),
                            ts.isCst(),
                            ts.isPsr(),
                            ts.isSsr(),
                            ts.isMds(),
                            ts.isAds(),
                            ts.isSuc(),
                            ts.isAac()));
                }
                // The cartesian position is set as the details object holds it; toAsterixReport
                // reads it back through getPoint2D.
                if (reportDetails.hasCartesianPosition()) {
                    record.setCalculatedTrackPosition_cartesian(reportDetails.getCartesianPosition());
                }
                if (reportDetails.hasMode2Code()) {
                    record.setTrackMode2Code(reportDetails.getMode2Code());
                }
                if (reportDetails.hasModeOfMovement()) {
                    TrackReportDetails.DetailsMovementMode mom = reportDetails.getModeOfMovement();
                    // The three movement values are passed as transversal, longitudinal, then
                    // vertical.
                    record.setModeOfMovement(new ModeOfMovement(
                            mom.getTransMovement(),
                            mom.getLongMovement(),
                            mom.getVertMovement()));
                }

                if (reportDetails.hasTrackUpdateAges()) {
                    TrackReportDetails.DetailsUpdateAges ua = reportDetails.getTrackUpdateAges();
                    // Update ages are passed positionally; toAsterixReport reads them back through
                    // named getters such as getTrackAge and getMultilaterationAge.
                    record.setSystemTrackUpdateAges(new SystemTrackUpdateAges(
                            ua.getTrk(),
                            ua.getPsr(),
                            ua.getSsr(),
                            ua.getMds(),
                            ua.getAds(),
                            ua.getEs(),
                            ua.getVdl(),
                            ua.getUat(),
                            ua.getLop(),
                            ua.getMlt()));
                }

                if (reportDetails.hasTrackDataAges()) {
                    TrackReportDetails.DetailsDataAges da = reportDetails.getTrackDataAges();
                    // Thirty-five data ages are passed positionally, so this order must match the
                    // TrackDataAges constructor; the lat age fills the slot that toAsterixReport
                    // reads with getLat.
                    record.setTrackDataAges(new TrackDataAges(
                            da.getMfl(),
                            da.getMd1(),
                            da.getMd2(),
                            da.getMda(),
                            da.getMd4(),
                            da.getMd5(),
                            da.getMhg(),
                            da.getIas(),
                            da.getTas(),
                            da.getSal(),
                            da.getFss(),
                            da.getTid(),
                            da.getCom(),
                            da.getSab(),
                            da.getAcs(),
                            da.getBvr(),
                            da.getGvr(),
                            da.getRan(),
                            da.getTar(),
                            da.getTan(),
                            da.getGsp(),
                            da.getVun(),
                            da.getMet(),
                            da.getEmc(),
                            da.getLat(),
                            da.getGal(),
                            da.getPun(),
                            da.getMb(),
                            da.getIar(),
                            da.getMac(),
                            da.getMcp(),
                            da.getFms(),
                            da.getBps(),
                            da.getTal(),
                            da.getMfm()));
                }
                if (reportDetails.hasMeasuredInfo()) {
                    TrackReportDetails.DetailsMeasuredInformation mi = reportDetails.getMeasuredInfo();

                    // Codes are held as "<value> (<flag>)..." strings
                    String mcCode = mi.getModeCCode();
                    // The numeric part is everything before the first space, parsed as a double.
                    // For example "350 (Validated)" gives 350.0, valid true and garbled false. A
                    // string with no space makes substring throw StringIndexOutOfBoundsException,
                    // and a non-numeric prefix makes Double.valueOf throw NumberFormatException;
                    // neither is caught by the AsterixException handler, so both leave this
                    // method.
                    double mcVal = Double.valueOf(mcCode.substring(0,mcCode.indexOf(" ")));
                    // The Mode C validity label is "(Validated)", while the Mode 3/A test below
                    // looks for "(Valid)"; "(Valid)" with its closing parenthesis is not found
                    // inside "(Validated)", so the two labels cannot be confused.
                    boolean mcValid = (mcCode.indexOf("(Validated)") != -1);
                    boolean mcGarbled = (mcCode.indexOf("(Garbled)") != -1);

                    String m3aCode = mi.getMode3ACode();
                    // The Mode 3/A value stays a string and is not parsed. For example "7000
                    // (Valid) (Smoothed)" gives "7000" with valid and smoothed true and garbled
                    // false. The same rule applies: a string with no space throws at substring.
                    String m3aVal = m3aCode.substring(0,m3aCode.indexOf(" "));
                    boolean m3aValid = (m3aCode.indexOf("(Valid)") != -1);
                    boolean m3aGarbled = (m3aCode.indexOf("(Garbled)") != -1);
                    boolean m3aSmoothed = (m3aCode.indexOf("(Smoothed)") != -1);

                    // The sensor id, position, height and the two parsed codes are bundled with a
                    // report type built from one type value and three flags.
                    record.setMeasuredInformation(new MeasuredInformation(
                            new DataSourceID(mi.getSac(), mi.getSic()),
                            mi.getPos(),
                            mi.getHeight(),
                            new ModeCCode(mcVal, mcValid, mcGarbled),
                            new MeasuredMode3ACode(m3aVal, m3aValid, m3aGarbled, m3aSmoothed),
                            new MeasuredReportType(mi.getReportType(), mi.isReportSIM(), mi.isReportRAB(), mi.isReportTST())));
                }
                if (reportDetails.hasAircraftDerivedData()) {
                    TrackReportDetails.DetailsAircraftDerivedData add = reportDetails.getAircraftDerivedData();

                    TrackAngleRate tar;
                    // The turn indicator comes from the sign of the rate: negative gives 1,
                    // positive gives 2, zero gives 3. The rate field holds the magnitude, so -3
                    // becomes indicator 1 with rate 3.
                    if (add.getTar() < 0) {
                       tar = new TrackAngleRate(1, -add.getTar());
                    }
                    else if (add.getTar() > 0) {
                       tar = new TrackAngleRate(2, add.getTar());
                    }
                    else {
                       // A zero rate is passed unchanged, so indicator 3 always carries a rate of
                       // 0.
                       tar = new TrackAngleRate(3, add.getTar());
                    }

                    // Stays null when the details hold no MB list, and that null is passed to
                    // AircraftDerivedData unchanged; an empty list instead gives a ModeSMBData
                    // over a zero-length array.
                    ModeSMBData md = null;
                    if (add.getMb() != null) {
                        Iterator msmbData = add.getMb().iterator();
                        // The array is sized from the list before iterating, and the loop fills it
                        // by index, so items keep the list's order.
                        ModeSMBDataItem[] items = new ModeSMBDataItem[add.getMb().size()];
                        for (int i=0; msmbData.hasNext(); i++) {
                            // Every list element must be a ModeSMBDataStore; any other element
                            // type throws ClassCastException at this cast.
                            TrackReportDetails.DetailsAircraftDerivedData.ModeSMBDataStore mds = (TrackReportDetails.DetailsAircraftDerivedData.ModeSMBDataStore)msmbData.next();
                            items[i] = new ModeSMBDataItem(mds.getMbData(), mds.getBds1(), mds.getBds2());
                        }
                        md = new ModeSMBData(items);
                    }

                    // Built the same way as the MB data: null when the details hold no list,
                    // otherwise one item per change point, in list order.
                    TrajectoryIntentData tid = null;
                    if (add.getTid() != null) {
                        Iterator tcpis =  add.getTid().iterator();
                        TrajectoryIntentDataItem[] tids = new TrajectoryIntentDataItem[add.getTid().size()];
                        for (int i=0; tcpis.hasNext(); i++) {
                            // Every list element must be a TrajectoryChangePoint, or the cast
                            // throws ClassCastException.
                            TrajectoryChangePoint tcp = (TrajectoryChangePoint) tcpis.next();
                            // Eleven change point values are passed positionally, including the
                            // lat/long point, point type and time values, so their order must
                            // match the TrajectoryIntentDataItem constructor.
                            tids[i] = new TrajectoryIntentDataItem(
                                    tcp.isTca(),
                                    tcp.isNc(), 
                                    tcp.getTcp(), 
                                    tcp.getAlt(), 
                                    tcp.getLlp(), 
                                    tcp.getPointType(), 
                                    tcp.getTd(), 
                                    tcp.isTra(),
                                    tcp.isToa(),
                                    tcp.getTov(), 
                                    tcp.getTtr());
                        }
                        tid = new TrajectoryIntentData(tids);
                    }

                   // Several parts are wrapped with fixed values: SelectedAltitude takes a leading
                   // 0, FinalSSAltitude takes three false flags, and the IAR airspeed uses type 3.
                   // The only dynamic airspeed type is the IAS one. tid and md may be null here.
                   record.setAircraftDerivedData(new AircraftDerivedData(
                            add.getAdr(),
                            add.getId(),
                            add.getMhg(),
                            new AirSpeed(add.getIas_type(), add.getIas()),
                            add.getTas(),
                            new SelectedAltitude(0, add.getSal()),
                            new FinalSSAltitude(false,false,false,add.getFss()),
                            new TrajectoryIntent(
                                    new TrajectoryIntentStatus(
                                            add.isTis_nav(), 
                                            add.isTis_nvb()),tid),
                            new CommsAcasFlight(
                                    add.getComCom(), 
                                    add.getComStat(), 
                                    add.isComSsc(), 
                                    add.isComArc(), 
                                    add.isComAic(), 
                                    add.isComB1a(), 
                                    add.getComB1b()),
                            new ADSBStatus(
                                    add.getSab_ac(), 
                                    add.getSab_mn(), 
                                    add.getSab_dc(), 
                                    add.isSab_gbs(), 
                                    add.getSab_stat()),
                            add.getAcs(),
                            add.getBvr(),
                            add.getGvr(),
                            add.getRan(),
                            tar,
                            add.getTan(),
                            add.getGsp(),
                            add.getVun(),
                            new MetReport(add.getMet_ws(), add.getMet_wd(), add.getMet_tmp(), add.getMet_trb()),
                            add.getEmc(),
                            add.getPos(),
                            add.getGal(),
                            add.getPun(),
                            md,
                            new AirSpeed(3, add.getIar()),
                            add.getMac(),
                            add.getBps()));
                }
                if (reportDetails.hasFlightPlanData()) {
                    TrackReportDetails.DetailsFlightPlanData fpd = reportDetails.getFlightPlanData();

                    // This list has no null check, unlike the MB and change point lists, so flight
                    // plan data needs a non-null time list; an empty list gives a zero-length
                    // array.
                    TimeOfDepOrArrItem[] todas = new TimeOfDepOrArrItem[fpd.getTod().size()];
                    Iterator itToda =  fpd.getTod().iterator();
                    for (int i=0; itToda.hasNext(); i++) {
                        TrackReportDetails.DetailsFlightPlanData.TimeOfDA td = (TrackReportDetails.DetailsFlightPlanData.TimeOfDA)itToda.next();
                        // Each time entry passes type, day, hour, minute and second; the avs value
                        // that toAsterixReport sets on the same type is not read here.
                        todas[i] = new TimeOfDepOrArrItem(td.getTyp(), td.getDay(), td.getHor(), td.getMin(), td.getSec());
                    }

                    TimeOfDepOrArr toda = new TimeOfDepOrArr(todas);
                    // Flight plan items are wrapped into their field types: the FPPS source id,
                    // the IFPS id, the flight category, the control position and the stand status.
                    // The remaining values pass through directly.
                    record.setFlightPlanRelatedData(new FlightPlanRelatedData(
                            new DataSourceID(fpd.getSac(),fpd.getSic()),
                            fpd.getCallsign(),
                            new IFPSFlightId(fpd.getIfps_typ(),fpd.getIfps_nbr()),
                            new FPFlightCat(fpd.getFc_traffic(), fpd.getFc_rules(), fpd.getFc_rvsm(), fpd.isFc_hp()),
                            fpd.getTac(),
                            fpd.getWtc(),
                            fpd.getDep(),
                            fpd.getDst(),
                            fpd.getRds(),
                            fpd.getCfl(),
                            new ControlPosition(fpd.getCtl_centre(), fpd.getCtl_position()),
                            toda,
                            fpd.getAst(),
                            new StandStatus(fpd.getSts_emp(), fpd.getSts_avl()),
                            fpd.getStd(),
                            fpd.getSta(),
                            fpd.getPem(),
                            fpd.getPec()));
                }
                if (reportDetails.hasEstimatedAccuracy()) {
                    TrackReportDetails.DetailsEstimatedAccuracy ea = reportDetails.getEstimatedAccuracy();
                    // Eight accuracy values are passed in the order position cartesian,
                    // covariance, position WGS84, geometric altitude, barometric altitude,
                    // velocity, acceleration, then rate of climb/descent.
                    record.setEstimatedAccuracies(new EstimatedAccuracies(
                            ea.getApc(),
                            ea.getCov(),
                            ea.getApw(),
                            ea.getAga(),
                            ea.getAba(),
                            ea.getAtv(),
                            ea.getAa(),
                            ea.getArc()));
                }
                if (reportDetails.hasComposedTrackNum()) {
                    TrackReportDetails.DetailsComposedTrackNumber ctn = reportDetails.getComposedTrackNum();

                    // The list is copied into an array of the same size in iteration order; each
                    // element must be a StoredComposedTrackNumber.
                    Iterator isctns =  ctn.getTrackNums().iterator();
                    ComposedTrackNumber[] ctns = new ComposedTrackNumber[ctn.getTrackNums().size()];
                    for (int i=0; isctns.hasNext(); i++) {
                        TrackReportDetails.DetailsComposedTrackNumber.StoredComposedTrackNumber sctn = (TrackReportDetails.DetailsComposedTrackNumber.StoredComposedTrackNumber)isctns.next();
                        // The unit id comes first and the system track number second.
                        ctns[i] = new ComposedTrackNumber(sctn.getSysUnitID(),sctn.getSysTrackNum());
                    }
                    record.setComposedTrackNumbers(ctns);
                }
                
            }

        } catch (AsterixException ae) {
            // Any AsterixException thrown by a field constructor or setter ends copying here.
            // After the error is reported the method returns normally, and the partly filled
            // record stays as the held record.
            Reporter.Error("Attempted to convert invalid ADSBReport to Category 21 message.");
        }
    }

    /**
     * Builds a new TrackReport from the held record. Integer.MAX_VALUE marks an absent number and
     * null marks an absent object. Every details part is collected into one TrackReportDetails
     * that is attached at the end, even when no part was present.
     */
    public AsterixReport toAsterixReport() {
        TrackReport trackReport = new TrackReport();

        DataSourceID dsid = record.getDataSourceID();
        if (dsid != null) {
          trackReport.setDataSourceID(
                  dsid.getSystemIdentificationCode(), 
                  dsid.getSystemAreaCode());
        }
        int sid = record.getServiceID();
        // Integer.MAX_VALUE is the record's marker for a missing int value, so only a real service
        // id is copied.
        if (sid != Integer.MAX_VALUE) {
           trackReport.setServiceIdentification(sid);
        }
        int tn = record.getTrackNumber();
        if (tn != Integer.MAX_VALUE) {
           trackReport.setTrackNumber(tn);
        }
        FourDigitOctalCode tm3a = record.getTrackMode3ACode();
        if (tm3a != null) {
          trackReport.setReportedSSRCode(tm3a.toString());
        }
        // The double getters are compared against Integer.MAX_VALUE widened to 2147483647.0, so
        // only that exact value counts as missing.
        double toti = record.getTimeOfTrackInformation();
        if (toti != Integer.MAX_VALUE) {
           trackReport.setReportedTimeOfTrack(toti);
        }
        AsterixLatLongPosition pos = record.getCalculatedTrackPosition_wgs84();
        if (pos != null) {
          trackReport.setReportedPosition(pos.toLatLongPosition());
        }
        Mode5Reports m5r = record.getMode5DataReports();
        if (m5r != null) {
           // The Mode 5 position and em1 objects are dereferenced without checks, so a record
           // whose Mode 5 item lacks either one throws NullPointerException here.
           trackReport.setMode5(
                   m5r.getM5(),
                   m5r.getId(),
                   m5r.getDa(),
                   m5r.getM1(),
                   m5r.getM2(),
                   m5r.getM3(),
                   m5r.getMc(),
                   m5r.getX(),
                   m5r.getPin(),
                   m5r.getNat(),
                   m5r.getMis(),
                   m5r.getMd5Position().toLatLongPosition(),
                   m5r.getRes(),
                   m5r.getGa(),
                   m5r.getEm1().toString(),
                   m5r.getTos(),
                   m5r.getX5(),
                   m5r.getXc(),
                   m5r.getX3(),
                   m5r.getX2(),
                   m5r.getX1());
        }
        double geoAlt = record.getCalculatedTrackGeometricAltitude();
        if (geoAlt != Integer.MAX_VALUE) {
           trackReport.setReportedGeometricalAltitude(geoAlt);
        }

        BarometricAltitude baroAlt = record.getCalculatedTrackBarometricAltitude();
        if (baroAlt != null) {
          // Only the altitude is copied; the flag set in the BarometricAltitude constructor is not
          // carried back.
          trackReport.setReportedBarometricalAltitude(baroAlt.getAltitude());
        }

        double mfl = record.getMeasuredFlightLevel();
        if (mfl != Integer.MAX_VALUE) {
           trackReport.setReportedMeasuredFlightLevel(mfl);
        }
        AsterixPoint2D ctv = record.getCalculatedTrackVelocity_cartesian();
        if (ctv != null)  {
          Point2D p2d = ctv.getPoint2D();
          // The x and y of the stored point become the vector's components; the same step follows
          // for acceleration.
          Vector2D reportedSpeed = new Vector2D(p2d.x, p2d.y);
          trackReport.setReportedSpeed(reportedSpeed);
        }
        AsterixPoint2D ca = record.getCalculatedAcceleration_cartesian();
        if (ca != null)  {
          Point2D p2d = ca.getPoint2D();
          Vector2D reportedAcceleration = new Vector2D(p2d.x, p2d.y);
          trackReport.setReportedAcceleration(reportedAcceleration);
        }
        double rocd = record.getCalculatedROCD();
        if (rocd != Integer.MAX_VALUE) {
           trackReport.setReportedRateOfCD(rocd);
        }
        TargetID tid = record.getTargetID();
        if (tid != null) {
          // The callsign comes back as TargetID.toString, so its text form is whatever that class
          // produces.
          trackReport.setReportedCallsign(tid.toString());
        }
        TargetSizeOrientation tso = record.getTargetSizeAndOrientation();
        if (tso != null) {
          trackReport.setReportedTargetSizeAndOrientation(
                  tso.getLength(),
                  tso.getWidth(),
                  tso.getOrientation());
        }

        VehicleFleetId vfi = record.getVehicleFleetID();
        if (vfi != null) {
          // The company id comes back as VehicleFleetId.toString, while setReport maps labels to
          // numbers, so a round trip keeps the label only if that toString gives the label form.
          trackReport.setReportedCompanyID(vfi.toString());
        }

        // Created unconditionally and attached at the end, so the returned report always carries a
        // details object, possibly with no part set.
        TrackReportDetails details = new TrackReportDetails();
        TrackStatus trackStatus = record.getTrackStatus();
        if (trackStatus != null) {
           // The inner-class instance is created through details.new, which ties it to this
           // details object, as with the other detail parts below.
           TrackReportDetails.DetailsTrackStatus detailsTrackStatus = details.new DetailsTrackStatus();

           detailsTrackStatus.setMon(trackStatus.getMon());
           detailsTrackStatus.setSpi(trackStatus.getSpi());
           detailsTrackStatus.setMrh(trackStatus.getMrh());
           detailsTrackStatus.setSrc(trackStatus.getSrc());
           detailsTrackStatus.setCnf(trackStatus.getCnf());
           detailsTrackStatus.setSim(trackStatus.getSim());
           detailsTrackStatus.setTse(trackStatus.getTse());
           detailsTrackStatus.setTsb(trackStatus.getTsb());
           detailsTrackStatus.setFpc(trackStatus.getFpc());
           detailsTrackStatus.setAff(trackStatus.getAff());
           detailsTrackStatus.setStp(trackStatus.getStp());
           detailsTrackStatus.setKos(trackStatus.getKos());
           detailsTrackStatus.setAma(trackStatus.getAma());
           detailsTrackStatus.setMd4(trackStatus.getMd4());
           detailsTrackStatus.setMe(trackStatus.getMe());
           detailsTrackStatus.setMi(trackStatus.getMi());
           detailsTrackStatus.setMd5(trackStatus.getMd5());
           detailsTrackStatus.setCst(trackStatus.getCst());
           detailsTrackStatus.setPsr(trackStatus.getPsr());
           detailsTrackStatus.setSsr(trackStatus.getSsr());
           detailsTrackStatus.setMds(trackStatus.getMds());
           detailsTrackStatus.setAds(trackStatus.getAds());
           detailsTrackStatus.setSuc(trackStatus.getSuc());
           detailsTrackStatus.setAac(trackStatus.getAac());

           details.setTrackStatus(detailsTrackStatus);
        }
        if (record.getCalculatedTrackPosition_cartesian()!=null) {
          // The cartesian position is stored as its Point2D; a null record value leaves the
          // details position unset.
          details.setCartesianPosition(record.getCalculatedTrackPosition_cartesian().getPoint2D());
        }
        if (record.getTrackMode2Code()!=null) {
          details.setMode2Code(record.getTrackMode2Code());
        }
        ModeOfMovement modeOfMovement = record.getModeOfMovement();
        if (modeOfMovement != null) {
           TrackReportDetails.DetailsMovementMode detailsMovementMode = details.new DetailsMovementMode();

           detailsMovementMode.setTransMovement(modeOfMovement.getTrans());
           detailsMovementMode.setLongMovement(modeOfMovement.getLong());
           detailsMovementMode.setVertMovement(modeOfMovement.getVert());

           details.setModeOfMovement(detailsMovementMode);
        }

        SystemTrackUpdateAges systemTrackUpdateAges = record.getSystemTrackUpdateAges();

        if (systemTrackUpdateAges != null) {
          TrackReportDetails.DetailsUpdateAges dua = details.new DetailsUpdateAges();

          // Each age is copied by name, for example the track age into trk and the multilateration
          // age into mlt.
          dua.setTrk(systemTrackUpdateAges.getTrackAge());
          dua.setPsr(systemTrackUpdateAges.getPsrAge());
          dua.setSsr(systemTrackUpdateAges.getSsrAge());
          dua.setMds(systemTrackUpdateAges.getModesAge());
          dua.setAds(systemTrackUpdateAges.getAdsAge());
          dua.setEs(systemTrackUpdateAges.getEsAge());
          dua.setVdl(systemTrackUpdateAges.getVdlAge());
          dua.setUat(systemTrackUpdateAges.getUatAge());
          dua.setLop(systemTrackUpdateAges.getLoopAge());
          dua.setMlt(systemTrackUpdateAges.getMultilaterationAge());

          details.setTrackUpdateAges(dua);
        }

        TrackDataAges trackDataAges = record.getTrackDataAges();

        if (trackDataAges != null) {
          TrackReportDetails.DetailsDataAges dda = details.new DetailsDataAges();

            dda.setMfl(trackDataAges.getMfl());
            dda.setMd1(trackDataAges.getMd1());
            dda.setMd2(trackDataAges.getMd2());
            dda.setMda(trackDataAges.getMda());
            dda.setMd4(trackDataAges.getMd4());
            dda.setMd5(trackDataAges.getMd5());
            dda.setMhg(trackDataAges.getMhg());
            dda.setIas(trackDataAges.getIas());
            dda.setTas(trackDataAges.getTas());
            dda.setSal(trackDataAges.getSal());
            dda.setFss(trackDataAges.getFss());
            dda.setTid(trackDataAges.getTid());
            dda.setCom(trackDataAges.getCom());
            dda.setSab(trackDataAges.getSab());
            dda.setAcs(trackDataAges.getAcs());
            dda.setBvr(trackDataAges.getBvr());
            dda.setGvr(trackDataAges.getGvr());
            dda.setRan(trackDataAges.getRan());
            dda.setTar(trackDataAges.getTar());
            dda.setTan(trackDataAges.getTan());
            dda.setGsp(trackDataAges.getGsp());
            dda.setVun(trackDataAges.getVun());
            dda.setMet(trackDataAges.getMet());
            dda.setEmc(trackDataAges.getEmc());
            // The position age is read with getLat, and the same getLat value is given to setLat
            // further down.
            dda.setPos(trackDataAges.getLat());
            dda.setGal(trackDataAges.getGal());
            dda.setPun(trackDataAges.getPun());
            dda.setMb(trackDataAges.getMb());
            dda.setIar(trackDataAges.getIar());
            dda.setMac(trackDataAges.getMac());
            dda.setBps(trackDataAges.getBps());
            dda.setLat(trackDataAges.getLat());
            dda.setMcp(trackDataAges.getMcp());
            dda.setFms(trackDataAges.getFms());
            dda.setTal(trackDataAges.getTal());
            dda.setMfm(trackDataAges.getMfm());

          details.setTrackDataAges(dda);
        }

        MeasuredInformation measuredInformation = record.getMeasuredInformation();
        if (measuredInformation != null) {
          TrackReportDetails.DetailsMeasuredInformation dmi = details.new DetailsMeasuredInformation();

          DataSourceID si = measuredInformation.getSensorIdentification();
          if (si != null) {
            dmi.setSic(si.getSystemIdentificationCode());
            dmi.setSac(si.getSystemAreaCode());
          }
          dmi.setPos(measuredInformation.getMeasuredPosition());
          dmi.setHeight(measuredInformation.getMeasured3dHeight());
          // Both codes go back as their toString text, or null. setReport reads such strings by
          // splitting at the first space and searching for flag labels, so the two directions
          // agree only when toString yields that shape.
          dmi.setModeCCode((measuredInformation.getLastMeasuredModeCCode()!=null)?measuredInformation.getLastMeasuredModeCCode().toString():null);
          dmi.setMode3ACode((measuredInformation.getLastMeasuredMode3ACode()!=null)?measuredInformation.getLastMeasuredMode3ACode().toString():null);
          // The report type's four values are copied only when the type is present; otherwise dmi
          // keeps whatever defaults it starts with.
          if (measuredInformation.getReportType()!=null) {
            dmi.setReportType(measuredInformation.getReportType().getTyp());
            dmi.setReportSIM(measuredInformation.getReportType().getSim());
            dmi.setReportRAB(measuredInformation.getReportType().getRab());
            dmi.setReportTST(measuredInformation.getReportType().getTst());
          }
          details.setMeasuredInfo(dmi);
        }

        AircraftDerivedData aircraftDerivedData = record.getAircraftDerivedData();

        if (aircraftDerivedData != null) {
          TrackReportDetails.DetailsAircraftDerivedData dadd = details.new DetailsAircraftDerivedData();

          dadd.setAdr(aircraftDerivedData.getTargetAddress());
          if (aircraftDerivedData.getTargetIdentification() != null) {
            // The target identification is stored as its toString text.
            dadd.setId(aircraftDerivedData.getTargetIdentification().toString());
          }
          dadd.setMhg(aircraftDerivedData.getMagneticHeading());
          if (aircraftDerivedData.getAirspeed() != null) {
            dadd.setIas_type(aircraftDerivedData.getAirspeed().getType());
            dadd.setIas(aircraftDerivedData.getAirspeed().getSpeed());
          }
          dadd.setTas(aircraftDerivedData.getTrueAirSpeed());
          if (aircraftDerivedData.getSelectedAltitude() != null) {
            dadd.setSal(aircraftDerivedData.getSelectedAltitude().getAltitude());
          }
          if (aircraftDerivedData.getFinalStateSelectedAltitude() != null) {
            dadd.setFss(aircraftDerivedData.getFinalStateSelectedAltitude().getAltitude());
          }
          if (aircraftDerivedData.getTrajectoryIntent() != null) {
            // getStatus is dereferenced without a check, so a trajectory intent with a null status
            // throws NullPointerException here.
            dadd.setTis_nav(aircraftDerivedData.getTrajectoryIntent().getStatus().isDataAvailable());
            dadd.setTis_nvb(aircraftDerivedData.getTrajectoryIntent().getStatus().isDataValid());
          }
          
          // The change point list is set only when the record has a trajectory intent carrying
          // data, and null entries in that array are skipped.
          List tids = new ArrayList();
          TrajectoryIntent intent = aircraftDerivedData.getTrajectoryIntent();
          if (intent != null && intent.getData() != null) {
             TrajectoryIntentData tiData = intent.getData();
             // toArray gives the items in stored order; each non-null item is turned back into a
             // TrajectoryChangePoint through its own conversion.
             TrajectoryIntentDataItem[] tidia = tiData.toArray();
             for (int i = 0; i < tidia.length; i++) {
               TrajectoryIntentDataItem item = tidia[i];
               if (item != null) tids.add(item.toTrajectoryChangePoint());
             }
            dadd.setTid(tids);
          }
          if (aircraftDerivedData.getCommsAcasFlight()!=null) {
            dadd.setComCom(aircraftDerivedData.getCommsAcasFlight().getCom());
            dadd.setComStat(aircraftDerivedData.getCommsAcasFlight().getStat());
            dadd.setComSsc(aircraftDerivedData.getCommsAcasFlight().getSsc());
            dadd.setComArc(aircraftDerivedData.getCommsAcasFlight().getArc());
            dadd.setComAic(aircraftDerivedData.getCommsAcasFlight().getAic());
            dadd.setComB1a(aircraftDerivedData.getCommsAcasFlight().getB1a());
            dadd.setComB1b(aircraftDerivedData.getCommsAcasFlight().getB1b());
          }
          if (aircraftDerivedData.getAdsbStatus()!=null) {
            dadd.setSab_ac(aircraftDerivedData.getAdsbStatus().getAc());
            dadd.setSab_mn(aircraftDerivedData.getAdsbStatus().getMn());
            dadd.setSab_dc(aircraftDerivedData.getAdsbStatus().getDc());
            dadd.setSab_gbs(aircraftDerivedData.getAdsbStatus().getGbs());
            dadd.setSab_stat(aircraftDerivedData.getAdsbStatus().getStat());
          }
          dadd.setAcs(aircraftDerivedData.getAcasResolutionAdvisory());
          dadd.setBvr(aircraftDerivedData.getBarometricVerticalRate());
          dadd.setGvr(aircraftDerivedData.getGeometricVerticalRate());
          dadd.setRan(aircraftDerivedData.getRollAngle());
          if (aircraftDerivedData.getTrackAngleRate() != null) {
            // Rebuilds the signed rate from indicator and magnitude. Indicator 1 with rate 3.0
            // gives -3, 2 gives +3, and 3 gives 0. The int cast truncates toward zero, so 2.7
            // becomes 2. Any other indicator leaves tar unset.
            if (aircraftDerivedData.getTrackAngleRate().getTurnIndicator()==1) {
               dadd.setTar(0-(int)aircraftDerivedData.getTrackAngleRate().getRate());
            }
            if (aircraftDerivedData.getTrackAngleRate().getTurnIndicator()==2) {
               dadd.setTar((int)aircraftDerivedData.getTrackAngleRate().getRate());
            }
            if (aircraftDerivedData.getTrackAngleRate().getTurnIndicator()==3) {
               dadd.setTar(0);
            }
          }
          dadd.setTan(aircraftDerivedData.getTrackAngle());
          dadd.setGsp(aircraftDerivedData.getGroundSpeed());
          dadd.setVun(aircraftDerivedData.getVelocityUncertainty());
          if (aircraftDerivedData.getMetData() != null) {
            dadd.setMet_ws(aircraftDerivedData.getMetData().getWindSpeed());
            dadd.setMet_wd(aircraftDerivedData.getMetData().getWindDirection());
            dadd.setMet_tmp(aircraftDerivedData.getMetData().getTemperature());
            dadd.setMet_trb(aircraftDerivedData.getMetData().getTurbulence());
          }
          if (aircraftDerivedData.getEmitterCategory() != null) {
            // The emitter category is reduced to its value.
            dadd.setEmc(aircraftDerivedData.getEmitterCategory().getValue());
          }
          if (aircraftDerivedData.getPosition() != null) {
            // The position is converted to a lat/long position only when present.
            dadd.setPos(aircraftDerivedData.getPosition().toLatLongPosition());
          }
          dadd.setGal(aircraftDerivedData.getGeometricAltitude());
          dadd.setPun(aircraftDerivedData.getPositionUncertainty());
          // The list is set only when the enumeration is non-null; an empty enumeration still sets
          // an empty list, which setReport turns into a zero-length ModeSMBData.
          List mb = new ArrayList();
          Enumeration enumeration = aircraftDerivedData.getModeSMBData();
          if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
              // Every enumerated element must be a ModeSMBDataItem; its message and two BDS values
              // fill a store created through dadd.new.
              ModeSMBDataItem msmbd = (ModeSMBDataItem)enumeration.nextElement();
              TrackReportDetails.DetailsAircraftDerivedData.ModeSMBDataStore msds = dadd.new ModeSMBDataStore();
              msds.setMbData(msmbd.getMessage());
              msds.setBds1(msmbd.getBds1());
              msds.setBds2(msmbd.getBds2());
              mb.add(msds);
            }
            dadd.setMb(mb);
          }

          if (aircraftDerivedData.getIndicatedAirspeed() != null) {
            // Only the speed of the IAR airspeed is copied; its type, fixed at 3 by setReport, is
            // not stored.
            dadd.setIar(aircraftDerivedData.getIndicatedAirspeed().getSpeed());
          }
          dadd.setMac(aircraftDerivedData.getMachNumber());
          dadd.setBps(aircraftDerivedData.getBarometricPressureSetting());

          details.setAircraftDerivedData(dadd);
        }
        FlightPlanRelatedData flightPlanRelatedData = record.getFlightPlanRelatedData();

        if (flightPlanRelatedData != null) {
          TrackReportDetails.DetailsFlightPlanData dfpd = details.new DetailsFlightPlanData();

          // Each group of flight plan values is copied only when its wrapper is non-null; the
          // plain values are copied as they are, including null.
          if (flightPlanRelatedData.getFppsIdTag() != null) {
            dfpd.setSic(flightPlanRelatedData.getFppsIdTag().getSystemIdentificationCode());
            dfpd.setSac(flightPlanRelatedData.getFppsIdTag().getSystemAreaCode());
          }
          dfpd.setCallsign(flightPlanRelatedData.getCallsign());
          if (flightPlanRelatedData.getIfpsFlightId() != null) {
            dfpd.setIfps_typ(flightPlanRelatedData.getIfpsFlightId().getTyp());
            dfpd.setIfps_nbr(flightPlanRelatedData.getIfpsFlightId().getNbr());
          }
          if (flightPlanRelatedData.getFlightCategory() != null) {
            dfpd.setFc_traffic(flightPlanRelatedData.getFlightCategory().getTraffic());
            dfpd.setFc_rules(flightPlanRelatedData.getFlightCategory().getFlightRules());
            dfpd.setFc_rvsm(flightPlanRelatedData.getFlightCategory().getRvsm());
            dfpd.setFc_hp(flightPlanRelatedData.getFlightCategory().isHighPriority());
          }
          dfpd.setTac(flightPlanRelatedData.getTypeOfAircraft());
          dfpd.setWtc(flightPlanRelatedData.getWakeTurbulenceCategory());
          dfpd.setDep(flightPlanRelatedData.getDepartureAirport());
          dfpd.setDst(flightPlanRelatedData.getDestinationAirport());
          dfpd.setRds(flightPlanRelatedData.getRunwayDesignation());
          dfpd.setCfl(flightPlanRelatedData.getCurrentClearedFlightLevel());
          if (flightPlanRelatedData.getCurrentControlPosition() != null) {
            dfpd.setCtl_centre(flightPlanRelatedData.getCurrentControlPosition().getCentre());
            dfpd.setCtl_position(flightPlanRelatedData.getCurrentControlPosition().getPosition());
          }
          // The time list is set only when the enumeration is non-null; each entry also carries
          // avs, which the other direction does not read.
          List tod = new ArrayList();
          Enumeration enumeration = flightPlanRelatedData.getTimeOfDepartureOrArrival();
          if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
              TimeOfDepOrArrItem toad = (TimeOfDepOrArrItem) enumeration.nextElement();
              TrackReportDetails.DetailsFlightPlanData.TimeOfDA toda = dfpd.new TimeOfDA();
              toda.setTyp(toad.getTyp());
              toda.setDay(toad.getDay());
              toda.setHor(toad.getHours());
              toda.setMin(toad.getMinutes());
              toda.setAvs(toad.getAvs());
              toda.setSec(toad.getSeconds());
              tod.add(toda);
            }
            dfpd.setTod(tod);
          }
          dfpd.setAst(flightPlanRelatedData.getAircraftStand());
          if (flightPlanRelatedData.getStandStatus() != null) {
            dfpd.setSts_emp(flightPlanRelatedData.getStandStatus().getEmp());
            dfpd.setSts_avl(flightPlanRelatedData.getStandStatus().getAvl());
          }
          dfpd.setStd(flightPlanRelatedData.getStandardInstrumentDeparture());
          dfpd.setSta(flightPlanRelatedData.getStandardInstrumentArrival());
          // getPEMode3A is dereferenced without a check, so flight plan data without that value
          // throws NullPointerException here.
          dfpd.setPem(flightPlanRelatedData.getPEMode3A().toString());
          dfpd.setPec(flightPlanRelatedData.getPECallsign());

          details.setFlightPlanData(dfpd);
        }

        EstimatedAccuracies estimatedAccuracies = record.getEstimatedAccuracies();

        if (estimatedAccuracies != null) {
          TrackReportDetails.DetailsEstimatedAccuracy dea = details.new DetailsEstimatedAccuracy();

          // Each accuracy wrapper is unwrapped to its Point2D or lat/long form, and a null wrapper
          // gives null in the details.
          dea.setApc((estimatedAccuracies.getEstimatedAccuracyOfTrackPosCartesian() != null)?estimatedAccuracies.getEstimatedAccuracyOfTrackPosCartesian().getPoint2D():null);
          dea.setCov(estimatedAccuracies.getXyCovarianceComponent());
          dea.setApw((estimatedAccuracies.getEstimatedAccuracyOfTrackPosWGS84() != null)?estimatedAccuracies.getEstimatedAccuracyOfTrackPosWGS84().getLatLongPosition():null);
          dea.setAga(estimatedAccuracies.getEstimatedAccuracyOfCalcTrackGeometricAltitude());
          dea.setAba(estimatedAccuracies.getEstimatedAccuracyOfCalcTrackBarometricAltitude());
          dea.setAtv((estimatedAccuracies.getEstimatedAccuracyOfTrackVelocityCartesian() != null)?estimatedAccuracies.getEstimatedAccuracyOfTrackVelocityCartesian().getPoint2D():null);
          dea.setAa((estimatedAccuracies.getEstimatedAccuracyOfAcceleration() != null)?estimatedAccuracies.getEstimatedAccuracyOfAcceleration().getPoint2D():null);
          dea.setArc(estimatedAccuracies.getEstimatedAccuracyOfROCD());

          details.setEstimatedAccuracy(dea);
        }

        ComposedTrackNumbers composedTrackNumbers = record.getComposedTrackNumbers();

        if (composedTrackNumbers != null) {
          TrackReportDetails.DetailsComposedTrackNumber dctn = details.new DetailsComposedTrackNumber();
          List trackNums = new ArrayList();
          // Entries are copied in enumeration order; each must be a ComposedTrackNumber, and its
          // track number and unit id fill a stored entry.
          Enumeration enumeration = composedTrackNumbers.elements();
          while (enumeration.hasMoreElements()) {
            ComposedTrackNumber ctn = (ComposedTrackNumber)enumeration.nextElement();
            TrackReportDetails.DetailsComposedTrackNumber.StoredComposedTrackNumber sctn = dctn.new StoredComposedTrackNumber();
            sctn.setSysTrackNum(ctn.getSystemTrackNum());
            sctn.setSysUnitID(ctn.getSystemUnitId());
            trackNums.add(sctn);
          }
          dctn.setTrackNums(trackNums);
          details.setComposedTrackNum(dctn);
        }

        // The details object is attached last, after all its parts are set, so the report gets
        // every part gathered above.
        trackReport.setArtasDetails(details);
        
        return trackReport;

    }

    /**
     * Wraps only the held record in a new message on each call. If addRecord throws
     * AsterixException, the error is reported with the exception and null is returned instead of a
     * message.
     */
    public AsterixMessage toAsterixMessage() {
        AsterixMessage message = new AsterixMessage();
        try {
            message.addRecord(this.record);
        } catch (AsterixException ae) {
            Reporter.Error("Attempted to add an invalid Category 62 record to a message.", ae);
            return null;
        }
        return message;
    }

}
