/*
 * Keeps at most one state vector per callsign, in a list created on the first add. Lookups and
 * size treat a missing list as empty and return null or 0.
 */
package atc.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateVectorList implements Serializable
{
	private List stateVectors;


	/** Creates a list sharing the StateVectors of the given list
	 */
	public StateVectorList(StateVectorList stateVectorList)
	{
		// When the other list already exists, both objects share that storage, so additions
		// through either one show in both.
		stateVectors = stateVectorList.stateVectors;
	}

	public StateVectorList()
	{}



	public void addStateVector(StateVector newState)
	{
		if (stateVectors == null)
		{
			stateVectors = new ArrayList();
		}

		// Scans backwards so that removing an entry does not shift indexes still to be checked.
		for (int i = stateVectors.size() - 1; i >= 0; i--)
		{
			StateVector SV = (StateVector) stateVectors.get(i);
			if (SV.getCallsign().equals(newState.getCallsign()))
			{
				// this StateVector is a duplicate, delete it
				stateVectors.remove(i);
			}
		}

		// add the StateVector
		stateVectors.add(newState);
	}

	public StateVector getStateVector(int index)
	{
		if (stateVectors == null)
		{
			return null;
		}
		return ((StateVector) stateVectors.get(index));
	}

	public StateVector getStateVector(String callsign)
	{
		if (stateVectors == null)
		{
			return null;
		}

		for (int s = 0; s < stateVectors.size(); s++)
		{
			StateVector SV = (StateVector) stateVectors.get(s);
			if (callsign.equals(SV.getCallsign()))
			{
				return SV;
			}
		}
		return null;
	}

	public int getSize()
	{
		if (stateVectors == null)
		{
			return 0;
		}
		return stateVectors.size();
	}

	/** Clears all StateVectors in the SVList
	 */
	public void clear()
	{
		// Drops the reference rather than emptying it, so a list that shares this storage keeps
		// its entries.
		stateVectors = null;
	}
}
