package gsdk.awtx.layerManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * After initiation, the PanelManagerSelection creates a JList<br>
 * of all the AwsPanels in the AwsPanelManger.  The user can<br>
 * view each individual AwsPanel.getLayerManager using the JList.<br>
 */
public class PanelManagerSelection extends JFrame {
	private AwsPanelManager panelManager;
  
	private JList managerList;
	private DefaultListModel listModel;


	/**
	 * ShowListener is a MouseAdapter for when the user selects the 'Show'<br>
	 * button and requests to view the LayerManagerEditor.<br>
	 */
	private class ShowListener extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			// The list index equals the panel index only while the panel manager is unchanged
			// since the last refresh.
			int index = managerList.getSelectedIndex();
			if (index != -1) {
				AwsPanel panel = panelManager.getPanel(index);
				
				// Each click opens another editor, owned by this frame.
				new LayerManagerEditor(PanelManagerSelection.this, panel);
			}
		}
	}


	/**
	 * RefreshListener is a MouseAdapter for when the user selects the 'Refresh'<br>
	 * button and requests to refresh the JList for any updates to the available<br>
	 * AwsPanels.<br>
	 */
	private class RefreshListener extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			refreshList();
		}
	}


	/**
	 * Constructor method<br>
	 * @param manager AwsPanelManager, the panelManager required for the JList<br>
	 */
	public PanelManagerSelection(AwsPanelManager manager) {
    
		// Must be set before refreshList(), which reads it.
		this.panelManager = manager;
		
		//Override WindowClose operation
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		//Setup Panel
		JPanel content = new JPanel(new BorderLayout());
		setContentPane(content);

		listModel = new DefaultListModel();
		// refreshList() only uses listModel and panelManager, so it can run before the JList
		// exists.
		refreshList();

		//JList
		managerList = new JList(listModel);
		// On an empty list this selects nothing, and Show then does nothing until a refresh adds
		// panels.
		managerList.setSelectedIndex(0);
		managerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
		//Scrolling Pane for long JList
		JScrollPane listPane = new JScrollPane(managerList);
		listPane.setPreferredSize(new Dimension(300,200));
		content.add(listPane, BorderLayout.CENTER);

		//Option Panel
		JPanel optionPanel = new JPanel(new GridLayout(0,2));
		content.add(optionPanel, BorderLayout.SOUTH);

		//Show 
		JButton showButton = new JButton("Show");
		// A mouse listener rather than an action listener, so only mouse clicks trigger it, not
		// keyboard activation.
		showButton.addMouseListener(new ShowListener());
		optionPanel.add(showButton);
    
		//Refresh
		JButton refreshButton = new JButton("Refresh");
		refreshButton.addMouseListener(new RefreshListener());
		optionPanel.add(refreshButton);

		//Pack & show
		pack();
		setVisible(true);
	}


	/**
	 * Clears the current contents of the JList and then adds all the AwsPanels<br>
	 * currently in the AwsPanelManger to it.<br>
	 */
	private void refreshList() {
        
		listModel.clear();
		for (int i = 0; i < panelManager.getPanelCount(); i++) {
			AwsPanel panel = panelManager.getPanel(i);
			// Names are shown, but selection is resolved by position, so duplicate names still map
			// to distinct panels.
			listModel.addElement(panel.getName());
		}
	}
}
