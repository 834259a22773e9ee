package mivitor.graphics.menus;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;
import atc.ias.entity.AircraftKinematics;

import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Range;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
A pop-up menu for entering speeds for flights.
Speed types: 0 = CAS, 1 = Mach, 2 = TAS.
 */
@SuppressWarnings( { "serial","deprecation"} )

public class SpeedMenu extends Menu 
   {
   // Heading shown in the title bar next to the flight name.
   private static final String MENU_TITLE        = "SPEED";
   
   // Number of speed buttons. The middle one, index 3, holds the rounded current speed, with three
   // steps above it and three below.
   private static final int ROWS = 7;
   private static final int END_INDEX = ROWS-1;
   private static final int START_INDEX = 0;

   // flight level below which CAS is the default speed type, Mach above
   private static final int MACH_LEVEL = 250;
   
   private static final int CASSPEEDINCREMENT = CwpDefaults.getCasIncrement(null);
   private static final int TASSPEEDINCREMENT = CwpDefaults.getTasIncrement(null);
   // Mach steps are held as integer hundredths, like every Mach value in this menu, so skipSpeeds
   // and the button arithmetic work in whole numbers.
   private static final int MACHSPEEDINCREMENT = (int) ( CwpDefaults.getMachIncrement(null) * 100.0 );
   
   
   private static final Range TAS_SPEED_RANGE  = CwpDefaults.getTasRange(null);
   private static final Range CAS_SPEED_RANGE  = CwpDefaults.getCasRange(null);
   private static final Range MACH_SPEED_RANGE = CwpDefaults.getMachRange(null); 
   
   

   private static int DEFAULT_BUTTON_HEIGHT = 18;
   private static int DEFAULT_BUTTON_WIDTH  = 70;

   protected static final int BUTTON_HEIGHT   = Resources.getInteger ( "PVD",  "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT );
   protected static final int BUTTON_WIDTH  = Resources.getInteger ( "PVD",  "LABEL.MENU.BUTTON_WIDTH",  DEFAULT_BUTTON_WIDTH);

   protected static final Font    MENU_FONT         = Resources.getFont(null,       "AC_LABEL_MENU_VAL" );
   protected static final Font HEADER_FONT        = Resources.getFont(null,       "AC_LABEL_MENU_HDR" );
   protected static final Color MENU_COLOUR       = AwsPalette.getLogicalColour  (null,"MENU");
   protected static final Color SELECTED_COLOUR   = AwsPalette.getLogicalColour  (null,"MENU_SELECTED");
   protected static final Color HIGHLIGHT         = AwsPalette.getLogicalColour  (null, "MENU_HIGHLIGHT" );
   protected static final Color SPEEDTYPE_TEXT    = AwsPalette.getLogicalColour  (null, "MENU_SPEEDTYPE_TEXT" );  

   // Static, and rewritten in validate from the flight's component before the speed-type buttons
   // are built.
   private static boolean ShowTasButton = CwpDefaults.getShowTAS(null);

   // Rows in the finished menu: the seven speed buttons plus the type toggle, two arrows and
   // RESUME.
   private static final int BUTTON_FACTOR_1 = ROWS + 4;
   private static final int BUTTON_FACTOR_2 = 2;
   private static final int ONE_BUTTON      = 1;

   
  
   private static DecimalFormat machFormat = new DecimalFormat(CwpDefaults.getMachFormat(null), new DecimalFormatSymbols(Locale.US));
   private static DecimalFormat casFormat  = new DecimalFormat(CwpDefaults.getCasFormat(null));

   // widget lists to which assigned menu buttons are added
   private AwsButton [] speedButtons = new AwsButton[ROWS];
   private AwsButton casButton;
   private AwsButton tasButton;
   private AwsButton machButton;

   //index into speedtype menu.
   private int selectedSpeedType;

   private Flight flight;

   private int  maxSpeed;      // the highest speed in the menu
   private int  minSpeed; 
   private int  topSpeed; 
   private int bottomSpeed;
   private int currentAltitude;

   private Speed currentSpeed;
   
   /* arrow listeners */

   private class StartScrollUp extends AwsButtonAdaptor
      {
      public void  button1Pressed( AwsEvent e )
	 {
	 scrollUp(1);
	 }
      }

   private class StartScrollDown extends AwsButtonAdaptor 
      {
      public void  button1Pressed( AwsEvent e )
	 {
	 scrollDown(1);
	 }
      }

   private class SetSpeed extends AwsButtonAdaptor 
      {
      public void button1Released ( AwsEvent e )
	 {
	 AwsButton b = (AwsButton) e.getWindow ();
	 
	 // get the value out of the button
	 double speed = Double.parseDouble (b.getLabel ());
	 // Mach labels are formatted as the fraction itself. A Mach label above 1 is read as
	 // hundredths, so 78 becomes 0.78.
	 if (selectedSpeedType == 1)
	    if (speed > 1)
	     speed = speed / 100;

	 Speed selectedSpeed = new Speed(speed, selectedSpeedType);
	 
	 // create an event representing the choice
	 SpeedChosenEvent SCE = new SpeedChosenEvent (flight, currentSpeed, selectedSpeed);

	 // notify listeners that the choice has been made
	 fireValueChosenListeners (SCE);

	 // the work is done - destroy the menu
	 destroy ();
	 }
      }

// Closes the menu reporting only the flight, with no current or selected speed.
private class CancelSpeed extends AwsButtonAdaptor 
      {
      public void button1Released ( AwsEvent e )
	 {
	 // notify listeners but don't pass the changed speed
	 fireValueChosenListeners (new SpeedChosenEvent (flight));

	 // the work is done - destroy the menu
	 destroy ();
	 }
      }

   // Switches the speed type from a type button. It marks the chosen button selected and
   // insensitive, restores the others, then rebuilds the range and relabels the existing speed
   // buttons.
   private class SpeedSelector extends AwsButtonAdaptor 
      {
      public void button1Released( AwsEvent e )
	 {
         String selection = e.getWindow().getName();

	 // Buttons are named after Speed.speedTypes in createSpeedSelectButton. Any name other than
	 // speedTypes[0], or speedTypes[2] while TAS is shown, selects Mach.
	 if(selection.equals(Speed.speedTypes[0]))
	    {
            casButton.setBackground(SELECTED_COLOUR);
	    casButton.setHighlightColour(SELECTED_COLOUR);
            casButton.setSensitive( false );
            selectedSpeedType = 0;
	    } 
	 else if(ShowTasButton && selection.equals(Speed.speedTypes[2]))
	    {
            tasButton.setBackground(SELECTED_COLOUR);
	    tasButton.setHighlightColour(SELECTED_COLOUR);
            tasButton.setSensitive( false );
            selectedSpeedType = 2;
	    }
         else
	    {
            machButton.setBackground(SELECTED_COLOUR);
		machButton.setHighlightColour(SELECTED_COLOUR);
            machButton.setSensitive( false );
            selectedSpeedType = 1;
	    }

         if ( selectedSpeedType != 0 ) 
	    {
	    casButton.setBackground(MENU_COLOUR);
	    casButton.setHighlightColour ( MENU_COLOUR.brighter () );
	    casButton.setSensitive( true );
	    }

         // tasButton exists only when ShowTasButton is set, so every use of it is guarded by that
         // flag.
         if ( (selectedSpeedType != 2) && ShowTasButton )
	    {
	    tasButton.setBackground(MENU_COLOUR);
	    tasButton.setHighlightColour ( MENU_COLOUR.brighter () );
	    tasButton.setSensitive( true ); 
	    }

         if ( selectedSpeedType != 1)
	    {
	    machButton.setBackground(MENU_COLOUR);
	    machButton.setHighlightColour ( MENU_COLOUR.brighter () );
	    machButton.setSensitive( true );
	    }

	 // The range must be recomputed before relabelling, because the labels start from the new
	 // topSpeed in the new type's units.
	 setSpeedRange();
	 setButtonValues();
	 }
      }

   private SetSpeed speedSetter = new SetSpeed ();

   /**
    * Constructs a new pop up menu to accept a speed.
    *
    * @param flight The flight whose speed is being chosen
    * @param cursorPosition The position of the cursor when menu selected
    */
   
   public SpeedMenu ( Flight flight, Point cursorPosition )
      {
      // Raises the position by half the height of the 11 rows so the menu sits around the cursor.
      // With 18-pixel buttons that is 11 * 18 / 2 = 99 pixels.
      super(MENU_TITLE, cursorPosition.x, cursorPosition.y - ( (BUTTON_FACTOR_1 * BUTTON_HEIGHT) / BUTTON_FACTOR_2));

      this.flight = flight;
      setEntity(flight);
      
      setBackground    ( MENU_COLOUR );      
      setModal         ( true        );
      }

   public void validate() 
      {
      if ( isInitialised () )
	 {
	 super.validate ();

         setTitle ( flight.getName(), MENU_TITLE);
         // An assigned speed fixes the initial type. Otherwise the menu uses CAS below flight
         // level 250 and Mach at or above it.
         if(flight.getClearance().hasAssignedSpeed())
	    selectedSpeedType = flight.getClearance().getAssignedSpeed().getSpeedType();
         else
	    selectedSpeedType = flight.getTrack().getAircraftKinematics().getAFL() < MACH_LEVEL ?
	       0 : 1;

	 // Needs selectedSpeedType set first, and must come before setButtonValues, which starts from
	 // topSpeed.
	 setSpeedRange();


         // Refreshed before the type buttons are made, since it decides whether the toggle is
         // split two or three ways.
         ShowTasButton = CwpDefaults.getShowTAS(flight.getComponentName());
         
	 // create a toggle that the cas/mach buttons will be added to

	 AwsButton toggle = new AwsButton ( this, "TOGGLE" );
	 toggle.setAutoFit      ( false );
	 toggle.setShadow       ( false );
	 toggle.setLabel        ( "" );
	 toggle.setColour         ( MENU_COLOUR );
	 // The toggle width set here is what createSpeedSelectButton divides among the type buttons.
	 toggle.setBounds       ( 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
	 toggle.setSensitive    ( false );
	 addButton(toggle);
	 
	 // add the cas/mach/tas buttons to the toggle
	 casButton = createSpeedSelectButton(toggle, 0);
	 machButton= createSpeedSelectButton(toggle, 1);
	 
	 if(ShowTasButton)
	    tasButton = createSpeedSelectButton(toggle, 2);
	    
	 // create the up arrow button

	 AwsArrowButton newArrow = new AwsArrowButton ( this, "up", 1 );
	 newArrow.setColour     (  MENU_COLOUR );
	 newArrow.setHighlightOnEntry ( true );
	 newArrow.setHighlightColour(HIGHLIGHT);
	 newArrow.setBounds       ( 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT );
	 newArrow.addButtonListener ( new StartScrollUp () );
	 newArrow.setAutoRepeat   ( new AwsAutoRepeat() );
	 // Add order is toggle, up arrow, the speed buttons from highest to lowest, down arrow,
	 // RESUME.
	 addButton(newArrow);

	 // create the speed buttons and add them to the menu

  setButtonValues();
	 
	 newArrow = new AwsArrowButton ( this,  "down",  2);
	 newArrow.setColour    (  MENU_COLOUR );
	 newArrow.setHighlightOnEntry( true );
	 newArrow.setHighlightColour (HIGHLIGHT);
	 newArrow.setBounds      ( 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT );
	 newArrow.addButtonListener( new StartScrollDown () );
	 newArrow.setAutoRepeat  ( new AwsAutoRepeat() );
     addButton(newArrow);

	 // create the RESUME button
	 AwsButton resume = new AwsButton ( this, "Resume" );
	 resume.setAutoFit     ( false );
	 resume.setShadow( true);
	 resume.setLabel       ( "RESUME" );
	 resume.setColour        ( MENU_COLOUR );
	 resume.setHighlightOnEntry( true );
	 resume.setHighlightColour ( HIGHLIGHT );
	 resume.setBounds      ( 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT );
	 resume.addButtonListener( new CancelSpeed() );
     addButton(resume);

	 // set the font for the menu
     setFont(MENU_FONT);
	 setHeaderFont(HEADER_FONT);
	 }
      }

   /**
    * Calculate the defined number of speeds above or below a base speed.
    * <br><br>
    * A <code>count</code> of zero will return the base speed. A 
    * <code>count</code> of minus one will return the previous valid
    * speed and so on.
    * @param  speed The base speed
    * @param  count The number of skipped speeds
    * @return the calculated speed
    */
   private int skipSpeeds ( int speed, int count )
      {
      // With a CAS step of 10, skipSpeeds(280, 3) gives 310 and skipSpeeds(280, -3) gives 250. A
      // count of 0 returns the speed unchanged.
      if ( count > 0 )
         {
	 for ( int l = 0; l < count; l++ )
	    speed += getSpeedIncrement();
	 }
      else
	 for ( int l = 0 ; l > count; l-- )
	    speed -= getSpeedIncrement();
	 
      return speed;
      }

   /**
    * Scroll the speed menu upwards by one speed step.
    * <br><br>Note: the speed menu is always aligned to a base speed.
    * @param count The number of speeds to scroll
    */
   protected void scrollUp ( int count ) 
      {
      // Moves one increment per call whatever count is, and stops once the top label reaches or
      // passes maxSpeed. Labels are rewritten from index 6 down, keeping index 0 the lowest.
      if ( topSpeed < maxSpeed)
	 {
         topSpeed += getSpeedIncrement();	    
	 int speed = topSpeed;

	 // update the speed buttons
	 for ( int b = END_INDEX; b >= START_INDEX ; b-- )
	    {
	    speedButtons[b].setLabel ( getSpeedString ( speed , selectedSpeedType) );

            // Ends holding the label of index 0, so topSpeed and bottomSpeed stay six increments
            // apart.
            bottomSpeed = speed;

	    speed -= getSpeedIncrement();
	    }	 
	 requestUpdate();	 
         }
      }

   /**
    * Scroll the speed menu downwards by one speed step.
    * <br><br>Note: the speed menu is always aligned to a base speed.
    * @param count The number of speeds to scroll
    */
   protected void scrollDown ( int count )
      {

      // Mirror of scrollUp: one increment per call, stopping once the bottom label reaches or
      // falls below minSpeed.
      if ( bottomSpeed > minSpeed)
         {
         bottomSpeed  -=  getSpeedIncrement();
         int speed    =   bottomSpeed;

         // update the speed buttons
         for ( int b = START_INDEX; b <= END_INDEX ; b++ )
            {
	    speedButtons[b].setLabel ( getSpeedString ( speed , selectedSpeedType) );

            topSpeed = speed;

	    speed += getSpeedIncrement();
	    }
	 }
      requestUpdate();
      }

  /**
   * Get the maximum displayed speed.
   * @return maximum speed
   */
   public int getMaxDisplayedSpeed ()
      {
      return topSpeed;
      }

   /**
    * Get the minimum displayed speed.
    * @return minimum speed
   */
   public int getMinDisplayedSpeed ()
      {
      return bottomSpeed;
      }

   /**
    * Return the speed step for the selected speed type.
    * @return The speed increment
    */
   
   private int getSpeedIncrement()
      {
      // Any type other than 0 or 1 is treated as TAS.
      if(selectedSpeedType == 1)
	 return MACHSPEEDINCREMENT;
      else if(selectedSpeedType == 0)
	 return CASSPEEDINCREMENT;
      else
	 return TASSPEEDINCREMENT;

      }

   /**
    * Set the highest and lowest base speeds for the menu and the maximum and minimum speeds available for selection.
    */
   
protected void setSpeedRange()
   {

   // Limits come from the configured range for the current type, with Mach in hundredths.
   maxSpeed = getDefaultMaximumSpeed();
   minSpeed = getDefaultMinimumSpeed();
   AircraftKinematics aircraftKinematics = flight.getTrack().getAircraftKinematics();
   // The current speed is always built from the track's TAS, then converted to CAS or Mach at the
   // current altitude below.
   currentSpeed = new Speed(aircraftKinematics.getTAS(), 2);

   // get altitude to get mach
   currentAltitude = (int)FlightLevels.toAltitude(aircraftKinematics.getAFL());




   if(selectedSpeedType == 0)
      {
      int oldSpeed   = (int)currentSpeed.getCAS(currentAltitude);
      // Rounds down to a whole step, then places three steps above it. CAS 287 with a step of 10
      // gives centre 280 and topSpeed 310. bottomSpeed is left for setButtonValues to set.
      int centreSpeed = (oldSpeed / CASSPEEDINCREMENT) * CASSPEEDINCREMENT;

      topSpeed = skipSpeeds ( centreSpeed, END_INDEX / 2 );
      }
   else if(selectedSpeedType == 2)
      {
      int oldSpeed   = aircraftKinematics.getTAS();
      int centreSpeed = (oldSpeed / TASSPEEDINCREMENT) * TASSPEEDINCREMENT;

      topSpeed = skipSpeeds ( centreSpeed, END_INDEX / 2 );

      }

   else
      {

      //Get mach value scaled by 100
      int oldSpeed = (int)( currentSpeed.getMach(currentAltitude) * 100 );
      // Mach 0.787 becomes 78. With a step of 1 the centre is 78, top 81 and bottom 75.
      int centreSpeed = (oldSpeed / MACHSPEEDINCREMENT) * MACHSPEEDINCREMENT;

      topSpeed = skipSpeeds ( centreSpeed, END_INDEX / 2 );
      bottomSpeed = skipSpeeds ( centreSpeed, -END_INDEX / 2 );
      }
   }


   /**
    *  Set the values of the buttons in the menu.
    */
   
   protected void setButtonValues()
      {
      int speed = topSpeed;
      // The first call creates and adds the buttons. Later calls, after a type change, only
      // relabel them, so listeners are never added twice.
      boolean menuCreation = (speedButtons[0] == null);
      for ( int b = END_INDEX; b >= START_INDEX ; b-- )
	 {
	 // add buttons to menu if not already created
	 if ( menuCreation )
	    {
	    speedButtons[b] = new AwsButton(this,new String("B" + b));
	    speedButtons[b].setAutoFit   ( false );
	    }
	 
	 // Filled from index 6 down, so bottomSpeed ends as the label of index 0.
	 speedButtons[b].setLabel ( getSpeedString ( speed , selectedSpeedType) );
	 bottomSpeed = speed;

	 speed -= getSpeedIncrement();

	 if( menuCreation )
	    {
	    speedButtons[b].setColour        ( MENU_COLOUR);
	    speedButtons[b].setHighlightColour ( HIGHLIGHT );
	    speedButtons[b].setBounds       ( 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT );
	    speedButtons[b].setHighlightOnEntry( true );
	    speedButtons[b].addButtonListener( speedSetter );
	    // The flag passed is true only for index 3, the row holding the rounded current speed.
	    addButton (speedButtons[b], (b == END_INDEX / 2 ) );
	    }
	 }
      }  	


public int getDefaultMaximumSpeed()
   {
   // Mach limits are scaled to hundredths and truncated to match the button values.
   if (selectedSpeedType == 0)
      return (int)CAS_SPEED_RANGE.getMaximum();
   else if(selectedSpeedType == 2)
      return (int)TAS_SPEED_RANGE.getMaximum();
   else
      return (int)(MACH_SPEED_RANGE.getMaximum() * 100);
   }



public int getDefaultMinimumSpeed()
   {
   if (selectedSpeedType == 0)
      return (int)CAS_SPEED_RANGE.getMinimum();
   else if(selectedSpeedType == 2)
      return (int)TAS_SPEED_RANGE.getMinimum();
   else
      return (int)(MACH_SPEED_RANGE.getMinimum() * 100);
	    
   }

private AwsButton createSpeedSelectButton ( AwsWidget toggle, int type )
   {
   int width = toggle.getWidth ();

   // Matches the buttons actually created: TAS only when ShowTasButton is set.
   int buttons =  ShowTasButton ? 3 : 2;

   boolean selected = (type == selectedSpeedType);

   SpeedSelector selector = new SpeedSelector ();

   // The name is what SpeedSelector matches; the label shows the mnemonic.
   AwsButton button = new AwsButton ( toggle, Speed.speedTypes[type]);
      button.setAutoFit ( false );
   button.setLabel (  Speed.speedTypeMnemonics[type] );
   button.setSensitive ( !selected );

   button.setForeground ( SPEEDTYPE_TEXT);
   button.setFont ( MENU_FONT );   

   // share the toggle width between the buttons, spreading any remainder
   int w = (width / buttons);
   // Remainder of the split, from 0 to buttons-1. A width of 70 split three ways gives w 23 and d
   // 1, so Mach is widened to 24 and TAS moved to x 47, giving spans 0-22, 23-46 and 47-69.
   int d = width - (buttons * w);
   int x = type * w;


   if ( ((type != 1) && (d == 2)) ||
	((type == 1) && (d == 1)) )
      w++;

   // With d of 2 the outer buttons are widened instead and the later ones shifted by one, so the
   // spans never overlap or leave a gap.
   if ( ((type != 0) && (d == 2)) ||
	((type == 2) && (d == 1)) )
      x++;

   button.setBounds ( x, 0, w, BUTTON_HEIGHT );

   button.addButtonListener ( selector );

   toggle.addWidget ( button );

   if ( selected )
	 button.setColour ( SELECTED_COLOUR );
      else
	 button.setColour ( MENU_COLOUR );

   return button;
   }



  private String getSpeedString(int speed, int type)
   {
   // Mach hundredths are shown as a fraction. CAS and TAS share the CAS format.
   if (type == 1)
      return machFormat.format((double)speed / 100);
   else
      return casFormat.format(speed);
   }

}
