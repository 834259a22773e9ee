/*
 * Draws a line in the mis-identification colour between a subject aircraft symbol and the symbol
 * of the target its pilot reported. It keeps both flights so callers can compare the drawn target
 * with the current report.
 */
package mivitor.graphics.asas.link;

import atc.common.asas.AsasDefaults;
import atc.fm.entity.Flight;

import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.AwsLink;

/**
 * Displays a warning ASAS link on the PVD.
 */
public class AsasWarningLink extends AwsLink
{
    private Flight subjectFlight;
    private Flight targetFlight;

    public AsasWarningLink(AircraftSymbol acSymbol, AircraftSymbol targetAcSymbol)
    {
        super(acSymbol);
        setEndWindow(targetAcSymbol);

        subjectFlight = (Flight) acSymbol.getEntity();
        targetFlight = (Flight) targetAcSymbol.getEntity();
    }

    /**
     * Styling is applied only once the underlying link is initialised, after the base validation.
     * It turns off the readout.
     */
    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            setBackground(AsasDefaults.MIS_IDENT_LINK_COLOUR);
            setCircle(0,AsasDefaults.MIS_IDENT_LINK_COLOUR);
            getReadoutConfigurer().setReadoutRequired(false);
            setModal      	  (false);
            // Keeps the line non-modal and does not consume events.
            setConsumeEvent   (false);
        }

    }

    public Flight getSubjectFlight()
    {
        return subjectFlight;
    }

    public Flight getTargetFlight()
    {
        return targetFlight;
    }

}
