package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

/**
 * Shows the ASAS field only while the flight is in the ASAS context.
 */
public class AsasDisplayer implements AwsFieldDisplayer  
{
   /**
    *  The flight associated with this displayer
    */
    protected Flight flight;
    
    /**
     *  The AsasManager
     */
    private AsasManager asasManager;

    /**
     *  Create a new displayer to determine whether to display the ASAS information on label
     *  
     *  @param flight the flight for which to validate.
     *  @param parentWindow the parent window for which to retrieve the context
     */
    public AsasDisplayer(Flight flight, AwsWindow parentWindow)
    {
        this.flight = flight;

        // The manager is looked up once per displayer and reused on every canDisplay call.
        asasManager = (AsasManager)parentWindow.getDisplay().getContext().getPlugin(AsasManager.class, null);
    }
    
    /**
     * Determine whether the ASAS label is to be displayed or not.
     * 
     * @param fieldButton The button to evaluate
     * @param isOpaque boolean true if the label background is not transparent.
     * @return true if the label is to be displayed, false otherwise
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton fieldButton, boolean isOpaque)
    {

        // The button and its opacity play no part. Only the flight's ASAS context state at call
        // time decides.
        if ( asasManager.isInAsasContext(flight) )
        {
          return true;
        }
        
        return false;
                
    }
}
