package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

/**
 * Shows MON on the flight label.
 */
public class MonitoringDisplayer implements AwsFieldDisplayer
{
   /**
    *  The flight associated with this displayer
    */
    private Flight flight;
    
    /**
     *  Create a new displayer to determine whether
     *  to display MON on flight label
     *  
     *  @param flight the flight for which to validate.
     */
    public MonitoringDisplayer(Flight flight, AwsWindow parentWindow)
    {
        // The parent window is not used.
        this.flight = flight;
    }
    
    /**
     * Determine whether the flight is a datalink flight with transfer dialogue
     * state 3 that has been transferred in.
     * 
     * @param Field The button to evaluate
     * @param Opaque boolean true if the label background is not transparent.
     * @return true if the label is to be displayed, false otherwise
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton Field, boolean Opaque)
    {

       // isDatalinkEquipped is checked first, so the ground datalink is only queried for equipped
       // flights.
       if ( flight.isDatalinkEquipped() 
             && (flight.getGroundDatalink().getTransferDialaogueState()==3)
             && flight.getHandover().isTransferredIn()
          )       
       {
          return true;
       }
       
       return false;
                
    }
}
