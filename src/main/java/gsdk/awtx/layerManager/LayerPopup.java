package gsdk.awtx.layerManager;

import gsdk.aws.layer.AwsWidgetLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * LayerPopup extends the DefaultPopup with options<br>
 * that pertain to a layer mouse-click.<br>
 */
public class LayerPopup extends DefaultPopup {
	private AwsWidgetLayer layer;

	private static final String HIDE = "Hide Layer";
	private static final String SHOW = "Show Layer";


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener
	 */
	private class VisibilityListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Toggles the layer's state at click time, not the state the menu label showed.
			layer.setLayerDisplayed(!layer.isLayerDisplayed());
		}
	}


	/**
	 * Layer Popup constructor method<br>
	 * @param layer AwsWidgetLayer the layer<br>
	 */
	public LayerPopup(AwsWidgetLayer layer) {
		super(layer.getManager());
		this.layer = layer;

		// This is the call that builds the menu. The one from the super constructor is skipped by
		// the null guard.
		addOptions();
	}


	/**
	 * Add the options to the popup menu.<br>
	 * The layer is hidden/shown based on its current display state when pressed.<br>
	 * Does nothing while the layer is not yet set (call from the super constructor).<br>
	 */
	protected void addOptions() {
    
		// Null only during the super constructor's call, before the layer field is assigned.
		if (layer != null) {
			JMenuItem sectionSize = new JMenuItem(layer.getWidgets().size() + " Widgets");
			sectionSize.setEnabled(false);
			add(sectionSize);

			// Menu order is the widget count, then "Show Widgets", then the hide/show item.
			super.addOptions();

			// The label is fixed when the popup is built. A fresh popup per right-click keeps it
			// matching.
			String option = (layer.isLayerDisplayed()) ? HIDE : SHOW;
			JMenuItem hide = new JMenuItem(option);
			hide.addActionListener(new VisibilityListener());
			add(hide);
		}
	}
}
