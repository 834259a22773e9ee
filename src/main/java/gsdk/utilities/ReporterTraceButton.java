package gsdk.utilities;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Simple button and trace control for turning trace on and off in
 * user programs. The idea is that the Reporter class uses a static
 * parameter for turning and off tracing (essentially like a debug
 * flag). In order to get our hands on that setting a button is
 * provided for anyone to add to their user interface.
 */
public class ReporterTraceButton extends JButton {
	private static final String TRACE = "TRACE";
    private static final String NO_TRACE = "NO TRACE";

    /**
     * Internal class to change state of the reporter...
     */
    
    public class TraceControl implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			// The action command defaults to the button text, so it holds the label shown before
			// this click.
			JButton button = (JButton) e.getSource();
			
			// Flips the shared flag. The label follows only this button's clicks;
			// Reporter.setTrace elsewhere does not update it.
			Reporter.toggleTrace();
			
			if (action.equals(TRACE)) {
				// The label names what the next click will do, so "NO TRACE" is shown while
				// tracing is on.
				button.setText(NO_TRACE);
				button.setSelected(true);
				}
			else {
				button.setText(TRACE);
				button.setSelected(false);
				}
			}
		}
    
    // Setup for trace control...
    
	public ReporterTraceButton() {
		// Starts as TRACE to match Reporter's tracing flag, which starts false.
		super (TRACE);
		setBackground(new Color(200, 100, 100));
		addActionListener(new TraceControl());
		}
	
	}
