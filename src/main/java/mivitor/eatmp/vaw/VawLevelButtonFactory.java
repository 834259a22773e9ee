/*
 * Builds VawLevelButtons through ObjectFactory and gives each one the flight passed to the
 * constructor.
 */
package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;

import gsdk.utilities.ObjectFactory;

public class VawLevelButtonFactory extends ObjectFactory 
{

	private Flight flight;

	public VawLevelButtonFactory(Flight flight) 
	{
		super(VawLevelButton.class);
		this.flight = flight;
	}

	@Override
	public Object createObject()
	{
		VawLevelButton button = (VawLevelButton) super.createObject();
                // setFlight works out the aircraft's maximum level and re-checks the button
                // against it.
                button.setFlight(flight);
		return button;
	}

}
