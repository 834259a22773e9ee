/*
 * Records the screen bounds of redrawn PVD widgets to two ITAP writers each time the panel
 * updates. panelUpdate walks every layer of the widget manager and sorts the widgets that need a
 * redraw into two lists: dynamic (aircraft labels and symbols) and static (SIL and menu). For each
 * non-empty list it writes one time stamp block holding the record count, then one record per
 * widget, then flushes that writer. initWriters must run before the first update that finds
 * widgets, because both writers are used without null checks.
 */
package atcx.eyetracker.recording;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.Menu;
import mivitor.graphics.sil.SIL;
import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.event.AwsPanelUpdateListener;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsManagedObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * PVDUpdateListener is used to write data to file on change of the
 * panel (in this case the PVD).
 */
public class PVDUpdateListener implements AwsPanelUpdateListener {

    /**
     * Receives the aircraft label and symbol records, and is set only through initWriters.
     */
    private ItapWriter      dynamicWriter;
    /**
     * Receives the SIL and menu records. When the writers come from ItapManager, this is the same
     * static writer that VPTChangeListener gets, so blocks from both listeners interleave in one
     * file.
     */
    private ItapWriter      staticWriter;
    
    /**
     * Stores the two writers as given; the argument order is static first, then dynamic.
     */
    public void initWriters(ItapWriter staticW, ItapWriter dynamicW){    
        
        staticWriter = staticW;
        dynamicWriter = dynamicW;
    }
 
    /*************************************************************************************
     * Override the panelUpdate method to ensure point data is recorded.
     *************************************************************************************/
    @Override
    public void panelUpdate(AwsLayerManager layerManager, Point panelLocationOnScreen){
        // get the PVD Widget Manager
        AwsWidgetManager    wmgr = layerManager.getWidgetManager("WIDGET MANAGER");

        // time information
        long                timeInMillis = System.currentTimeMillis();
        
        // Raw lists that hold the widgets found in this pass. Both blocks written below carry the
        // same timeInMillis, read once above.
        List                dynamicObjects = new ArrayList();
        List                staticObjects = new ArrayList();
         
        // level 1- way through  Layers
        for( int x = 0, layerSize = wmgr.getLayerCount(); x < layerSize; x++ ) {
            AwsWidgetLayer  layer = wmgr.getLayer(x);

            // level 2- way through  Widgets
            List widgets = layer.getWidgets();

            // Widgets are visited layer by layer, in list order, and records are written in that
            // same order.
            for( int y = 0, listSize = widgets.size(); y < listSize; y++ ) {

                AwsManagedObject widget = (AwsManagedObject)widgets.get(y);
                
                // Only widgets flagged for redraw are recorded, so an unchanged widget adds no
                // record to this update. Widget types other than the four checked here are
                // ignored.
                if(widget.isRedrawRequired()) {
                
                    if( widget instanceof AircraftLabel ) {
                        dynamicObjects.add(widget);
                    }
                    else if( widget instanceof AircraftSymbol ) {
                            dynamicObjects.add(widget);
                    }
                    else if (widget instanceof SIL) {
                            staticObjects.add(widget);
                    }
                    else if (widget instanceof Menu) {
                            staticObjects.add(widget);
                    }                 
                }
            }// level 2 - end of way through Widgets 
        } // level 1 - end of way through Layers
        // write data to file only if some dynamic objects were found
        if(dynamicObjects.size() > 0) {

            // The count written here equals the number of records that follow. ItapReader reads
            // this count to know how many records belong to the block.
            dynamicWriter.writeTimeStamp(timeInMillis,dynamicObjects.size());
            
            for(int i = 0; i < dynamicObjects.size(); i++) {
                
                String label = null;
                // Bounds are relative to the panel, and adding panelLocationOnScreen below makes
                // them screen coordinates. For example, bounds x 100 on a panel at screen x 50 is
                // recorded as 150.
                Rectangle bounds = null;
                                         
                // extract flight plan label data
                if ( dynamicObjects.get(i) instanceof AircraftLabel ){
                   // The prefix is FDB or LDB depending on isSolid, and the entity name is
                   // appended with no separator. For example, a solid label for entity ABC123
                   // gives FDBABC123. writeRecord keeps only the first 32 label bytes.
                   AircraftLabel ac = (AircraftLabel)dynamicObjects.get(i);
                   if(ac.isSolid()) {
                       label = "FDB";
                   } else {
                       label = "LDB";
                   }
                       label += ((AircraftLabel)dynamicObjects.get(i)).getEntity().getName();
                       bounds = ((AircraftLabel)dynamicObjects.get(i)).getBounds();
                }
                // extract AircraftSymbol data                
                else {
                   // Any dynamic object that is not an AircraftLabel must be an AircraftSymbol,
                   // since only those two types are added to the list.
                   label = "PS" + ((AircraftSymbol)dynamicObjects.get(i)).getEntity().getName();       
                   bounds = ((AircraftSymbol)dynamicObjects.get(i)).getBounds();
                }
                // write data to file
                dynamicWriter.writeRecord(
                    ItapWriter.RECTANGLE,
                    false,
                    (int)bounds.getX() + panelLocationOnScreen.x,
                    (int)bounds.getY() + panelLocationOnScreen.y,
                    (int)bounds.getWidth(),
                    (int)bounds.getHeight(),
                    label);
            }
            // This flush writes the time stamp block and its records to the channel in one call,
            // then clears the buffer for the next update.
            dynamicWriter.writeToFile();
        }
        // write data to file only if some static objects were found
        if (staticObjects.size() > 0) {
           
            // Static objects get their own block in the static file, stamped with the same time as
            // the dynamic block of this update.
            staticWriter.writeTimeStamp(timeInMillis,staticObjects.size());

            for(int i = 0; i < staticObjects.size(); i++) {
                
                String label = null;
                Rectangle bounds = null;
                 
                // extract SIL data
                if (staticObjects.get(i) instanceof SIL ){
                
                    // The SIL and MENU prefixes end with a space before the name, unlike the
                    // dynamic labels.
                    label = "SIL ";
                    label+=((SIL)staticObjects.get(i)).getName();
                    bounds = ((SIL)staticObjects.get(i)).getBounds();
                }
                // extract menu data
                else {
                    // Anything in the static list that is not a SIL is a Menu, since only those
                    // two types are added.
                    label = "MENU ";
                    label += ((Menu)staticObjects.get(i)).getName();
                    bounds = ((Menu)staticObjects.get(i)).getBounds();
                }
                // write data to file
                staticWriter.writeRecord(
                    ItapWriter.RECTANGLE,
                    false,
                    (int)bounds.getX() + panelLocationOnScreen.x,
                    (int)bounds.getY() + panelLocationOnScreen.y,
                    (int)bounds.getWidth(),
                    (int)bounds.getHeight(),
                    label);
            }
            staticWriter.writeToFile();
        }
    }
}
// end of file
