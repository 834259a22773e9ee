package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.MenuButton;
import mivitor.echoes.menus.buttons.RocdButton;
import mivitor.echoes.menus.preferenceListeners.RocdPreferenceListener;

import gsdk.aws.AwsButton;
import gsdk.scenario.Scenario;

import java.awt.Point;

/**
 * The Rate of Climb Datalink/R Menu.
 */
public class DatalinkRocdMenu extends DatalinkMenu
{
    /** The number of rows in the rocd menu. */
    private static final int ROWS = 7;

    /** Numerator of the menu's vertical offset from the cursor, in button heights. */
    private static final int BUTTON_FACTOR_1 = 11;

    /** Denominator of the menu's vertical offset from the cursor, in button heights. */
    private static final int BUTTON_FACTOR_2 = 2;

    /** The minimum rate of climb. */
    private static final int DEFAULT_MINIMUM_ROCD = 500;

    /** The maximum rate of climb. */
    private static final int DEFAULT_MAXIMUM_ROCD = 5000;

    /** The number of feet in a standard ROCD increment. */
    private static final int INCREMENT = 500;

    /** The sequence buttons for managing the scrolling. */
    private RocdButton[] rocdButtons;

    /** The menu's title. */
    private static final String MENU_TITLE = "ROCD";

    /** A listener on the altitude rate and controllable increment preferences. */
    private RocdPreferenceListener heightRatePreferenceListener;

/**
 * Constructor.
 *
 * @param scenario Scenario
 * @param flight Flight
 * @param cursorPosition Cursor position
 */
    public DatalinkRocdMenu(final Scenario scenario,
        final FlightIdentity   flight,
        final Point cursorPosition )
    {
        // The menu opens 11 * BUTTON_HEIGHT / 2 pixels above the cursor, 110 with a 20-pixel
        // height. Multiplying before dividing keeps the half for odd heights: 21 gives 115.
        super ( scenario,
                flight,
                MENU_TITLE,
                cursorPosition.x,
                cursorPosition.y - BUTTON_FACTOR_1*BUTTON_HEIGHT/BUTTON_FACTOR_2,
                false,
                true );

        // Only the array is created here; addMenuButtons() fills it during validate().
        rocdButtons = new RocdButton[ ROWS ];

        heightRatePreferenceListener = new RocdPreferenceListener(flight,
                                                    INCREMENT);

        // The buttonListener field initialiser runs after super() returns, so the listener is
        // already set when passed here.
        setButtonListener( buttonListener );
    }

    /**
     * Performs all amendments required prior to AWS doing its final validation.
     *
     * Always changes the upper and lower scroll limits based upon the current rate.
     */
    public void validate()
    {
        if ( isInitialised() )
        {
            super.validate();

            // This reads the top row (index ROWS - 1) and the bottom row (index 0), so it must run
            // after super.validate() has filled the array.
            setUpperLimitReached( rocdButtons[ROWS - 1].getHeightRate() >=
                                        DEFAULT_MAXIMUM_ROCD );
            setLowerLimitReached( rocdButtons[0].getHeightRate() <=
                                        DEFAULT_MINIMUM_ROCD );
        }
    }

    /**
     * No user header for this menu.
     */
    protected void addUserHeader()
    {
        // no header
    }

    /**
     * Put Menu Buttons in status column.
     */
    protected void addMenuButtons()
    {
        // With a current rate of 2000: bottomRocd = 2000 - 3 * 500 = 500 and rocd = 500 + 6 * 500
        // = 3500. The loop then gives rows 3500 down to 500, top row first, with index 6 the
        // highest. Each step is clamped to 500..5000, so a current rate of 5000 gives 5000 down to
        // 2000.
        int bottomRocd = skipValues( heightRatePreferenceListener.getCurrentHeightRate(),
                                           -( ROWS / 2 ) );
        int rocd = skipValues(bottomRocd, ROWS - 1);

        // Main buttons are inserted in inverse order.
        for ( int i = ROWS - 1; i >=0; i-- )
        {
            rocdButtons[ i ] = new RocdButton(
                    heightRatePreferenceListener, rocd);
            addMenuButton(rocdButtons[ i ], false);
            rocd = getPreviousValue(rocd);
        }
    }

    /**
     * Adds the resume button after the menu buttons.
     */
    protected void addTrailerButtons()
    {
        addMenuButton(new ResumeButton(), false);
    }
    
    /**
     * Scrolling up, so pop the top, and push the next one down.
     */
    protected void scrollUp()
    {
        // Every rate moves one index down and the next higher rate goes on top, so for example
        // 1000..4000 becomes 1500..4500.
        int topIndex = ROWS - 1;

        // get the next value; the RocdButtons will not go higher than 5000
        int nextRocd = getNextValue( rocdButtons[ topIndex ].getHeightRate() );

        if ( nextRocd <= DEFAULT_MAXIMUM_ROCD )
        {
            for ( int i = 0; i < topIndex; i++ )
            {
                rocdButtons[i].setHeightRate( 
                  rocdButtons[i + 1].getHeightRate() );
            }
            rocdButtons[topIndex].setHeightRate( nextRocd );
            setLowerLimitReached( false );
        }
        // getNextValue never exceeds the maximum, so the up arrow is disabled as soon as the top
        // row reaches 5000.
        setUpperLimitReached ( nextRocd >= DEFAULT_MAXIMUM_ROCD );
    }

    /**
     * Scrolling down, so pop the bottom, and push the next one up.
     */
    protected void scrollDown()
    {
        int topIndex = ROWS - 1;        
        // This mirrors scrollUp: 1000..4000 becomes 500..3500, and the down arrow is then
        // disabled.
        int nextRocd =
             getPreviousValue( rocdButtons[ 0 ].getHeightRate() );
        if ( nextRocd >= DEFAULT_MINIMUM_ROCD )
        {
            for ( int i = topIndex; i > 0; i-- )
            {
                rocdButtons[i].setHeightRate( 
                  rocdButtons[i-1].getHeightRate() );
            }
            rocdButtons[ 0 ].setHeightRate(
                    nextRocd );
            setUpperLimitReached( false );
        }
        setLowerLimitReached( nextRocd <= DEFAULT_MINIMUM_ROCD );
    }

    /**
     * Always returns false.
     *
     * @see  DatalinkMenu#isDatalinkSuppressed( AwsButton )
     */
    protected boolean isDatalinkSuppressed( final AwsButton button )
    {
        return false;
    }

    /**
     * Skip a number of values, forward or backward
     *
     * @param referenceHeightRate the height rate to start from
     * @param count number of values to skip. if this is positive, start skipping
     * upward and vice versa
     *
     * @return the nth next value,
     * where n is the number indicated by the "count" parameter
     *
     * @see #getNextValue(int)
     * @see #getPreviousValue(int)
     */
    private int skipValues ( final int referenceHeightRate, final int count )
    {
        // A count of 0 returns the reference unchanged. Each step is clamped, so skipping 3 down
        // from 1000 gives 500, not -500.
        int l;
        int buttonHeightRate = referenceHeightRate;

        if ( count > 0 )
        {
            for ( l = 0; l < count; l++ )
            {
                buttonHeightRate = getNextValue( buttonHeightRate );
            }
        }
        else
        {
            for ( l = 0; l > count; l-- )
            {
                buttonHeightRate = getPreviousValue( buttonHeightRate );
            }
        }
        return buttonHeightRate;
    }

    /**
     * Returns the next value.
     *
     * @param value The previous value.
     * @return the value increased by INCREMENT,
     *         but no more than DEFAULT_MAXIMUM_ROCD
     *
     */
    private int getNextValue( int value )
    {
        return( Math.min( value + INCREMENT, DEFAULT_MAXIMUM_ROCD ) );
    }

    /**
     * Returns the previous value.
     *
     * @param value The next value.
     * @return the value reduced by INCREMENT,
     *         but no less than DEFAULT_MINIMUM_ROCD
     *
     */
    private int getPreviousValue ( int value )
    {
        return( Math.max( value - INCREMENT, DEFAULT_MINIMUM_ROCD ) );
    }

    /** The listener which deals with the menu choice. */
    private DatalinkButtonListener buttonListener = new DatalinkButtonListener()
    {
        /**
         * Selects button from ROCD menu.
         *
         * @param button the selected button
         * @param isDatalink Is this a datalink or rt
         */
        public void notifyButtonSelected( final AwsButton button, final boolean isDatalink )
        {
            // If the cleared level equals the actual level, nothing is issued and the menu stays
            // open.
            int cflNow = menuConnectivity.getClearance().getCFL();
            int   miscsAfl         = menuConnectivity.getAircraftKinematics().getAFL();
            if ( cflNow == miscsAfl )
            {
                // The Cleared flight level is the this Aircraft's
                // Actual Flight Level
                return;
            }
            else
            {
                // The Cleared flight level did not match this Aircraft's
                // Actual Flight Level
                Clearance clr = new ClearanceImpl();
                clr.setFlight( menuConnectivity.getFlightIdentity() );

                // The new clearance repeats the current cleared level and carries the rate change.
                clr.setCFL( cflNow );

                // Set the ROCD parameter to the HeightRate if it is
                // a RocdButton,
                // else assume that it is a Resume ROCD button and set the
                // Rate of Climb to -101010101.

                int rocd =
                   -101010101;

                // Only RocdButton and ResumeButton rows are added to this menu, so any button that
                // is not a ResumeButton is cast to RocdButton.
                if ( button instanceof ResumeButton )
                {
                    rocd =
                           -101010101;
                }
                else
                {
                    rocd = ( ( RocdButton ) button ).getHeightRate();
                }

                clr.setAssignedRateOfClimb( rocd );

                // If the clearance currently has a pre-existing ROCD
                // and has new ROCD of -101010101, then the button was
                // a default ROCD push button and that we should instigate
                // the Resuming of the ROCD.
                if ( rocd == -101010101 &&
                     menuConnectivity.getClearance().hasAssignedRateOfClimb() )
                {
                    clr.setResuming( 8 );
                }

                // The same clearance goes out by datalink or R/T, depending on which half of the
                // row was pressed. The menu is destroyed only after it is issued.
                menuConnectivity.issueClearance ( clr, isDatalink, null );

                // lose the menu
                    destroy();
            }
        }

        /**
         * Listens to a notification to close itself.
         */
        public void notifyClose()
        {
            // A button 3 release anywhere on the menu closes it without issuing a clearance.
            destroy();
        }
    };

    /**
     * Class represents the RESUME button
     * for the rate of climb preset menu.
     */
    private final class ResumeButton extends MenuButton
    {
        /**
         * Constructor.
         */
        public ResumeButton()
        {
            // RESUME is added through addMenuButton, so it also gets a datalink dot, active under
            // the same rules as the rate rows.
            super( 8 );

            setAutoFit( false );
            setLabel( "RESUME" );
            setHighlightOnEntry( true );
        }
    }
}
