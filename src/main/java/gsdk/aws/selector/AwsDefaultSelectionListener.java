/*
 * Turns a selector on or off whenever any of the three mouse buttons is pressed, acting on the
 * AwsButtonSelector set beforehand through setButtonSelector.
 */
package gsdk.aws.selector;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 *
 * The default handler for a selector
 *
 */
public class AwsDefaultSelectionListener extends AwsButtonAdaptor {

    private AwsButtonSelector buttonSelector;

    public void setButtonSelector(AwsButtonSelector buttonSelector) {
        this.buttonSelector = buttonSelector;
    }

    public AwsButtonSelector getButtonSelector() {
        return buttonSelector;
    }

    @Override
    public void button1Pressed(AwsEvent e) {
        action();
    }

    @Override
    public void button2Pressed(AwsEvent e) {
        action();
    }

    @Override
    public void button3Pressed(AwsEvent e) {
        action();
    }

    /**
     * Performed when this selector is activated
     */
    protected void action() {
        // Goes through the getter, so a subclass that overrides it chooses the target, and a
        // selector must be set before any press.
        AwsButtonSelector selector = getButtonSelector();
        // Flips the current state, and the selector decides whether a turn-off takes effect.
        selector.setSelected(!selector.isSelected());
    }
}
