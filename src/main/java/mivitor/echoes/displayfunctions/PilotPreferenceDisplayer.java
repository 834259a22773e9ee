package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Shows pilot preference fields only when the flight has a pilot preference report.
 */
public class PilotPreferenceDisplayer implements AwsFieldDisplayer
{
    private Flight flight;
    /**
     * When true, the report must also carry a performance envelope.
     */
    private boolean withPerformanceEnvelope;

    public PilotPreferenceDisplayer(Flight flight, boolean withPerformanceEnvelope)
    {
        this.flight = flight;
        this.withPerformanceEnvelope = withPerformanceEnvelope;
    }

    public boolean canDisplay(AwsGenericButton Field, boolean Opaque)
    {
        /* If there is no report, don't display anything. */
        if (flight.getPilotPreferenceReport() == null)
            return false;

        /**
         * If only displaying where an envelope is present, check
         * that one exists.
         */
        if (withPerformanceEnvelope && flight.getPilotPreferenceReport().performanceEnvelope == null)
            return false;

        return true;
    }
}
