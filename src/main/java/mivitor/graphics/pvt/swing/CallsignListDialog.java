/*
 * Shows a dialog with a message, a list of the given callsigns and a Close button. Each finished
 * list selection is sent to the flight selection manager as the flights looked up by callsign in
 * the entity manager. The constructor builds, places, packs and shows the dialog, so callers only
 * need to construct it. Close only hides the dialog.
 */
package mivitor.graphics.pvt.swing;

import mivitor.graphics.pvt.FlightSelectionManager;

import gsdk.entity.EntityManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CallsignListDialog extends JDialog {

	public CallsignListDialog(Frame father, String title, String content, FlightSelectionManager flightSelectionMng, EntityManager flightMng, List flightList) {
		super(father, title);

		// Final copies let the anonymous listener below read the constructor arguments.
		final List flights = flightList;
		final FlightSelectionManager flightSelectionManager = flightSelectionMng;
		final EntityManager flightManager = flightMng;

		JPanel	panel = new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JLabel label = new JLabel(content);
		label.setAlignmentX((float) 0.5);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(label);
		
		// With no callsigns the list and its scroll pane are left out, so only the message and the
		// Close button appear.
		if (flights.size() != 0) {
			final JList list = new JList(flights.toArray());
			
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while the selection is changing are skipped, so the
					// manager gets one update per finished selection.
					if (e.getValueIsAdjusting())
						return;
					
					List	flightList = new ArrayList();

					// List indices match indices in flights because the list was built from
					// flights.toArray(). Each entry is cast to a String callsign before the
					// lookup. An empty selection sends an empty list.
					for (int i = 0; i < flights.size(); i++) {
						if (list.isSelectedIndex(i)) {
							flightList.add(flightManager.getEntity((String) flights.get(i)));
						}
					}
			
					flightSelectionManager.selectCallsignLabel(flightList);
				}
			});		
			JScrollPane scrollPane = new JScrollPane(list);
	
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setMaximumSize(new Dimension(150, 150));
			scrollPane.setAlignmentX((float) 0.5);
			
			panel.add(scrollPane);
			panel.add(Box.createRigidArea(new Dimension(0, 10)));
		}
		
		JButton ok = new JButton("Close");

		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		ok.setAlignmentX((float) 0.5);

		panel.add(ok);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
		getContentPane().add(panel);
		
		// Puts the dialog's top-left corner at the centre of the parent, e.g. a frame at (100, 50)
		// of size 800 by 600 gives (500, 350).
		setLocation(father.getLocation().x + father.getWidth() / 2, father.getLocation().y + father.getHeight() / 2);
		pack();
		show();
	}
}
