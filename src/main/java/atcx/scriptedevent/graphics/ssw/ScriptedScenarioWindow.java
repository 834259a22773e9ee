package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.entity.AvailableScripts;
import atcx.scriptedevent.entity.desc.ScriptedEventDescription;
import atcx.scriptedevent.entity.orders.ScriptedOrder;

import gsdk.entity.EntityDescriptionList;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.table.TableColumn;

/**
 * Frame with the order edit panel on top, then a separator, the order table and the filename
 * panel.
 */
public class ScriptedScenarioWindow
           extends JFrame
{ 
    //Image file to use for the icon of the SSW, relative to the image directory.
    public static final String ICON_IMAGE = "ssw.gif";
       
	private static final int TABLE_PREF_WIDTH = 200;
	private static final int TABLE_PREF_HEIGHT = 100;
	
    private static final int NARROW_CELL = 25;
	private static final int WIDE_CELL = 125;
	
    private Scenario scenario;
    
    private TimeManager timeManager;
    
    private JScrollPane scrollPane;
    private ScriptedScenarioTable table;
    private ScriptedScenarioTableModel tableModel;
 
    private OrderFilenameWindow orderFilenameWindow;
    
    //Height of the window once packed, used as the base for resizing the table viewport.
    private int packedHeight;
  

    
    //Construct a SSW window linked to the passed scenario,
    //showing the passed CWP unit name in its title.
    public ScriptedScenarioWindow(Scenario scenario, String cwpUnitName)
    {
        setSswIcon();
        
        this.scenario = scenario;
        timeManager = scenario.getTimeManager();
        
        // Field initialisers have already run at this point, so orderListener and
        // changeSizeListener are set before they are passed on.
        tableModel = new ScriptedScenarioTableModel(scenario);
        
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        
        /* -- Add the OrderEditWindowPanel to the top of the SSW -- */
        OrderEditWindow orderEditWindow =
            new OrderEditWindow(scenario,
                              orderListener);
        getContentPane().add(orderEditWindow);
        
        
        /* -- Add a line seperator between the two sections --*/
        getContentPane().add(new JSeparator(JSeparator.HORIZONTAL));
        
        
        /* -- Add the SSW table of orders to the bottom of the SSW -- */
        table =  new ScriptedScenarioTable(tableModel);

        scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
  
        //Initialise the widths of the table columns.
        initialiseTableColumnWidths();
        
        //Set the preferred height of the table, so the window is not too large.
        table.setPreferredScrollableViewportSize(new Dimension(TABLE_PREF_WIDTH, TABLE_PREF_HEIGHT));
        table.setRowSelectionAllowed(true);

        //Add a filename listing window
        orderFilenameWindow = new OrderFilenameWindow(scenario, tableModel);
        getContentPane().add(orderFilenameWindow);

        
        /* -- Set the window properties -- */
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("SSW - Scripted Scenario Window - "+cwpUnitName);
        setResizable(true);
        pack();
        packedHeight = getHeight();
        setVisible(true);
       
        // The resize listener is added after pack() and setVisible(), so the first layout goes
        // through no resize handling.
        addComponentListener(changeSizeListener);
    }
    
    public void setOrderTableEntries(EntityDescriptionList orderEntityList)
    {
    	// A null list adds nothing. These entries are built with scheduling on, unlike orders sent
    	// from the edit panel.
    	for ( int i = 0; orderEntityList != null && i < orderEntityList.getSize(); i++ )
        {
            ScriptedEventDescription description =
                (ScriptedEventDescription)orderEntityList.getDescription(i);
            SswTableEntry entry = new SswTableEntry (description, scenario, true);
            // addEntry places each entry by time, so the list order does not matter.
            table.tableModel.addEntry(entry);
        }
    }
    
    public void notifyScriptDirectoryUpdate(AvailableScripts availableScripts)
    {
    	orderFilenameWindow.updateFileChooser(availableScripts);
    }
    
    private void initialiseTableColumnWidths()
    {
    	TableColumn column = null;
    	
    	for ( int i = 0; i < table.getColumnCount(); i++ )
    	{
    	    column = table.getColumnModel().getColumn(i);
    	    // Every column but the last gets 25; the last gets 125. With four columns, time,
    	    // target and order are narrow and params is wide.
    	    if ( i < table.getColumnCount() - 1 )
    	    {
    	    	column.setPreferredWidth(NARROW_CELL);
    	    }
    	    else
    	    {
    	    	column.setPreferredWidth(WIDE_CELL);
    	    }
    	}
    }
    
    /**
	 * Gets the ClassLoader resource url for the SSW icon.
	 * 
	 * Sets the icon image.
	 */
	private void setSswIcon()
	{
        String ImageDir = Resources.getString(null, "IMAGES", null);
	    // The IMAGES value is joined directly to the file name, so it must end with a path
	    // separator. If nothing is found, the icon is left unchanged.
	    URL iconFileUrl = this.getClass().getClassLoader().getResource(ImageDir + ICON_IMAGE);

		if (iconFileUrl != null) 
		{
			setIconImage(getToolkit().createImage(iconFileUrl));
		}
	}
	
    
    ////Order Listener methods, to update the table when a new order is sent ////
    
    private OrderListener orderListener =
        new OrderListener()
        {   
            // The order has already been sent, so the entry is not scheduled. Its time is the
            // current elapsed time, which would not be scheduled anyway because scheduleExecution
            // needs a strictly later time.
            public void notifyNewOrder(ScriptedOrder scriptedOrder, String targetName)
            {
                //construct a new ScriptedEventDescription
                ScriptedEventDescription eventDescription =
                    new ScriptedEventDescription(
                                                timeManager.getElapsedTime(), 
                                                targetName, //target: object to send order to
                                                scriptedOrder.getOrderName(), //name of order
                                                scriptedOrder.getParamString() //parameter string
                                                );
               
                //construct a new SswTableEntry from the passed description
                SswTableEntry entry =
                    new SswTableEntry(eventDescription, scenario, false /*not to schedule*/);
                
                //add the entry to the SSW table
                table.tableModel.addEntry(entry);
            }
        };
    
        private final ComponentAdapter changeSizeListener 
        = new ComponentAdapter()
        {
            Dimension d;
            
            {
                d = new Dimension(TABLE_PREF_WIDTH, TABLE_PREF_HEIGHT);
            }
                                 
            public void componentResized( ComponentEvent e )
            {
               // Example: with a packedHeight of 300, a height of 450 gives a viewport height of
               // 100 + 150 = 250. Shrinking below packedHeight keeps it at 100.
               int deltaHeight = getHeight() - packedHeight;
               
               if ( deltaHeight < 0 )
               {
                   deltaHeight = 0;
               }
               
               int height = TABLE_PREF_HEIGHT + deltaHeight;
               d.height = height;
                  
               // The same Dimension is changed in place and passed again on every resize.
               table.setPreferredScrollableViewportSize(d);  
            }
        };
}
