/*
 * Flight identity contract on top of a mobile entity. It adds the callsign accessor and shared
 * constants for flight plan tags, the two special frequency markers and the civil and military
 * category codes.
 */
package atc.common.entity;

import gsdk.entity.MobileEntity;

public interface FlightIdentity
extends MobileEntity
{
    public static final String WORKING_TAG = "WORKING";
    public static final String ALL_WORKING_TAGS = "WORKING*";
    public static final String INITIAL_TAG = "INITIAL";
    public static final String GROUND_TAG = "GROUND";
    public static final String PROPOSAL_TAG = "PROPOSAL";
    public static final String AIRCRAFT_TAG = "AIRCRAFT";
    public static final String LIVE_TAG = "LIVE";
    public static final String MILITARY_TAG = "MILITARY";
    public static final String GROUND_FORECAST_TAG = "GROUND_FORECAST";
    public static final String AIRCRAFT_FORECAST_TAG = "AIRCRAFT_FORECAST";
    public static final String ORIGINAL_SYSTEM_TAG = "ORIGINAL_SYSTEM";

    // Special frequency values
    public static final double NULL_FREQUENCY = -1.;
    public static final double DEFAULT_FREQUENCY = -2.;

    // Flight categories
    public static final int CIVIL = 0;
    public static final int MILITARY = 1;
    /**
     * CIVIL_AND_MILITARY has its own code, 2. It is not the sum or bitwise OR of CIVIL and
     * MILITARY, which are 0 and 1.
     */
    public static final int CIVIL_AND_MILITARY = 2;

    /**
     * Returns the callsign associated with a given flight.
     *
     * @return The callsign associated with a given flight.
     */
    public String getCallsign();
}
