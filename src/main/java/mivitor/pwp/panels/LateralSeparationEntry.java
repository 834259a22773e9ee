/*
 * Offers lateral separation values in nautical miles as one row of buttons and reports the pressed
 * value. validate calls initialiseSeparationValues, which reads the choices and the default from
 * resources under the context of the panel's LateralSeparationSetter and presets that default on
 * it, so the setter must be in place before validate. The shared buttonListener parses the label
 * into the setter and schedules it with a button press event for transition 59.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LateralSeparationSetter;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.awt.Color;

public class LateralSeparationEntry extends DataEntry {
  private static final String NAME = "Lateral Separation (nm)";
  /**
   * Index of the button matching the default separation, or -1 when none matched, in which case
   * validate highlights button 0.
   */
  private int defaultButton = -1;
  private Color defaultButtonBackground = AwsPalette.getLogicalColour("PWP", "PWP_FSP_HIGHLIGHT_BG");

  private AwsButton[] stdSeparationButtons;

  public LateralSeparationEntry() {
  }

  public void validate() {
    if (isInitialised()) {
      super.validate();
      setTitle(NAME);
      setName(NAME + "LAT_SEP");
      initialiseSeparationValues();
      for (int i = 0; i < stdSeparationButtons.length; i++) {
        addButton(stdSeparationButtons[i], 0, i);
        stdSeparationButtons[i].addActionListener(buttonListener);
        // With choices 3, 5 and 8 and a default of 5, button 1 is highlighted; a default of 6
        // highlights button 0.
        if (defaultButton == i || (defaultButton == -1 && i == 0)) {
          stdSeparationButtons[i].setBackground(defaultButtonBackground);
        }
      }
    }
  }

  private void initialiseSeparationValues() {
    LateralSeparationSetter lss = (LateralSeparationSetter) getValueChosenEvent();
    String context = lss.getContext();
    ResourceIterator iter = Resources.getIterator(context, "SEPARATION.LATERAL.CHOICES");
    int defaultSeparation = Resources.getInteger(context, "SEPARATION.LATERAL.DEFAULT", 5);
    // The default is stored on the setter before any press, with 5 passed as the fallback for the
    // resource lookup.
    lss.setLateralSeparation(defaultSeparation);

    // At most ten configured choices are used; an empty list falls back to 2, 3, 5, 8 and 10.
    int size = iter.getSize() <= 10 ? iter.getSize() : 10;
    if (size <= 0) {
      int[] defaults = new int[]{2, 3, 5, 8, 10};
      stdSeparationButtons = new AwsButton[defaults.length];
      for (int i = 0; i < defaults.length; i++) {
        if (defaults[i] == defaultSeparation)
          defaultButton = i;
        stdSeparationButtons[i] = new OrderPanelButton(Integer.toString(defaults[i]));
      }
    } else {
      stdSeparationButtons = new AwsButton[size];
      int count = 0;
      while (!iter.isEmpty() && count < size) {
        int nextVal = iter.nextIntegerElement();
        if (nextVal == defaultSeparation)
          defaultButton = count;
        stdSeparationButtons[count++] = new OrderPanelButton(Integer.toString(nextVal));
      }
    }
  }

  private AwsActionAdaptor buttonListener = new AwsActionAdaptor() {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      LateralSeparationSetter lss = (LateralSeparationSetter) getValueChosenEvent();
      try {
        // A label that fails to parse leaves the earlier separation in place, and the press event
        // is still scheduled.
        lss.setLateralSeparation(Integer.parseInt(b.getLabel()));
      }
      catch (Exception ex) {
      }
      ButtonPressedEvent bpe = new ButtonPressedEvent(59);
      bpe.setValueChosenEvent(getValueChosenEvent());
      eventScheduler.scheduleNow(bpe);
      removeValueChosenEvent();
    }
  };

}
