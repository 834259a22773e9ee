/*
 * Drives a manual walk-through of AwsScrollPanel inside an AwsFrame. main builds the frame and
 * panel, then runs basicFrame, changeScrollbars, widgetDisplayable, scrollStepJump,
 * internalScrollPanel and proportionalBars in that order. Each step writes a description to
 * outputWindow and passes a step label to getResponse. The frame, the panel and the nine button
 * fields are state shared across the steps, so the order matters: basicFrame creates the buttons
 * that widgetDisplayable repositions, and internalScrollPanel clears them from the panel before
 * nesting further scroll panels. Every button carries a ButtonListener that prints that button's
 * position when pressed.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsScrollPanel;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

import test.gsdk.Test;

// CLASS DEFINITION

public class AwsScrollPanelTest
extends Test
{

    /**
     * Set by main before any step runs; the step methods use it without a null check.
     */
    private AwsFrame frame;
    private AwsScrollPanel scrollPanel;
    /**
     * Nine buttons on a 3 by 3 grid, named by row and column. basicFrame fills them in and
     * widgetDisplayable reads them, so basicFrame must run first.
     */
    private AwsButton R1C1;
    private AwsButton R1C2;
    private AwsButton R1C3;
    private AwsButton R2C1;
    private AwsButton R2C2;
    private AwsButton R2C3;
    private AwsButton R3C1;
    private AwsButton R3C2;
    private AwsButton R3C3;

    // A class to act as a variable scope for the mouse press function

    private class ButtonListener
    extends AwsButtonAdaptor
    {

        /**
         * Fixed at construction, so each listener reports only the button it was registered on.
         */
        private AwsButton button;

        public ButtonListener( AwsButton button )
        {
            this.button = button;
        }

        public void button1Pressed( AwsEvent e )
        {
            // Goes to standard output, not outputWindow, and reports the position as the button
            // itself returns it.
            System.out.println( "Button X: " + button.getX() + " Button Y: " + button.getY() );
        }

    }

    // A quick function to ensure all the buttons are constructed in the same way
    private AwsButton makeNewButton( AwsWindow parent, String name, int x, int y )
    {
        // The parent goes to the button's constructor, yet basicFrame still adds each returned
        // button to that same parent with addWidget.
        AwsButton but = new AwsButton( parent, name );
        // Every button gets the same auto-fit settings and no explicit size, so all their sizes
        // follow one rule.
        but.setAutoFit( true );
        but.setAutoFitMargin( 2 );
        but.setLocation( x, y );
        // Each button gets its own listener instance that holds that button.
        but.addButtonListener( new ButtonListener( but ) );
        return but;
    }


    public AwsScrollPanelTest( String testName )
    {
        super( testName );
    }


    /**
     * Sets the panel up with a pane far larger than its viewport and lays nine buttons across it,
     * so most of them can be reached only by scrolling.
     */
    private void basicFrame()
    {
        // Then set up the scroll pane
        frame.setSize( 220, 220 );
        // The 200 by 200 viewport is much smaller than the 669 by 669 internal pane set on the
        // next line.
        scrollPanel.setSize( 200, 200 );
        scrollPanel.setInternalPaneSize( 669, 669 );
        // Resizing after size changes lays the frame out again; the later steps repeat this after
        // each scrollbar or pane change.
        frame.resize();
        // Now add the buttons
        R1C1 = makeNewButton( scrollPanel, "R1C1", 40, 40 );
        // Grid positions step by 300 in each direction (40, 340, 640), which is more than the
        // 200-pixel viewport; the last row and column at 640 still start inside the 669 pane.
        R1C2 = makeNewButton( scrollPanel, "R1C2", 340, 40 );
        R1C3 = makeNewButton( scrollPanel, "R1C3", 640, 40 );
        R2C1 = makeNewButton( scrollPanel, "R2C1", 40, 340 );
        R2C2 = makeNewButton( scrollPanel, "R2C2", 340, 340 );
        R2C3 = makeNewButton( scrollPanel, "R2C3", 640, 340 );
        R3C1 = makeNewButton( scrollPanel, "R3C1", 40, 640 );
        R3C2 = makeNewButton( scrollPanel, "R3C2", 340, 640 );
        R3C3 = makeNewButton( scrollPanel, "R3C3", 640, 640 );
        
        // Buttons are added only after all nine exist; removeAllScrollPaneChildren in
        // internalScrollPanel later takes them out again.
        scrollPanel.addWidget( R1C1 );
        scrollPanel.addWidget( R1C2 );
        scrollPanel.addWidget( R1C3 );
        scrollPanel.addWidget( R2C1 );
        scrollPanel.addWidget( R2C2 );
        scrollPanel.addWidget( R2C3 );
        scrollPanel.addWidget( R3C1 );
        scrollPanel.addWidget( R3C2 );
        scrollPanel.addWidget( R3C3 );
        
        frame.setBackground( Color.DARK_GRAY );
        outputWindow.setText( "3 AwsButton visible by scrolling down" );
        // Prints the scroll pane height and the frame height as read after the resize above.
        outputWindow.appendText( "\n scrollPanel height = " + scrollPanel.getScrollPaneHeight() );
        outputWindow.appendText( "\n frame height = " + frame.getHeight() );
        getResponse( "Basic Scroll Pane" );
    }


    /**
     * Toggles the two scrollbars through several combinations and calls frame.resize after each
     * change. It ends with both bars shown on a 320 by 310 pane, which widgetDisplayable enlarges
     * again.
     */
    private void changeScrollbars()
    {
        scrollPanel.setHorizontalScrollBarVisible( true );
        frame.resize();
        outputWindow.setText( "Add a horizontal scrollbar. " );
        outputWindow.appendText( "\n 9 AwsButton visible by scrolling down and to the right" );
        outputWindow.appendText( "\n All 9 AwsButton are sensitive" );
        outputWindow.appendText( "\n Leave scrolled on button R3C3" );
        getResponse( "Horizontal Scrollbar" );

        // The pane is still 669 high here, taller than the 200-high viewport, yet the vertical bar
        // is hidden.
        scrollPanel.setVerticalScrollBarVisible( false );
        frame.resize();
        outputWindow.setText( "Remove the vertical scrollbar despite its requirement." );
        getResponse( "No vertical scrollbar" );

        scrollPanel.setVerticalScrollBarVisible( true );
        frame.resize();
        outputWindow.setText( "Replace the vertical scrollbar" );
        getResponse( "Replace vertical scrollbar" );

        scrollPanel.setHorizontalScrollBarVisible( false );
        scrollPanel.setVerticalScrollBarVisible( false );
        frame.resize();
        outputWindow.setText( "Removed the both scrollbars" );
        getResponse( "No scrollbars" );

        // With both bars hidden, the pane shrinks to 320 by 310, so buttons placed at 340 and 640
        // now start outside the pane.
        scrollPanel.setInternalPaneSize( 320, 310 );
        frame.resize();
        outputWindow.setText( "Resize the scroll pane area." );
        getResponse( "Resize scroll pane area" );

        scrollPanel.setVerticalScrollBarVisible( true );
        scrollPanel.setHorizontalScrollBarVisible( true );
        frame.resize();
        outputWindow.setText( "Add both scrollbars back again" );
        getResponse( "Apply both scrollbars" );
    }


    /**
     * Brings single buttons into view one at a time. The accompanying messages pair the second
     * argument 10, 11 and 12 with left, centre and right, and the third argument 0, 1 and 2 with
     * top, middle and bottom.
     */
    private void widgetDisplayable()
    {
        // Restores the 669 pane size from basicFrame, because changeScrollbars left it at 320 by
        // 310, with the outer buttons beyond its edge.
        scrollPanel.setInternalPaneSize( 669, 669 );
        
        // The same button is shown at three vertical placements before the next button is used, so
        // each step changes only one argument.
        scrollPanel.setWidgetDisplayable( R1C1, 11, 2 );
        outputWindow.setText( "Set button R1C1 to BOTTOM and CENTRE of scroll panel" );
        getResponse( "R1C1 bottom centre" );

        scrollPanel.setWidgetDisplayable( R1C1, 11, 1 );
        outputWindow.setText( "Set button R1C1 to MIDDLE and CENTRE of scroll panel" );
        getResponse( "R1C1 middle centre" );

        scrollPanel.setWidgetDisplayable( R1C1, 11, 0 );
        outputWindow.setText( "Set button R1C1 to TOP and CENTRE of scroll panel" );
        getResponse( "R1C1 top centre" );

        scrollPanel.setWidgetDisplayable( R1C3, 11, 2 );
        outputWindow.setText( "Set button R1C3 to BOTTOM and CENTRE of scroll panel" );
        getResponse( "R1C3 bottom centre" );

        scrollPanel.setWidgetDisplayable( R1C3, 11, 1 );
        outputWindow.setText( "Set button R1C3 to MIDDLE and CENTRE of scroll panel" );
        getResponse( "R1C3 middle centre" );

        scrollPanel.setWidgetDisplayable( R1C3, 11, 0 );
        outputWindow.setText( "Set button R1C3 to TOP and CENTRE of scroll panel" );
        getResponse( "R1C3 top centre" );

        // For R2C2 the horizontal argument varies instead, with the vertical one held at 1.
        scrollPanel.setWidgetDisplayable( R2C2, 10, 1 );
        outputWindow.setText( "Set button R2C2 to MIDDLE and LEFT of scroll panel" );
        getResponse( "R2C2 middle left" );

        scrollPanel.setWidgetDisplayable( R2C2, 11, 1 );
        outputWindow.setText( "Set button R2C2 to MIDDLE and CENTRE of scroll panel" );
        getResponse( "R2C2 middle centre" );

        scrollPanel.setWidgetDisplayable( R2C2, 12, 1 );
        outputWindow.setText( "Set button R2C2 to MIDDLE and RIGHT of scroll panel" );
        getResponse( "R2C2 middle right" );

        scrollPanel.setWidgetDisplayable( R3C1, 12, 0 );
        outputWindow.setText( "Set button R3C1 to TOP and RIGHT of scroll panel" );
        getResponse( "R3C1 top right" );

        scrollPanel.setWidgetDisplayable( R3C1, 12, 1 );
        outputWindow.setText( "Set button R3C1 to MIDDLE and RIGHT of scroll panel" );
        getResponse( "R3C1 middle right" );

        scrollPanel.setWidgetDisplayable( R3C1, 12, 2 );
        outputWindow.setText( "Set button R3C1 to BOTTOM and RIGHT of scroll panel" );
        getResponse( "R3C1 bottom right" );

        scrollPanel.setWidgetDisplayable( R3C3, 12, 0 );
        outputWindow.setText( "Set button R3C3 to TOP and RIGHT of scroll panel" );
        getResponse( "R3C3 top right" );

        scrollPanel.setWidgetDisplayable( R3C3, 12, 1 );
        outputWindow.setText( "Set button R3C3 to MIDDLE and RIGHT of scroll panel" );
        getResponse( "R3C3 middle right" );

        scrollPanel.setWidgetDisplayable( R3C3, 12, 2 );
        outputWindow.setText( "Set button R3C3 to BOTTOM and RIGHT of scroll panel" );
        getResponse( "R3C3 bottom right" );
    }


    /**
     * Sets a step of 300 for each bar, the same as the grid spacing in basicFrame. If the step is
     * measured in pane pixels, one arrow click moves from one button row or column to the next.
     */
    private void scrollStepJump()
    {
        scrollPanel.setVerticalStepSize( 300 );
        outputWindow.setText( "Change the amount the vertical scrollbar moves when a single click \n" +
            " is applied to the scrollbar arrow buttons" );
        getResponse( "Update vertical scrollbar step" );

        scrollPanel.setHorizontalStepSize( 300 );
        outputWindow.setText( "Change the amount the horizontal scrollbar moves when a single click \n" +
            " is applied to the scrollbar arrow buttons" );
        getResponse( "Update the horizontal scrollbar step" );
    }


    /**
     * Replaces the grid with three nested scroll panels. The outer panel grows to 400 by 400 over
     * a red 900 by 900 pane and holds a 200 by 200 blue panel at 200,200 with a 600 pane. That
     * panel holds a 100 by 100 yellow panel at its origin with a 300 pane, and the blue and yellow
     * panels each also hold one button at 50,50.
     */
    private void internalScrollPanel()
    {
        scrollPanel.setInternalPaneBackground( Color.red );
        // Created with no parent argument, unlike the buttons, and attached only through addWidget
        // below.
        AwsScrollPanel internalScroll = new AwsScrollPanel();
        internalScroll.setLocation( 200, 200 );
        internalScroll.setSize( 200, 200 );
        internalScroll.setInternalPaneSize( 600, 600 );

        scrollPanel.setSize( 400, 400 );
        scrollPanel.setInternalPaneSize( 900, 900 );
        // Removes the nine grid buttons from the pane; the button fields still refer to them.
        scrollPanel.removeAllScrollPaneChildren();
        internalScroll.setHorizontalScrollBarVisible( true );
        scrollPanel.addWidget( internalScroll );
        internalScroll.setInternalPaneBackground( Color.BLUE );
        internalScroll.addWidget( makeNewButton( internalScroll, "Button1", 50, 50 ) );

        AwsScrollPanel internalScroll2 = new AwsScrollPanel();
        internalScroll2.setLocation( 0, 0 );
        internalScroll2.setSize( 100, 100 );
        internalScroll2.setInternalPaneSize( 300, 300 );
        internalScroll.addWidget( internalScroll2 );
        internalScroll2.setInternalPaneBackground( Color.YELLOW );
        internalScroll2.setHorizontalScrollBarVisible( true );
        internalScroll2.addWidget( makeNewButton( internalScroll2, "Button2", 50, 50 ) );

        // The outer panel is asked to reformat only after all nested children are in place; the
        // frame is then resized for the new 400 by 400 panel.
        scrollPanel.requestFormat();
        frame.resize();

        outputWindow.setText( "Add a scroll panel to the centre of the current scroll panel" );
        getResponse( "Internal scroll panel" );
    }


    /**
     * Only shows a placeholder message; no scroll panel setting changes here.
     */
    private void proportionalBars()
    {
        outputWindow.setText( "Not yet tested" );
        getResponse( "Proportional scrolbars" );
    }


    /**
     * The frame and panel must be created, and the panel set as the frame's pane, before any step
     * runs, since every step uses both fields.
     */
    public static void main( String [] args )
    {
        String testType = "Scroll Panel & Internal Frame Test - Other Issues";
        AwsScrollPanelTest abt
            = new AwsScrollPanelTest( "AwsButton Test - " + testType );

        abt.frame = new AwsFrame();
        abt.frame.setLocation( 30, 30 );
        abt.scrollPanel = new AwsScrollPanel();
        abt.frame.setPane( abt.scrollPanel );
        abt.frame.setVisible( true );
        // Puts the frame into testWindow before the first step writes to outputWindow.
        abt.testWindow.setWidget( abt.frame );

        abt.basicFrame();
        abt.changeScrollbars();
        abt.widgetDisplayable();
        abt.scrollStepJump();
        abt.internalScrollPanel();
        abt.proportionalBars();

        // Teardown after the last step: removes the frame from the test window, clears the
        // message, renames the test to Finished and calls outputResults.
        abt.testWindow.deleteWidget();
        abt.outputWindow.setText( "" );
        abt.outputWindow.setTestName( "Finished" );
        abt.outputResults();

    }

}
