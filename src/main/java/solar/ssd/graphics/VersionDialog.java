package solar.ssd.graphics;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

// -----------------------------------------------------------------------------
/**
 *
 * Solar System Simulator about dialog class.
 * <p>
 * Pop up dialog which reports the release, date and local IP address.
 *
 */

public class VersionDialog extends JFrame
	{
	/** Program name. */
	static final private String line1 = "Solar System Simulator: SOLAR";
	/** Version. */
	static final private String line2 = "Release: 1.0";
	/** Date. */
	static final private String line3 = "Date:    23 Nov 2005";

// Instance attributes

	/** Panel components layout manager. */
	private GridBagLayout layout;
	/** Component contraints. */
	private GridBagConstraints constraints;

// Instance methods

	/**
	 * Constructor
	 *
	 */
	public VersionDialog()
		{
		// The program name appears only as the window title, not as a label.
		setTitle(line1);

		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		// REMAINDER ends the row after each component, so components stack vertically in the order
		// added.
		constraints.gridwidth = GridBagConstraints.REMAINDER; // Fill a row
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		// The right inset is wider than the others.
		constraints.insets = new Insets(10,10,10,30);
		constraints.anchor = GridBagConstraints.CENTER;

		getContentPane().setLayout(layout);
		
		addVerticalFlowComponent(new JLabel(line2));
		addVerticalFlowComponent(new JLabel(line3));
		
		// If the local host lookup fails, the address line is left out and the dialog still opens.
		try {
			addVerticalFlowComponent(new JLabel("IP Address: " + InetAddress.getLocalHost().getHostAddress()));
		} catch (Exception e) {}
		
		JButton closeButton = new JButton("OK");
		closeButton.addActionListener(
			new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
					// Closes only this dialog.
					dispose();
					}
				}
			);

		addVerticalFlowComponent(closeButton);

		// Sizes the frame to its components before it is shown.
		pack();
		
		setVisible(true);
		}

	/**
	 * Add a component to the dialog
	 *
	 */
	private void addVerticalFlowComponent(Component c)
		{
		// GridBagLayout stores a copy of the constraints, so one shared object can be reused for
		// every component.
		layout.setConstraints(c, constraints);
		getContentPane().add(c);
		}
	}
