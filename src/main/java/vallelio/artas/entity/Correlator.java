package vallelio.artas.entity;

import atc.tisb.entity.FusedFlight;

/**
 * Implementations map a TrackIdentity to the FusedFlight it belongs to.
 */
public interface Correlator
{
    // Retrieves a FusedFlight from an arbitrary TrackIdentity
    public FusedFlight retrieveFlight(TrackIdentity trackID);
}
