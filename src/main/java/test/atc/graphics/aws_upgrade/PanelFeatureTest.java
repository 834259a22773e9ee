/*
 * Runs an interactive panel demo. main turns on wheel zoom and centre-button pan through Resources
 * properties. It builds a registered AwsPanelImpl with a KmConverter, WIDGETS and MENUS layers
 * under their own widget managers, a ColourTool and two fixed markers, and attaches ActionHandler.
 * With the right mouse button, a press drops a marker at the world position under the cursor and
 * starts an AwsLink from it, and the matching release drops a second marker and makes it that
 * link's end.
 */
package test.atc.graphics.aws_upgrade;

import mivitor.graphics.pvd.gesture.PVDGestureManager;

import gsdk.aws.AwsLink;
import gsdk.aws.AwsMarker;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Lambert;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.map.MapManager;
import gsdk.resources.Resources;
import gsdk.utilities.ColourTool;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

public class PanelFeatureTest
{
	/**
	 * Static so the static nested ActionHandler can reach it. main assigns it before adding the
	 * mouse listener.
	 */
	static AwsPanelImpl panel;

	private static class ActionHandler extends MouseAdapter
	{
		/**
		 * Holds the link started by the latest right-button press until the release sets its end
		 * marker.
		 */
		AwsLink link;

		@Override
		public void mousePressed(MouseEvent e)
		{
			if (e.getButton() == MouseEvent.BUTTON3)
			{
				AwsMarker m = new AwsMarker();
				Point2D wldPos=new Point2D();
				
				panel.addWidget(m,"WIDGETS");
				// Converts the pixel position of the press into world coordinates, written into
				// wldPos, so the marker is placed in map terms.
				panel.getConverter().worldUV(e.getX(), e.getY(),wldPos);
				
				m.setWorldLocation(wldPos.x,wldPos.y);
				m.setUseWorldCoordinates(true);
				
				// The link starts at the marker just created. Its circle, readout, colours and
				// border are set after it is added to WIDGETS.
				link = new AwsLink(m);
				
				panel.addWidget(link,"WIDGETS");
				link.setUseWorldCoordinates(true);
				link.setCircle(5, Color.YELLOW);
				
				link.getReadoutConfigurer().setReadoutRequired(true);
				link.setBackground(Color.YELLOW);
				link.setForeground(Color.YELLOW);
				link.setBorder(true);
				link.setBorderColour(Color.GREEN);

			}
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			if (e.getButton() == MouseEvent.BUTTON3)
			{
				AwsMarker  m = new AwsMarker();
				
				panel.addWidget(m,"WIDGETS");
				
				Point2D wldPos=new Point2D();
				
				panel.getConverter().worldUV(e.getX(), e.getY(),wldPos);
				
				m.setWorldLocation(wldPos.x,wldPos.y);
				m.setUseWorldCoordinates(true);
				
				// The release marker becomes the end of the link created on the press.
				link.setEndWindow(m);
			}
		}
	}

	/**
	 * Test the AWS panel classes
	 * 
	 */
	public static void main(String[] args)
	{

		// Joined with each key, this gives property names such as "GSDK.AWS.USE_WHEEL_ZOOM".
		String gsdkaws = "GSDK.AWS.";

		// Both properties are added before the panel is built.
		Resources.addProperty(gsdkaws + "USE_WHEEL_ZOOM", true);
		Resources.addProperty(gsdkaws + "USE_CENTRE_BUTTON_PAN", true);

		AwsPanelManager panelManager = new AwsPanelManager(null);
        panelManager.setInternalUpdate(true);

		panel = new AwsPanelImpl();
		panel.setGestureManager(new PVDGestureManager());
		panel.setBackground(new Color(100, 100, 100));
		panel.requestFullUpdate();
		
		panelManager.register(panel);

		panel.addMouseListener(new ActionHandler());

		Converter cv;

		cv = new KmConverter();
		cv.setWindowSize(700, 500);
		
		Range range = new Range(10.0,500.0);
		cv.setWorldRange(range);
		// With the map centre at 0,0, marker m below sits at the centre of the view.
		cv.setWorldMapCentre(0.0,0.0);
		cv.setAsDefault();
		panel.setConverter(cv);
		cv.setComponent(panel);
		
		panel.setScale(0.00012902513004);

		Projector p = new Lambert();


        MapManager mapping = new MapManager(p);
		mapping.readMap("gsdk/dat/europe.map", "UK");
        panel.addWidgetManager("WIDGET MANAGER");
        panel.addLayer("WIDGETS",0,"WIDGET MANAGER");


        panel.addWidgetManager("MENU MANAGER");
        panel.addLayer("MENUS",0,"MENU MANAGER");
		ColourTool colourTool1 = new ColourTool("TOOL 1");
		panel.addWidget(colourTool1,"MENUS");

		// Both fixed markers are sized 10x10, unlike the handler's markers, which keep their
		// default size and are given setUseWorldCoordinates(true), which these two are not.
		AwsMarker  m = new AwsMarker();
		
		m.setSize(10,10);
		
		panel.addWidget(m,"WIDGETS");
		
		m.setWorldLocation(0.0,0.0);
		
		AwsMarker  m2 = new AwsMarker();
		
		m2.setSize(10,10);
		
		panel.addWidget(m2,"WIDGETS");

		// This world location (10000, 2000000) lies far from the 0,0 centre, at the other end of a
		// line from m.
		m2.setWorldLocation(10000.0,2000000.0);


		JFrame frame = new JFrame("Panel Test Frame");

		frame.setContentPane(panel);
		frame.setSize(700, 500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);


	}

}
