/*
 * Base for datalink menu buttons whose label text, foreground and background come from subclass
 * checks against a valid range and a preferred value. Subclasses supply the label text and the
 * checks; validate and updateLabel combine them into the label and foreground. The background is a
 * colour function rather than a fixed colour.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.DatalinkMenu;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public abstract class DatalinkMenuButton extends MenuButton {
 
    public DatalinkMenuButton(int orderAttributes) {
        super(orderAttributes);
        // bgFunction is already set here, because field initialisers run right after the super
        // call and before the rest of the constructor body.
        setBackground(bgFunction);
    }
    
    @Override
	public void validate() {
        // Before the button is initialised, validate does nothing, so no label is built.
        if (isInitialised()) {
            super.validate();
            setAutoFit(false);
            setTransparent(false);
            setHighlightOnEntry(true);
            updateLabel();
        }
    }

    /** A P marker denotes a preferred value. */
    protected void updateLabel() {
        setSensitive(true);
        // A value outside the range gets the inactive foreground, overriding the active colour
        // that setSensitive(true) just applied.
        setForeground(!isOutsideValidRange() ? activeColour : inactiveColour);
        // For example, a value "350" that is preferred is shown as "350 P".
        setLabel(isPreferredValue() ? (getLabelValue() + " P") : getLabelValue());
    }
    
    protected abstract boolean isOutsideValidRange ();
    protected abstract boolean hasValidRange();
    /** True only if the button label value matches 
     *  the reference value. */
    protected abstract boolean isCurrentValue();
    protected abstract boolean isPreferredValue();
    protected abstract String getLabelValue ();
    
    /**
     * Gives the available background only when the subclass reports that a range exists and this
     * value lies inside it; otherwise it gives the unavailable background.
     */
    private AwsColourFunction bgFunction = new AwsColourFunction(null) {
        public Color getColour () {
            return (hasValidRange() && !isOutsideValidRange()) ? DatalinkMenu.AVAILABLE_BUTTON_BG 
                                                               : DatalinkMenu.UNAVAILABLE_BUTTON_BG;
        }
    };
    
}
