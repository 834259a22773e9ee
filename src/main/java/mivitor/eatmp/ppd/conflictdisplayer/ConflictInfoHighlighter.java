package mivitor.eatmp.ppd.conflictdisplayer;

import mivitor.eatmp.ppd.ConflictSymbol;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;

import java.awt.Graphics;

/**
 * Invisible widget which shows or removes the information zone of a conflict
 * symbol when it is highlighted or unhighlighted.
 */
class ConflictInfoHighlighter extends AwsWidget {

	private ConflictSymbolDisplayer displayer;
	private ConflictSymbol conflictSymbol;

	/**
	 * Constructor
	 */
	public ConflictInfoHighlighter(ConflictSymbolDisplayer displayer, ConflictSymbol conflictSymbol) {
		this.displayer = displayer;
		this.conflictSymbol = conflictSymbol;
	}

	/**
	 * The conflict symbol's highlight state drives the information zone. Unhighlighting removes
	 * whatever zone is shown, even one opened for another symbol.
	 */
	@Override
	public void setWidgetHighlight(boolean isOn) {
		if (isOn) {
			displayer.displayInformationZone(conflictSymbol);
		} else {
			displayer.removeInformationZone();
		}
	}

	/**
	 * Do nothing
	 */
	@Override
	public void formatComponent() {
	}

	/**
	 * Never contains any point
	 */
	@Override
	public boolean contains(int xPos, int yPos) {
		// Never contains a point, so the widget takes no pointer input and only acts through
		// highlight changes.
		return false;
	}

	/**
	 * Does nothing
	 */
	@Override
	public void handleEvent(AwsEvent e) {
	}

	/**
	 * Do nothing
	 */
	@Override
	public void drawComponent(Graphics g) {
	}

}
