/*
 * Titled level panel that adds no buttons of its own.
 */
package mivitor.pwp.panels;

import atc.pwp.events.LevelChosenEvent;

public class Level1 extends OrderButtonGrid {
	private static final String NAME = "level";

	public Level1() {
	}
	public void validate(){
		if(isInitialised()){
			super.validate();
			setTitle(NAME);
			setName(NAME);
		}
	}
	/**
	 * Takes LevelChosenEvent, so it overloads the ValueChosenEvent setter rather than overriding
	 * it.
	 */
	public void setValueChosenEvent(LevelChosenEvent vce){
		super.setValueChosenEvent(vce);
	}
}
