package gsdk.awtx.layerManager;

import gsdk.aws.layer.AwsWidgetManager;
import gsdk.awtx.layertool.LayerTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * DefaultPopup is a Popup Menu for the LayerManagerEditor, bound to the AwsWidgetManager<br>
 * it was created for.<br>
 */
public class DefaultPopup extends JPopupMenu {
	protected AwsWidgetManager manager;


    /**
     * DefaultPopup constructor initialises the manager and
     * sets up the popup menu options.<br>
     * @param manager AwsWidgetManager, the manager the popup acts on.<br>
     */
    public DefaultPopup (AwsWidgetManager manager) {
		super();
        this.manager = manager;

		// addOptions() runs here, before any subclass constructor body, so an override sees its
		// own fields still unset. LayerPopup guards against this.
		addOptions();
    }


    /**
     * Adds menu options to the popup menu when right-click pressed.<br>
     * When 'Show Widgets' selected, a LayerTool is opened for the manager.<br>
     */
    protected void addOptions() {
      
        JMenuItem widgetCount = new JMenuItem("Show Widgets");
        widgetCount.addActionListener(new WidgetListener());
        add(widgetCount);
    }


    /* (non-Javadoc)
     * @see java.awt.event.ActionListener
     */
    private class WidgetListener implements ActionListener {
        public void actionPerformed(ActionEvent e){

           // Each click opens a new LayerTool for this manager's display context and name.
           new LayerTool(manager.getDisplay().getContext(),
                         manager.getName());
        }
    }
}
