/*
 * Builds a window that lists the release, the release date and the local IP address, then an OK
 * button, each on its own row. The constructor reads the two release strings from Resources and
 * sets up one shared GridBagConstraints. Each component goes in through addVerticalFlowComponent,
 * which applies those constraints. Pressing OK disposes the window.
 */
package torretec.console.graphics;

import gsdk.resources.Resources;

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

/**
 * Create the VersionDialog window.
 *
 * This window displays information about the application
 */
public class VersionDialog extends JFrame
{
	private static final String line1 = "EUROCONTROL early Demonstration and Evaluation Platform (eDEP)";
	private GridBagLayout layout;
	private GridBagConstraints constraints;
	
	/**
	 * Build the dialog
	 */
	public VersionDialog()
	{
		super();
	
		setTitle(line1);
		
		String line2 = "Release: " + Resources.getString(null, "EDEP.RELEASE", null);
		String line3 = "Date: " + Resources.getString(null, "EDEP.RELEASE_DATE", null);
		layout = new GridBagLayout();
		
		//Define default GridBagConstraints
		constraints = new GridBagConstraints();
        // REMAINDER makes each added component end its row, so every item stacks vertically.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(10, 10, 10, 30);
        constraints.anchor = GridBagConstraints.CENTER;

		getContentPane().setLayout(layout);
		
		//Add the text entries
		addVerticalFlowComponent(new JLabel(line2));
		addVerticalFlowComponent(new JLabel(line3));

		// If the local host lookup throws, the IP row is left out and the window still opens.
		try 
		{
			InetAddress inetAddress = InetAddress.getLocalHost();
			addVerticalFlowComponent(new JLabel("IP Address: " + inetAddress.getHostAddress()));
		} 
		catch (Exception e) 
		{
		}
		
		//Add the close button
		JButton closeButton = new JButton("OK");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
				dispose();
            }
        });
		addVerticalFlowComponent(closeButton);
		
		// Packing after every row is added sizes the window to fit them all.
		pack();
		setVisible(true);
	}
	
	//Add an item using GridBag constraints and force a new line
    private void addVerticalFlowComponent(Component c)
    {
        // setConstraints stores a copy, so the one shared constraints object can serve every row.
        layout.setConstraints(c, constraints);
        getContentPane().add(c);
    }
}
