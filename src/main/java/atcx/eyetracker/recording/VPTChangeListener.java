package atcx.eyetracker.recording;

import gsdk.aws.event.AwsPanelChangeListener;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * VPTChangeListener is used to write data to file on change of the
 * panel (in this case the VAW).
 */
public class VPTChangeListener extends AwsPanelChangeListener {

    /**
     * Set by initWriter, which must run before the first panelChange.
     */
    private ItapWriter      staticWriter;
    
    public void initWriter(ItapWriter writer){
    
        staticWriter = writer;
    }// end of initWriter method

    /**
     *  Override the panelChange method to ensure point data is recorded.
     */
    @Override
    protected void panelChange(Component comp){
        // Every change writes a complete block with exactly one record, hence the count of 1,
        // flushed at once.
        long timeInMillis = System.currentTimeMillis();
        // write the Time stamp
        staticWriter.writeTimeStamp(timeInMillis, 1);
        // write the title of the panel
        String label = "";
        // Only dialogs and frames have a title; other components are written with a blank label.
        if( comp instanceof JDialog) {
            label = ((JDialog)comp).getTitle();
        } else if( comp instanceof JFrame) {
            label = ((JFrame)comp).getTitle();      
        }

        staticWriter.writeRecord(
            ItapWriter.RECTANGLE,
            false,
            comp.getLocationOnScreen().x,
            comp.getLocationOnScreen().y,
            (int)comp.getWidth(),
            (int)comp.getHeight(),
            label);
        staticWriter.writeToFile();
    }// end of panelChange method
}// end of VPTChangeListener class

// End of file.
