/*
 * Event carrying a geometric volume and a flag for whether it was selected or deselected. process
 * does nothing.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;
import gsdk.geometry.Volume;

public class VolumeSelectionEvent extends EventObject {
	private Volume _volume;
	private boolean _isSelected;

public VolumeSelectionEvent(Volume volume, boolean isSelected) {
	super();
	_volume = volume;
	_isSelected = isSelected;
}

public Volume getVolume() {
	return _volume;
}

public boolean isSelection() {
	return _isSelected;
}

public void process() {
}
}
