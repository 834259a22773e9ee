/*
 * Callback interface reporting a selected button, with a flag, and closing.
 */
package mivitor.echoes.menus.buttons;

import gsdk.aws.AwsButton;

public interface DatalinkButtonListener {

    public void notifyButtonSelected (AwsButton source, boolean onButton);
    
    public void notifyClose ();
    
}
