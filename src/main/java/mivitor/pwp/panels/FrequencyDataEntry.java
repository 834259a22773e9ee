package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.FrequencyChosenEvent;

import torretec.airspace.entity.Sector;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        FrequencyDataEntry                                  //
//   Description:  This panel represents the Dialouge Panel.           //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class FrequencyDataEntry extends DataEntry
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // FrequencyDataEntry Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String TITLE = "Frequencies";
 /**
  * Font is looked up by resource key with a null first argument, once per class load.
  */
 private static final Font FONT = Resources.getFont(null,"PWP_FREQUENCY_PANEL");
 /**
  * Always three integer digits and three decimals, e.g. 121.5 gives "121.500" and 8.33 gives
  * "008.330". The handler parses this label back with Double.parseDouble, so the pattern must stay
  * purely numeric.
  */
 private static final DecimalFormat frequencyFormatter = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));

 // The sectorManager.
 private EntityManager sectorManager;

 // The frequencies to be ignored
 private double[] frequencies;

 /**
  * Turns a pressed frequency button into a ButtonPressedEvent that carries the updated
  * FrequencyChosenEvent.
  */
 private class ActionAdaptor extends AwsActionAdaptor {
     /**
      * Action handler for Button 1.
      * @param e Event
      */
     @Override
    public void button1Action(AwsEvent e) {
          // The label is the formatted frequency, so the value stored is rounded to three decimals
          // rather than the sector's raw double. The chosen event must be a FrequencyChosenEvent;
          // if none is set, setFrequency throws NullPointerException.
          AwsButton b = (AwsButton)e.getWindow();

          // Get the button pressed.
          String buttonSelected = b.getLabel();

          // Get the Current Value Chosen Event
          FrequencyChosenEvent fce = (FrequencyChosenEvent)getValueChosenEvent();

          // Update the FrequencyChosenEvent with the selected frequency.
          fce.setFrequency(Double.parseDouble(buttonSelected));

          // Create the ButtonPressedEvent with the ValueChosenEvent.
          ButtonPressedEvent bpe = new ButtonPressedEvent(12);
          // The same event object, now holding the frequency, is attached before the panel's copy
          // is removed.
          bpe.setValueChosenEvent(fce);

          // and finally, Schedule the ButtonPressedEvent.
          eventScheduler.scheduleNow(bpe);

          // Remove the value Chosen Event.
          removeValueChosenEvent();
	 }
 }

 ///////////////////////////////////////////////////////////////////////////
 //                                                                       //
 // Description: Create an AwsGridContainer populated with buttons.       //
 //              this method of a parent is invoked when the Component is //
 //              added to the AwsGuiManager.                              //
 //                                                                       //
 ////////////////////////////////////////////////////////////////////////////
 @Override
public void validate() {
     if (isInitialised( )) {
         super.validate();

         // The title and the component name are the same TITLE string.
         setTitle(TITLE);

         // Set the Name of the Component.
         setName(TITLE);

         ActionAdaptor actionAdaptor = new ActionAdaptor();

         // Iterate through all of the Sectors registered in the manager.
         int j = 0;
         // setSectorManager must be called before validate, or this loop throws
         // NullPointerException. Every entity is cast to Sector.
         for (int i=0 ; i < sectorManager.getEntityCount() ; i++) {

             // Get the Sector from the manager.
             Sector sector = (Sector)sectorManager.getEntity(i);

             // Get the frequency associated with this sector.
             double frequency = sector.getFrequency();

             // Ignored frequencies are skipped without using a grid cell, so the remaining buttons
             // are packed in order with no gaps.
             if (frequencyAvailable(frequency)){
                  AwsButton b = new OrderPanelButton(frequencyFormatter.format(frequency));
                  b.setFont(FONT);
                  b.addActionListener(actionAdaptor);

                  // Get the row and columns back.
                  int row = j/DataEntry.COLUMNS;
                  // j counts only the buttons actually added. For example, with 5 columns, j = 6
                  // gives row 1, column 1.
                  int col = j%DataEntry.COLUMNS;

                  addButton(b,row,col);
                  j++;
             }
         }
    }
  }

  /////////////////////////////////////////////////////////////
  //                                                         //
  // Description: used to set the frequencies to be ignored  //
  //                                                         //
  /////////////////////////////////////////////////////////////
  public void setFrequencies(double[] frequencies) {
    // The array reference is kept, so changes the caller makes to it affect the next validate.
    this.frequencies = frequencies;
  }

  //////////////////////////////////////////////////////////////
  //                                                          //
  // Description: Set the Entity Manager of the Data Entry.   //
  //                                                          //
  //////////////////////////////////////////////////////////////
  public void setSectorManager(EntityManager sectorManager) {
      this.sectorManager = sectorManager;
  }
  
  ////////////////////////////////////////////////////////////////
  //                                                            //        
  // Returns true if the sector's frequency is not among the    //
  // frequencies to be ignored.                                 //
  //                                                            //
  ////////////////////////////////////////////////////////////////
  private boolean frequencyAvailable(double frequency) {
    // A null array means nothing is ignored. Matching uses exact double equality, so an entry must
    // equal the sector frequency bit for bit.
    if (frequencies != null) {
      for (int f=0; f<frequencies.length; f++) {
         if (frequencies[f] == frequency) {
           return false;
         }
      }
      return true;
    }
    return true;
 }

}
