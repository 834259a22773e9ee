package atc.fm.entity.crossing;

import gsdk.utilities.Reporter;

import java.io.Serializable;

//*************************************************************
// CrossingListDescription
//*************************************************************
/**
	The CrossingListDescription is the transfer version of the CrossingList record
*/
//*************************************************************

public class CrossingListDescription implements Serializable
{
	/**
	 * One entry per crossing point, in list order.
	 */
	public CrossingPointDescription[] crossingPoints = null;

	//=====================================================================
	/**
		Is a Transfer object containing all of the data needed to create a CrossingList 
	*/
	//=====================================================================
	public CrossingListDescription(CrossingList crossingList)
	{
		// Only sizes the array to the list; every slot stays null until a subclass constructor
		// fills it.
		this.crossingPoints = new CrossingPointDescription[crossingList.getSize()];

	}

	//=====================================================================
	/**
		Returns the number of records in the crossing point list.

	    @return The number of records in the crossing point list.
	*/
	//=====================================================================
	public int getSize()
	{
		// Fixed when the description is built, and later changes to the source list are not
		// reflected.
		return this.crossingPoints.length;
	}

	//=====================================================================
	/**
	  	Returns the crossing point record at position n in the crossing point list.

	  	@param n The position of the crossing point record requested.
	  
		@return The crossing point record at position n in the crossing point list.
	*/
	//=====================================================================
	public CrossingPointDescription getCrossingPoint(int n)
	{
		// Throws ArrayIndexOutOfBoundsException unless 0 <= n < getSize().
		return (this.crossingPoints[n]);
	}

	//=====================================================================
	/**
	  	Indicates whether the crossing point list is empty.

	  	@return true if the crossing point list contains no records.
	*/
	//=====================================================================
	public boolean isEmpty()
	{
		if (this.crossingPoints.length == 0) return true;
		return false;
	}

	//=====================================================================
	
	/**
	  * Prints the crossing point list to the message window.
	  */
	public void print()
	{
		// Goes to the debug channel, while CrossingList.print uses the message channel.
		Reporter.Debug("Crossing point list: ");
		for (int c = 0; c < this.crossingPoints.length; c++)
		{
			Reporter.Debug(c + ": " + this.crossingPoints[c].toString());
		} // end for
	}
	//=====================================================================
}
