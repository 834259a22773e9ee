/*
 * Converts Category 21 data in both directions between a Cat21Record and an ADSBReport, and wraps
 * the record in an AsterixMessage. setRecord and setReport fill the single record field, and
 * toAsterixReport and toAsterixMessage read from it, so one setter must succeed before either
 * conversion is used. From report to record, an item is copied only when the report's matching
 * has-flag is set. From record to report, an item is copied only when the getter does not return
 * an absent marker: null for objects, or Integer.MAX_VALUE for ints, written as 2.147483647E09 for
 * doubles. Errors are sent to Reporter rather than thrown.
 */
package vallelio.asterixmessages.cat21.v020;

import atc.adsb.entity.ADSBReport;
import atc.adsb.entity.TrajectoryChangePoint;
import atc.common.asterix.AsterixReport;

import torretec.utilities.Speed;

import vallelio.asterixmessages.AsterixAdapter;
import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.SixBitString;
import vallelio.asterixmessages.fields.compound.MetReport;
import vallelio.asterixmessages.fields.compound.TrajectoryIntent;
import vallelio.asterixmessages.fields.extending.RateOfTurnTI;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.EmitterCategory;
import vallelio.asterixmessages.fields.fixed.FigureOfMerit;
import vallelio.asterixmessages.fields.fixed.FinalSSAltitude;
import vallelio.asterixmessages.fields.fixed.GroundVector;
import vallelio.asterixmessages.fields.fixed.LinkTechnologyIndicator;
import vallelio.asterixmessages.fields.fixed.SelectedAltitude;
import vallelio.asterixmessages.fields.fixed.TargetReportDescriptor;
import vallelio.asterixmessages.fields.fixed.TargetStatus;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentDataItem;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentStatus;
import vallelio.asterixmessages.fields.repetitive.TrajectoryIntentData;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class Cat21Adapter implements AsterixAdapter {
    /**
     * This is shared by every method, replaced by each successful setter call, and null until the
     * first one.
     */
    private Cat21Record record;

    @Override
    public void setRecord(AsterixRecord record) {
        // A null or other kind of record is reported, and any record already held stays in place.
        if (record instanceof Cat21Record) {
            this.record = (Cat21Record) record;
        } else {
            Reporter.Error("Invalid asterix record conversion - not of type 21, v0.20.");
        }
    }

    @Override
    public void setReport(AsterixReport report) {
        // A null report fails this test as well and is reported as incompatible.
        if (report instanceof ADSBReport) {
            ADSBReport adsbReport = (ADSBReport) report;
            // The new record is assigned before it is filled. If an item fails, the record keeps
            // only the items set before that failure.
            this.record = new Cat21Record();
            try {
                if (adsbReport.hasGeometricAltitude()) {
                    record.setGeometricAltitude(adsbReport.getGeometricAltitude());
                }
                if (adsbReport.hasFlightLevel()) {
                    record.setFlightLevel(adsbReport.getFlightLevel());
                }

                if (adsbReport.hasPosition()) {
                    record.setPositionWGS84(adsbReport.getPosition());
                }

                if (adsbReport.hasTimeOfDay()) {
                    record.setTimeOfDay(adsbReport.getTimeOfDay());
                }

                if (adsbReport.hasDataSourceID()) {
                    // The data source item is built from the system area code and the system
                    // identification code.
                    record.setDataSourceID(new DataSourceID(adsbReport.getSystemAreaCode(), adsbReport.getSystemIdentificationCode()));
                }
                if (adsbReport.hasEmitterCategory()) {
                    record.setEmitterCategory(adsbReport.getEmitterCategory());
                }
                if (adsbReport.hasFom()) {
                    // The four figure-of-merit parts are passed in the order ACAS, MNA, DC, PA.
                    record.setFigureOfMerit(new FigureOfMerit(adsbReport.getFomACAS(), adsbReport.getFomMNA(), adsbReport.getFomDC(), adsbReport.getFomPA()));
                }
                if (adsbReport.hasTargetAddress()) {
                    record.setTargetAddress(adsbReport.getTargetAddress());
                }
                if (adsbReport.hasTargetStatus()) {
                    record.setTargetStatus(adsbReport.getTargetStatus());
                }
                if (adsbReport.hasTrajectoryIntent()) {
                    List tcpsList = adsbReport.getTrajectoryIntent();
                    // A null list skips the item even though the flag is set. An empty list still
                    // sets an intent, with zero data items.
                    if (tcpsList != null) {
                        TrajectoryIntentDataItem[] tids = new TrajectoryIntentDataItem[tcpsList.size()];
                        TrajectoryChangePoint tcp;
                        for (int i = 0; i < tcpsList.size(); i++) {
                            tcp = (TrajectoryChangePoint) tcpsList.get(i);
                            // Items keep the list's order, so change point i becomes data item i.
                            // Each item receives all eleven values of its change point.
                            tids[i] = new TrajectoryIntentDataItem(tcp.isTca(), tcp.isNc(), tcp.getTcp(), tcp.getAlt(), tcp.getLlp(), tcp.getPointType(), tcp.getTd(), tcp.isTra(), tcp.isToa(), tcp.getTov(), tcp.getTtr());
                        }
                        TrajectoryIntentData tid = new TrajectoryIntentData(tids);
                        // The status subfield is always built from two true flags, whatever the
                        // report holds.
                        record.setTrajectoryIntent(new TrajectoryIntent(new TrajectoryIntentStatus(true, true), tid));
                    }
                }
                if (adsbReport.hasTimeOfDayAccuracy()) {
                    record.setTimeOfDayAccuracy(adsbReport.getTimeOfDayAccuracy());
                }
                if (adsbReport.hasTargetReport()) {
                    record.setTargetReportDescriptor(new TargetReportDescriptor(adsbReport.isTargetReportDcr(), adsbReport.isTargetReportGbs(), adsbReport.isTargetReportSim(), adsbReport.isTargetReportTst(), adsbReport.isTargetReportRab(), adsbReport.isTargetReportSaa(), adsbReport.isTargetReportSpi(), adsbReport.getTargetReportAtp(), adsbReport.getTargetReportArc()));
                }
                if (adsbReport.hasVelocityAccuracy()) {
                    record.setVelocityAccuracy(adsbReport.getVelocityAccuracy());
                }
                if (adsbReport.hasIntSelectedAlt()) {
                    record.setIntermediateSSAltitude(new SelectedAltitude(adsbReport.getIntSelectedAltSource(), adsbReport.getIntSelectedAlt()));
                }
                if (adsbReport.hasTas()) {
                    record.setTrueAirSpeed(adsbReport.getTas());
                }
                if (adsbReport.hasFinalSelectedAlt()) {
                    record.setFinalSSAltitude(new FinalSSAltitude(adsbReport.isFinalSelectedAltMv(), adsbReport.isFinalSelectedAltAh(), adsbReport.isFinalSelectedAltAm(), adsbReport.getFinalSelectedAlt()));
                }
                if (adsbReport.hasAirSpeed()) {
                    // The air speed is rebuilt from the report's Speed object, with the type first
                    // and the value second.
                    record.setAirSpeed(new AirSpeed(adsbReport.getAirSpeed().getSpeedType(), adsbReport.getAirSpeed().getSpeed()));
                }
                if (adsbReport.hasMagHeading()) {
                    record.setMagneticHeading(adsbReport.getMagHeading());
                }
                if (adsbReport.hasBaroVR()) {
                    record.setBarometricVerticalRate(adsbReport.getBaroVR());
                }
                if (adsbReport.hasGeoVR()) {
                    record.setGeometricVerticalRate(adsbReport.getGeoVR());
                }
                if (adsbReport.hasRollAng()) {
                    record.setRollAngle(adsbReport.getRollAng());
                }
                if (adsbReport.hasGroundVec()) {
                    record.setGroundVector(new GroundVector(adsbReport.getGroundVecGs(), adsbReport.getGroundVecTa()));
                }
                if (adsbReport.hasRot()) {
                    record.setRateOfTurn(new RateOfTurnTI(adsbReport.getRotIndic(), adsbReport.getRot()));
                }
                if (adsbReport.hasLti()) {
                    record.setLinkTechIndicator(new LinkTechnologyIndicator(adsbReport.isLtiModeSSq(), adsbReport.isLtiUAT(), adsbReport.isLtiVDL4(), adsbReport.isLtiOther()));
                }
                if (adsbReport.hasMetReport()) {
                    record.setMetReport(new MetReport(adsbReport.getWindSpeed(), adsbReport.getWindDir(), adsbReport.getTemp(), adsbReport.getTurbulence()));
                }
                if (adsbReport.hasTargetIdentification()) {
                    record.setTargetIdentification(adsbReport.getTargetIdentification());
                }
            } catch (AsterixException e) {
                Reporter.Error("Attempted to convert invalid ADSBReport to Category 21 message.", e);
            }
        } else {
            Reporter.Error("Attempted to convert an incompatible asterix report to a Category 21 message.");
        }
    }

    @Override
    public AsterixReport toAsterixReport() {
        // record is dereferenced directly below, so calling this before any setter has succeeded
        // throws a NullPointerException.
        ADSBReport report = new ADSBReport();

        // Target Identification
        SixBitString tid = record.getTargetID();
        // The six-bit encoded identification is passed on in its string form.
        if (tid != null) report.setTargetIdentification(tid.toString());

        // Geometric Altitude and Flight Level
        double geoAlt = record.getGeometricAltitude();
        // 2.147483647E09 is Integer.MAX_VALUE as a double and is treated as "absent". Any other
        // value, including 0, is copied.
        if (geoAlt != 2.147483647E09) report.setGeometricAltitude(geoAlt);

        double fl = record.getFlightLevel();
        if (fl != 2.147483647E09) report.setFlightLevel(fl);

        // Position in WGS-84
        AsterixLatLongPosition pos = record.getPositionWGS84();
        // The record's position is converted to the report's latitude/longitude type before it is
        // set.
        if (pos != null) report.setPosition(pos.toLatLongPosition());

        // Time of Day
        double tod = record.getTimeOfDay();
        if (tod != 2.147483647E09) report.setTimeOfDay(tod);

        // Data source
        DataSourceID dataSourceID = record.getDataSourceID();
        if (dataSourceID != null) report.setDataSourceID(dataSourceID.getSystemAreaCode(), dataSourceID.getSystemIdentificationCode());

        // Emitter Category
        EmitterCategory ec = record.getEmitterCategory();
        if (ec != null) report.setEmitterCategory(ec.getValue());

        // Figure of Merit
        FigureOfMerit figureOfMerit = record.getFigureOfMerit();
        if (figureOfMerit != null) report.setFomACAS(figureOfMerit.getAc(), figureOfMerit.getDc(), figureOfMerit.getMn(), figureOfMerit.getPa());

        // Target Address
        String ta = record.getTargetAddress();
        if (ta != null) report.setTargetAddress(ta);

        // TargetStatus
        TargetStatus tStatus = record.getTargetStatus();
        if (tStatus != null) report.setTargetStatus(tStatus.getValue());

        // TrajectoryIntent
        List trajectoryIntent = new ArrayList();
        TrajectoryIntent intent = record.getTrajectoryIntent();

        if (intent != null) {
            TrajectoryIntentData data = intent.getData();
            if (data != null) {
                Enumeration enumeration = data.elements();
                while (enumeration.hasMoreElements()) {
                    TrajectoryIntentDataItem item = (TrajectoryIntentDataItem) enumeration.nextElement();
                    // Null data items are dropped, and the rest keep their order.
                    if (item != null) trajectoryIntent.add(item.toTrajectoryChangePoint());
                }
            }
            report.setTrajectoryIntent(trajectoryIntent);
        }

        // Time of Day Accuracy
        double toda = record.getTimeOfDayAccuracy();
        if (toda != 2.147483647E09) report.setTimeOfDayAccuracy(toda);

        // Target Report Descriptor
        TargetReportDescriptor trd = record.getTargetReportDescriptor();
        if (trd != null) report.setTargetReport(
                trd.getArc(),
                trd.getAtp(),
                trd.getDcr(),
                trd.getGbs(),
                trd.getRab(),
                trd.getSaa(),
                trd.getSim(),
                trd.getSpi(),
                trd.getTst()
        );

        // Velocity Accuracy Indicator
        int va = record.getVelocityAccuracy();
        // Integer items use Integer.MAX_VALUE itself as their absent marker.
        if (va != Integer.MAX_VALUE) report.setVelocityAccuracy(va);

        // ISA
        SelectedAltitude isa = record.getIntermediateSSAltitude();
        if (isa != null) report.setIntSelectedAlt(isa.getSource(), isa.getAltitude());

        // True Air Speed
        int tas = record.getTrueAirSpeed();
        if (tas != Integer.MAX_VALUE) report.setTas(tas);

        // FSA
        FinalSSAltitude fsa = record.getFinalSSAltitude();
        if (fsa != null) report.setFinalSelectedAlt(fsa.getManageVerticalModeActive(), fsa.getAltitudeHoldModeActive(), fsa.getApproachModeActive(), fsa.getAltitude());

        // Air Speed
        AirSpeed as = record.getAirSpeed();
        // Speed is built with the value first and the type second, the reverse of the AirSpeed
        // constructor's order in setReport.
        if (as != null) report.setAirSpeed(new Speed(as.getSpeed(), as.getType()));

        // Magnetic Heading
        double mh = record.getMagneticHeading();
        if (mh != 2.147483647E09) report.setMagHeading(mh);

        // Barometric Vertical Rate
        double bvr = record.getBarometricVerticalRate();
        if (bvr != 2.147483647E09) report.setBaroVR(bvr);

        // Geometric Vertical Rate
        double gvr = record.getGeometricVerticalRate();
        if (gvr != 2.147483647E09) report.setGeoVR(gvr);

        // Roll Angle
        double ra = record.getRollAngle();
        if (ra != 2.147483647E09) report.setRollAng(ra);

        // Ground Vector
        GroundVector gv = record.getGroundVector();
        if (gv != null) report.setGroundVec(gv.getGroundSpeed(), gv.getTrackAngle());

        // Rate of Turn
        RateOfTurnTI rotI = record.getRateOfTurn();
        if (rotI != null) report.setRot(rotI.getTi(), rotI.getRateOfTurn());

        // Link Technology Indicator
        LinkTechnologyIndicator lti = record.getLinkTechIndicator();
        if (lti != null) report.setLti(lti.isModeSExtendedSquitterUsed(), lti.isUatUsed(), lti.isVdlMode4Used(), lti.isOtherTechnologyUsed());

        // Met Report
        MetReport met = record.getMetReport();
        if (met != null) report.setMetReport(met.getWindSpeed(), met.getWindDirection(), met.getTemperature(), met.getTurbulence());

        // Items absent from the record are left unset on the report, so its has-flags stay false
        // for them.
        return report;
    }

    @Override
    public AsterixMessage toAsterixMessage() {
        // Each call builds a new message that holds only the current record.
        AsterixMessage message = new AsterixMessage();
        try {
            message.addRecord(record);
            return message;
        } catch (AsterixException ae) {
            // If addRecord rejects the record, the error is reported and null is returned, so
            // callers need to check for null.
            Reporter.Error("Attempted to add an invalid Category 21 record to a message.", ae);
            return null;
        }
    }

}
