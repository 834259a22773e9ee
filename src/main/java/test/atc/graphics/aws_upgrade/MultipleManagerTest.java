/*
 * Builds a standalone panel demo without the Test harness. An AwsPanelImpl is registered with an
 * AwsPanelManager and given a KmConverter, several named widget managers and layers, a grid, three
 * ColourTools and a translucent draggable button. The panel is then shown in a 700x500 JFrame. A
 * MapManager reads the ukcoast.maz file under the name UK, using the same Lambert projector as the
 * grid.
 */
package test.atc.graphics.aws_upgrade;

import mivitor.graphics.pvd.gesture.PVDGestureManager;

import gsdk.aws.AwsButton;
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

/**
 * A brief demo of an AwsPanel with several widget managers and layers,
 * controlled by an AwsPanelManager.
 */
public class MultipleManagerTest
{

	public static void main(String[] args)
	{
    	AwsPanelManager	panelManager = new AwsPanelManager(null);
    	// Internal update is switched on before the panel is registered with the manager.
    	panelManager.setInternalUpdate(true);

	    AwsPanelImpl  panel;
        panel = new AwsPanelImpl();
	    panel.setGestureManager(new PVDGestureManager());
        panel.setBackground(Color.red);
        panel.requestFullUpdate();
        
        panelManager.register(panel);

	    ColourTool colourTool1=new ColourTool("TOOL 1");
	    ColourTool colourTool2=new ColourTool("TOOL 2");
	    ColourTool colourTool3=new ColourTool("TOOL 3");

        Converter cv;

        cv = new KmConverter();
        // The converter's 700x500 window matches the frame size set below, so converter
        // coordinates line up with the visible panel.
        cv.setWindowSize(700,500);
        
        Range range = new Range(10.0,500.0);
		cv.setWorldRange(range);
		cv.setWorldMapCentre(0.0,0.0);
		cv.setAsDefault();
        panel.setConverter(cv);
        // The converter and the panel are linked both ways: the panel uses the converter, and the
        // converter is told its component.
        cv.setComponent(panel);
		
        // One Lambert projector is shared by the Grid and the MapManager.
        Projector p = new Lambert();
        
	    panel.addWidgetManager("OVERLAY MANAGER");
	    panel.addWidgetManager("WIDGET MANAGER");
        panel.addEntityGraphicsManager(new MapWidgetManager());
        
        // LINEAR_GRID is created and moved to the top before the Grid widget is added to it by
        // name.
        panel.addLayer("LINEAR_GRID", "MAPS");
        panel.requestMoveToTop(panel.getLayer("LINEAR_GRID"));
        

        panel.addWidget(new Grid(p, cv), "LINEAR_GRID");
        
        MapManager mapping = new MapManager(p);
		mapping.readMap("gsdk/dat/ukcoast.maz", "UK");


        panel.addLayer("LAYER2");
        panel.addWidgetManager("SECONDARY LAYER");
        // LAYER3 and LAYER4 are each added at index 0 of the widget manager created just before
        // them.
        panel.addLayer("LAYER3",0,"SECONDARY LAYER");
        panel.addWidgetManager("THIRD LAYER");
        panel.addLayer("LAYER4",0,"THIRD LAYER");
        // colourTool1 is added without a layer name, while the other two tools share LAYER3.
        panel.addWidget(colourTool1);
        panel.addWidget(colourTool2,"LAYER3");
        panel.addWidget(colourTool3,"LAYER3");
        AwsButton button=new AwsButton(null,"Test");
        button.setSize(80,80);
        button.setDraggable(button);
        // The alpha value of 190 on background, highlight and active colours keeps the button
        // see-through in every state.
        button.setBackground(new Color(0,200,0,190));
        button.setHighlightColour(new Color(0,220,0,190));
        button.setActiveColour(new Color(20,200,20,190));
        // TransparentLayer goes in at index 1 of SECONDARY LAYER, which already holds LAYER3 at
        // index 0.
        panel.addLayer("TransparentLayer",1,"SECONDARY LAYER");
        panel.addWidget(button,"TransparentLayer");
        
        JFrame frame = new JFrame("Panel Test Frame");

        frame.setContentPane(panel);
        frame.setSize(700, 500);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
	}

}
