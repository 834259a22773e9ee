package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;
import atc.stca.entity.ShortTermConflict;

import gsdk.entity.EntityList;
import gsdk.utilities.Constants;

/* the assert mechanism for STCA is slightly different to other assertions,
   where if we don't expect a conflict, we say that the closest approach distance
   will be noSTCADefaultValue = -99999nm
   this is so that 1 condition is used to detect whether the closest approach falls within
   the expected STCA tolerance
   if the detected closest approach is -99999, the tolerance will not pass, and tests
   which expect a STCA shoot not pass.
*/
public class STCAAssertion extends CWPAssertion
{

    //the two callsigns involved in the potential conflict
	private String callsignTwo;
	private String callsignOne;
    //the minimum separation expected
    private double expectedMinSeperation;
    //a default value assigned to expectedMinSeperation in the case that no
    //conflict is expected for the two flights
    private double noSTCADefaultValue =-99999;

    /**
     * The tolerance is kept by the base class and read back in validate.
     */
    public STCAAssertion( String callsignOne,String callsignTwo,double expectedMinSeperation, double minSeperationTolerance)
    {
        this.callsignOne = callsignOne;
        this.callsignTwo = callsignTwo;
        this.expectedMinSeperation = expectedMinSeperation;
        setTolerance(minSeperationTolerance);
    }


    @Override
    public void validate()
    {

    	boolean conflictFound = false;

        Flight flightOne = getFlight(callsignOne);

        if (flightOne != null)
        {
            EntityList flightsInConflict = flightOne.getShortTermConflicts();

            // The pair may be stored in either track order, so both orders are matched, and the
            // first match ends the search.
            for(int i=0;i < flightsInConflict.getSize() ; i++ )
            {
                ShortTermConflict stc = (ShortTermConflict)flightsInConflict.getEntity(i);

                if (callsignOne.equals(stc.getTrack1().getCallsign()) && callsignTwo.equals(stc.getTrack2().getCallsign()))
                {
                    // Closest approach is held in metres and converted to nautical miles before
                    // comparing with the expected separation.
                    assertEqualsWithinTolerance(expectedMinSeperation, Constants.convertMetresToNauticalMiles(stc.getClosestApproach()),getTolerance(), "STCA closest approach " );
               	 conflictFound = true;
               	 break;
                }
                else if (callsignTwo.equals(stc.getTrack1().getCallsign()) && callsignOne.equals(stc.getTrack2().getCallsign()))
                {
               	 assertEqualsWithinTolerance(expectedMinSeperation, Constants.convertMetresToNauticalMiles(stc.getClosestApproach()), getTolerance(), "STCA closest approach " );
               	 conflictFound = true;
               	 break;
                }
            }
            // If no conflict is found, the test passes only when expectedMinSeperation was given
            // as exactly -99999. Any other expected value fails here.
            if (!conflictFound)
            {
            	//if we didn't find a STCA in the flight's STCA list, this may be ok
            	//if expectedMinSeperation = noSTCADefaultValue
            	assertEqual(expectedMinSeperation, noSTCADefaultValue,"no stca found between flight " + callsignOne + " and flight " + callsignTwo);
            }
        }else
        {
        	markFailed("Flight " + callsignOne + " not found");
        }
    }
}
