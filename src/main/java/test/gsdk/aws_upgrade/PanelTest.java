/*
 * Builds one AwsPanelImpl registered with a panel manager and gives it a kilometre converter sized
 * to the 700 by 500 window. It then adds a grid layer and spreads three colour tools over layers
 * before showing the panel in a frame. All work runs in main in a fixed order. The converter is
 * configured before it is attached, and each named layer is created before any widget is added to
 * it by that name.
 */
package test.gsdk.aws_upgrade;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Lambert;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.map.Grid;
import gsdk.map.MapManager;
import gsdk.map.widgets.MapWidgetManager;
import gsdk.utilities.ColourTool;

import java.awt.Color;

import javax.swing.JFrame;

public class PanelTest
{
	public static void main(String args[])
	{
		AwsPanelImpl panel;
		ColourTool colourTool1, colourTool2, colourTool3;
		Converter converter;
		MapManager mapping;
		Projector projector;
		AwsPanelManager panelManager;
		JFrame window;
		Range range;

		panelManager  = new AwsPanelManager(null);
		panelManager.setInternalUpdate(true);
		panel = new AwsPanelImpl();
		panel.setBackground(Color.red);
		panel.requestFullUpdate();

		panelManager.register(panel);

		colourTool1 = new ColourTool("TOOL 1");
		colourTool2 = new ColourTool("TOOL 2");
		colourTool3 = new ColourTool("TOOL 3");

		converter = new KmConverter();
		// Matches the 700 by 500 frame size set below, so converter and window agree on pixel
		// extent.
		converter.setWindowSize(700, 500);
		range = new Range(10.0, 500.0);
		converter.setWorldRange(range);
		converter.setWorldMapCentre(0.0, 0.0);
		converter.setAsDefault();

		panel.setConverter(converter);
		// Panel and converter point at each other: the panel uses the converter, and the converter
		// is bound to the panel as its component.
		converter.setComponent(panel);

		projector = new Lambert();

		panel.addWidgetManager("OVERLAY MANAGER");
		panel.addWidgetManager("WIDGET MANAGER");

		panel.addEntityGraphicsManager(new MapWidgetManager());

		panel.addLayer("LINEAR_GRID", "MAPS");

		// The grid layer is moved to the top before its Grid widget is added.
		panel.requestMoveToTop(panel.getLayer("LINEAR_GRID"));
		// The Grid is built from the same projector and converter as the rest of the panel, so it
		// lines up with them.
		panel.addWidget(new Grid(projector, converter), "LINEAR_GRID");

		mapping = new MapManager(projector);
		mapping.readMap("gsdk/dat/ukcoast.maz", "UK");
		panel.addLayer("LAYER2");
		panel.addLayer("LAYER3");

		// With no layer name, colourTool1 goes to the panel's default layer; tools 2 and 3 both go
		// to LAYER2.
		panel.addWidget(colourTool1);
		panel.addWidget(colourTool2, "LAYER2");
		panel.addWidget(colourTool3, "LAYER2");

		window = new JFrame("Panel Test Frame");
		window.setContentPane(panel);
		window.setSize(700,500);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Made visible last, so the first paint shows the fully assembled panel.
		window.setVisible(true);
	}
}
