package vallelio.asterixmessages.cat21.v023;

import atc.adsb.entity.ADSBReport;
import atc.common.asterix.AsterixReport;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.fields.fixed.LinkTechnologyIndicator;

import gsdk.utilities.Reporter;

/**
 * This adapter utilized the base Cat 21 v0.20 adapter, but provides the capability
 * to translate the Link Technology Indicator field.
 *
 * @see <code>vallelio.asterixmessages.cat21.v020.Cat21Adapter</code>
 */
public class Cat21Adapter extends vallelio.asterixmessages.cat21.v020.Cat21Adapter
{
    
    /**
     * The record instance being exported or imported.
     */
    private Cat21Record record;

    /**
     * Sets the record to be exported or imported.
     *
     *@param rec the record.
     */
    public void setRecord(AsterixRecord rec)
    {

        // Any other record type, including a v0.20 record, is rejected and the record held before
        // stays in place.
        if (rec instanceof Cat21Record)
        {
            record = (Cat21Record) rec;
        }
        else
            Reporter.Error("Invalid asterix record conversion - not of type 21, v0.23.");

        
    }

    /**
     * Sets the report to be imported.
     * 
     *@param report the report.
     */
    public void setReport(AsterixReport report)
    {

        // The base adapter translates the v0.20 fields first; this class only adds the Link
        // Technology Indicator on top of that.
        super.setReport(report);

        // Reports that are not ADS-B are left to the base adapter alone, and this class's record
        // is not replaced.
        if (report instanceof ADSBReport)
        {
            ADSBReport tempADSBRep = (ADSBReport) report;
            
            // additive specification
            record = new Cat21Record();

            try
            {
                // The indicator is set only when the report carries one; otherwise it stays null
                // and toAsterixReport skips it.
                if (tempADSBRep.hasLti())
                    record.setLinkTechIndicator(new LinkTechnologyIndicator(
                            tempADSBRep.isLtiCdti(),
                            tempADSBRep.isLtiModeSSq(),
                            tempADSBRep.isLtiUAT(),
                            tempADSBRep.isLtiVDL4(),
                            tempADSBRep.isLtiOther()));
            }
            catch (AsterixException e)
            {
                // A rejected indicator is reported, and the fresh record is kept without it.
                Reporter.Error("Attempted to convert invalid ADSBReport to Category 21 message (v0.23).", e);
            }
        }

    }

    /**
     * Converts this record to an ADSBReport object.
     *
     * @return the ADSBReport object containing this record's values.
     */
    public AsterixReport toAsterixReport()
    {

        // start with v020 translation.
        ADSBReport report = (ADSBReport) super.toAsterixReport();
        
        LinkTechnologyIndicator lti = record.getLinkTechIndicator();
        
        // A null indicator leaves the report exactly as the base translation produced it.
        if (lti != null)
        {
            report.setLti(lti.isCDTIUsed(),
                        lti.isModeSExtendedSquitterUsed(),
                        lti.isUatUsed(),
                        lti.isVdlMode4Used(),
                        lti.isOtherTechnologyUsed());
        }
        
        return report;

    }

}
