/*
 * Specialises FlightLevelMenu for choosing a cleared flight level: the superclass builds the level
 * buttons from the flight and levels passed in. Once the menu is initialised, validate hooks one
 * shared SetLevel listener onto levelButtons 6 down to 0. Releasing a button parses its label as
 * an integer, fires a CFLChosenEvent with that level and destroys the menu.
 */
package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.Point;

public class CFLMenu extends FlightLevelMenu
{
    private static final String MENU_TITLE = "CFL";
    
    private class SetLevel extends AwsButtonAdaptor
    {
        public void button1Released(AwsEvent e)
        {
            AwsButton button = (AwsButton) e.getWindow();
            // Level buttons must carry purely numeric labels; any other label makes parseInt throw
            // NumberFormatException.
            int level = Integer.parseInt(button.getLabel());
            fireValueChosenListeners(new CFLChosenEvent(flight, level));
            // destroy the CFL menu once a level has been chosen
            destroy();
        }
    }
    private final CFLMenu.SetLevel setLevel = new CFLMenu.SetLevel();
      
    public CFLMenu (Flight flight, int subjectFlightLevel, 
                   int flightAttitude, int highlightedFlightLevel, 
                   Point cursorPosition)
    {
        super(flight, 
              0,
              510, 
              cursorPosition.x, 
              cursorPosition.y, 
              subjectFlightLevel,
              flightAttitude,
              highlightedFlightLevel,
              false);
    }
    public void validate()
    {
        if(isInitialised())
        {
            super.validate();
            for (int i = 6; i >= 0; i--)
            {
                levelButtons[i].addButtonListener(setLevel);
            }
        }
    }
    
    public String getSubTitle()
    {
        return MENU_TITLE;
    }
    
    
}
