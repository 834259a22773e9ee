package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

/**
 * Shows the target SSR on an aircraft label, as set by the ASAS manager.
 */
public class SsrDisplayer implements AwsFieldDisplayer  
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
     *  Create a new displayer to determine whether to display the target SSR on label
     *  
     *  @param flight the flight for which to validate.
     *  @param parentWindow the parent window for which to retrieve the context
     */
    public SsrDisplayer(Flight flight, AwsWindow parentWindow)
    {
        this.flight = flight;

        // The manager is looked up once per displayer and reused on every call.
        asasManager = (AsasManager)parentWindow.getDisplay().getContext().getPlugin(AsasManager.class, null);
    }
    
    /**
     * Determine whether the target SSR is to be displayed or not.
     * 
     * @param fieldButton The button to evaluate
     * @param isOpaque boolean true if the label background is not transparent.
     * @return true if the label is to be displayed, false otherwise
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton fieldButton, boolean isOpaque)
    {
        // check if CWP settings include Show SSR
      if(isOpaque)
      {
        // The SSR setting is consulted on every call, so a change applies without rebuilding the
        // label.
        if ( asasManager.showAcLabelTargetSsr() )
        {
          return true;
        }
      }
        
        // Transparent labels always end here, whatever the SSR setting.
        return false;
                
    }
}
