/*
 * Rates a flight's vertical risk for a conflict against another flight's.
 */
package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;

public interface VerticalRisk
{
	void initialise(Flight flight);

	int getVerticalRiskLevel(Conflict conflict, VerticalRisk otherVerticalRisk);
}
