/*
 * Swing window that drives a TimeStream by hand. Ten buttons share one TimeChanger, which picks an
 * action from the clicked button's command text. That action starts, resets, pauses or resumes the
 * stream, changes its rate or direction, steps it, jumps to time 120 or stops it. Some buttons
 * relabel themselves, which changes what their next click does. A TickListener registered with the
 * stream copies the stream's time into a label on every tick event.
 */
package test.gsdk.timestream;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.time.TimeStream;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeController extends JFrame
{
	private TimeStream stream;
	private JLabel time;

	/**
	 * Reads the time from the enclosing frame's stream field and writes it through the controller
	 * passed in.
	 */
	private class TickListener implements EventListener
	{
		private TimeController controller;

		public TickListener( TimeStream stream, TimeController controller )
		{
			this.controller = controller;
		}

		public void notify( EventObject e )
		{
			// Cast to int before display, so any fraction of the time is cut off.
			controller.time.setText( Integer.toString( (int)stream.getTime() ) );
		}
	}

	public class TimeChanger implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// With no explicit command set, a JButton's command is its text, so relabelling START
			// to RESET or PAUSE to RESUME changes the branch taken on the next click.
			String button = e.getActionCommand();

			JButton jbutton = (JButton)e.getSource();

			// Commands are compared exactly. FORWARD and REVERSE set only the sign of the rate, so
			// a rate of -2 becomes 2 or -2. DOUBLE and HALVE scale the rate and keep its sign. An
			// unmatched command does nothing.
			if ( button.equals( "START" ) )
			{
				stream.startClock();
				// From now on this button resets the time to 0 instead of starting the clock
				// again.
				jbutton.setText( "RESET" );
			}
			else
			if ( button.equals( "RESET" ) )
				stream.setTime( 0 );
			else
			if ( button.equals( "GOTO END" ) )
				stream.setTime( 120 );
			else
			if ( button.equals( "PAUSE" ) )
			{
				stream.setPaused( true );
				jbutton.setText( "RESUME" );
			}
			else
			if ( button.equals( "RESUME" ) )
			{
				stream.setPaused( false );
				jbutton.setText( "PAUSE" );
			}
			else
			if ( button.equals( "STOP" ) )
			{
				// The stream is destroyed before the process exits, and nothing after the exit
				// runs.
				stream.destroy();
				System.exit( 0 );
			}
			else
			if ( button.equals( "FORWARD" ) )
				stream.setTimeRate( Math.abs( stream.getTimeRate() ) );
			else
			if ( button.equals( "REVERSE" ) )
				stream.setTimeRate( -Math.abs( stream.getTimeRate() ) );
			else
			if ( button.equals( "DOUBLE RATE" ) )
				stream.setTimeRate( stream.getTimeRate() * 2 );
			else
			if ( button.equals( "HALVE RATE" ) )
				stream.setTimeRate( stream.getTimeRate() / 2 );
			else
			if ( button.equals( "STEP FORWARD" ) )
				stream.stepForwards();
			else
			if ( button.equals( "STEP BACK" ) )
				stream.stepBackwards();
		}
	}

	public TimeController( TimeStream stream, EventScheduler scheduler )
	{
		this.stream = stream;

		setTitle( "Time Controller" );

		JPanel panel = ( JPanel ) getContentPane();
		// Eleven rows by one column: ten buttons plus the time label, one per row in the order
		// they are added.
		panel.setLayout( new GridLayout( 11, 1 ) );
		panel.setBackground( Color.pink );

		JButton start = new JButton( "START" );
		JButton pause = new JButton( "PAUSE" );
		JButton stop  = new JButton( "STOP" );

		JButton forwd = new JButton( "FORWARD" );
		JButton revrs = new JButton( "REVERSE" );

		JButton doubl = new JButton( "DOUBLE RATE" );
		JButton halve = new JButton( "HALVE RATE" );

		JButton forwards  = new JButton( "STEP FORWARD" );
		JButton backwards = new JButton( "STEP BACK" );

		JButton gotoend  = new JButton( "GOTO END" );

		// The label must exist before the TickListener is registered at the end, since every tick
		// writes to it.
		time = new JLabel( "0", JLabel.CENTER );

		// One listener serves every button and tells them apart by command text.
		TimeChanger changer = new TimeChanger();

		start.addActionListener( changer );
		pause.addActionListener( changer );
		stop.addActionListener( changer );

		forwd.addActionListener( changer );
		revrs.addActionListener( changer );

		doubl.addActionListener( changer );
		halve.addActionListener( changer );

		forwards.addActionListener( changer );
		backwards.addActionListener( changer );

		gotoend.addActionListener( changer );

		panel.add( start );
		panel.add( pause );
		panel.add( stop );

		panel.add( forwd );
		panel.add( revrs );

		panel.add( doubl );
		panel.add( halve );

		panel.add( forwards );
		panel.add( backwards );

		panel.add( gotoend );

		panel.add( time );

		setSize( 180, 320 );

		setVisible( true );

		// Registered last, after the label is created and the window is shown.
		stream.registerForTimeStreamTickEvent( new TickListener( this.stream, this ) );
	}
}
