/*
 * Builds a row of buttons labelled with time separations in seconds. When one is pressed, its
 * label is parsed into the pending TimeSeparationSetter, and a ButtonPressedEvent with transition
 * 60 carrying the setter is scheduled. The choices come from Resources under the setter's context,
 * capped at ten, or from a built-in list of seven when none are configured.
 * initialiseSeparationValues must run before the loop in validate, because it creates the button
 * array and picks the button to highlight. It also needs the pending event already set so it can
 * read the context.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.TimeSeparationSetter;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.awt.Color;

public class TimeSeparationEntry extends DataEntry {
    private static final String NAME = "Time Separation (seconds)";

    /**
     * Index of the button whose value equals the default separation; -1 means no button matched.
     */
    private int defaultButton = -1;
    private Color defaultButtonBackground = AwsPalette.getLogicalColour("PWP", "PWP_FSP_HIGHLIGHT_BG");

    private AwsButton[] timeSeparationButtons;

    private AwsActionAdaptor buttonListener = new AwsActionAdaptor() {

        public void button1Action(AwsEvent e) {
            AwsButton b = (AwsButton) e.getWindow();
            TimeSeparationSetter tss = (TimeSeparationSetter) getValueChosenEvent();
            try {
                // Every label is produced by Integer.toString in initialiseSeparationValues, so
                // parsing recovers the button's value.
                tss.setTimeSeparation(Integer.parseInt(b.getLabel()));
            } catch (Exception ex) {
                // ERROR - should never get here
            }
            ButtonPressedEvent bpe = new ButtonPressedEvent(60);
            // Sends the same setter that was just updated, read again from the panel.
            bpe.setValueChosenEvent(getValueChosenEvent());
            eventScheduler.scheduleNow(bpe);
            removeValueChosenEvent();
        }
    };

    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME + "TIME_SEP");

            initialiseSeparationValues();

            for (int i = 0; i < timeSeparationButtons.length; i++) {
                addButton(timeSeparationButtons[i], 0, i);
                timeSeparationButtons[i].addActionListener(buttonListener);
                // Example: choices 60, 90, 120 with default 90 give defaultButton 1, so only the
                // second button is highlighted; a default of 100 leaves -1, so the first button is
                // highlighted.
                if (defaultButton == i || (defaultButton == -1 && i == 0)) {
                    timeSeparationButtons[i].setBackground(defaultButtonBackground);
                }
            }
        }
    }

    private void initialiseSeparationValues() {

        TimeSeparationSetter tss = (TimeSeparationSetter) getValueChosenEvent();
        String context = tss.getContext();
        ResourceIterator iter = Resources.getIterator(context, "SEPARATION.TIME.CHOICES");
        // Falls back to 270 when the context has no default, and the setter is given this value so
        // it carries a separation before any press.
        int defaultSeparation = Resources.getInteger(context, "SEPARATION.TIME.DEFAULT", 270);
        tss.setTimeSeparation(defaultSeparation);
        // Caps the number of buttons at ten; for example, 14 configured values give 10 buttons and
        // the last four are not shown.
        int size = iter.getSize() <= 10 ? iter.getSize() : 10;
        if (size <= 0) {// use default values if none specified in Resources
            // With these defaults, a default separation of 270 matches index 5.
            final int[] defaults = { 60, 70, 90, 120, 180, 270, 330 };
            timeSeparationButtons = new AwsButton[defaults.length];
            for (int i = 0; i < defaults.length; i++) {
                if (defaults[i] == defaultSeparation) {
                    defaultButton = i;
                }
                timeSeparationButtons[i] = new OrderPanelButton(Integer.toString(defaults[i]));
            }
        } else {

            timeSeparationButtons = new AwsButton[size];
            int count = 0;
            while (!iter.isEmpty() && count < size) {
                int nextVal = iter.nextIntegerElement();
                // If the default value appears more than once, defaultButton ends on the last
                // match.
                if (nextVal == defaultSeparation) {
                    defaultButton = count;
                }
                timeSeparationButtons[count++] = new OrderPanelButton(Integer.toString(nextVal));
            }
        }
    }


}
