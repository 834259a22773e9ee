package gsdk.display;

import gsdk.GSDK;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action listener associated with exiting the program
 */

class Exit implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        // Shutdown goes through GSDK; the event itself is ignored.
        GSDK.shutdown();
        return;
    }
}
