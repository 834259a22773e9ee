/*
 * Builds a dialog that shows, for every sector and every fixed time bucket, how many flights first
 * cross into that sector during the bucket, both as a bar chart and as per-bucket tables of
 * callsigns. The constructor makes one pass over the flights to find the covered time span, reads
 * the sector names in sector-manager order, then builds two tabs, one with 3600-unit buckets and
 * one with 600-unit buckets. For each tab, a Dataset of counts and a matching array of callsign
 * strings come from scanning every flight's sector crossing points for each sector and each
 * bucket. Both use the same bucket formula, so their indices line up. A tab's chart must be built
 * after that tab's dataset, because the chart reads the graph properties that the dataset step has
 * just replaced.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.tools.pvt.util.SectorCrossingKeypoint;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import torretec.airspace.entity.Sector;

import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import net.sourceforge.chart2d.Chart2DProperties;
import net.sourceforge.chart2d.Dataset;
import net.sourceforge.chart2d.GraphChart2D;
import net.sourceforge.chart2d.GraphChart2DProperties;
import net.sourceforge.chart2d.GraphProperties;
import net.sourceforge.chart2d.LBChart2D;
import net.sourceforge.chart2d.LegendProperties;
import net.sourceforge.chart2d.MultiColorsProperties;
import net.sourceforge.chart2d.Object2DProperties;

public class SectorEntriesWindow {

    /**
     * Owned by the parent frame passed to the constructor; it is filled and packed once in the
     * constructor and only displayed by show().
     */
    private JDialog _frame;

    private EntityManager _flightManager;
    private EntityManager _sectorManager;
    private TimeManager _timeManager;
    private SimpleKeypointExtracter _keypointExtracter;
    /**
     * Selects which system flight plan of each flight supplies the crossing lists.
     */
    private String _tag;

    private Object2DProperties _object2DProps;   
	private Chart2DProperties _chart2DProps;
    private LegendProperties  _legendProps;
    /**
     * Replaced on every initGraphChartProperties call, and getSectorLoadingChart reads whatever
     * the last call left here, so each chart must be built before the next dataset is prepared.
     */
    private GraphChart2DProperties _graphChart2DProps;
    private GraphProperties _graphProps;
    private MultiColorsProperties _multiColorsProps;

    /**
     * Index i is at once the dataset set index, the legend entry, the table row and the first
     * index of the callsign arrays.
     */
    private String[] _sectorNames;
    /**
     * Span covered by the buckets, set by initSimulationTimes before any bucket is computed.
     */
    private double _startTime;
    private double _endTime;

    private static final int INTERVAL = 10;
    /**
     * TWENTY_MN holds 600 and ONE_HOUR holds 3600; with the tab titles "10 MN" and "1 HOUR", time
     * values are treated as seconds.
     */
    private static final double TWENTY_MN = 10*60;
    private static final double ONE_HOUR = 60*60;
    private static final String _20_MN = "10 MN";
   
   public SectorEntriesWindow(Frame father,
                              EntityManager flightManager, 
                              EntityManager sectorManager,
                              TimeManager timeManager,
                              SimpleKeypointExtracter extracter,
                              String flightTag) {

        _flightManager = flightManager;
        _sectorManager = sectorManager;
        _timeManager = timeManager;
        _keypointExtracter = extracter;
        _tag = flightTag;   
        _frame = new JDialog(father, "Sector Loading (Entries)");
        
        // Both init calls must run before the bucket computations below, which read _startTime,
        // _endTime and _sectorNames.
        initSimulationTimes();
        initCommonProperties();
   		
		JTabbedPane panes = new JTabbedPane();
   		
        // 1 HOUR intervals
        String[][] flightsEntering = calculateAircraftEntering(ONE_HOUR);
        Dataset hourDataset = this.initGraphChartProperties(ONE_HOUR);
	   	JComponent hourTextPane = getTextPanel(flightsEntering, hourDataset, ONE_HOUR);
   	   	// Built right after initGraphChartProperties(ONE_HOUR), so it picks up the hour axis
   	   	// labels; the ten-minute tab keeps the same order.
   	   	GraphChart2D hourChart = this.getSectorLoadingChart(hourDataset);
   	   	JSplitPane hourPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, hourTextPane, hourChart);
   	   	panes.add("1 HOUR", hourPane);
   		
   	    // 10 MN intervals
        Dataset tenMinDataset = this.initGraphChartProperties(TWENTY_MN);
        flightsEntering = calculateAircraftEntering(TWENTY_MN);
	   	JComponent tenMinTextPane = getTextPanel(flightsEntering, tenMinDataset, TWENTY_MN);
   	   	GraphChart2D tenMinChart = this.getSectorLoadingChart(tenMinDataset);
   	   	JSplitPane tenMinPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tenMinTextPane, tenMinChart);
   	   	panes.add("10 MN", tenMinPane);
   	   	
   	   	_frame.getContentPane().add(panes);
   	   	// Sizes the dialog to its tabs; nothing appears until show() is called.
   	   	_frame.pack();
   }
   
   public void show() {
   	   // The older Dialog.show(), which makes the dialog visible like setVisible(true).
   	   _frame.show();
   }
   
    private void initCommonProperties() {
        // The manager's order fixes the order of legend labels, dataset sets and table rows.
        int nbSectors = _sectorManager.getEntityCount();
   	    _sectorNames = new String[nbSectors];
               
        for (int i = 0; i < nbSectors; i++) {
        	_sectorNames[i] = ((Sector) _sectorManager.getEntity(i)).getName();
        }
            
        // These property objects are shared by both tab charts, so a change here affects both.
        _object2DProps = new Object2DProperties();
        _object2DProps.setObjectTitleText("Sector Entries");
        
        _chart2DProps = new Chart2DProperties();
        _legendProps = new LegendProperties();
        _legendProps.setLegendLabelsTexts(_sectorNames);
        _graphProps = new GraphProperties();
        _multiColorsProps = new MultiColorsProperties();
    }
    
    private void initSimulationTimes() {
        // The start becomes the earliest airborne activation time only when CLOCK.STARTTIME is
        // absent. When the property is present, its value is not parsed and the start stays 0.0.
        // The end becomes the latest time of any flight's last crossing point, and never less than
        // 0.0.
        boolean startTimeRequired = false;
        _startTime = 0.0;
        _endTime = 0.0;
      
        String startTime = Resources.getString(null, "CLOCK.STARTTIME", null /*default*/);    
        if (startTime ==  null) {
           startTimeRequired = true;
           // Starting from the largest double lets the first activation time always replace it.
           _startTime = Double.MAX_VALUE; // plus l'infini
        } 
        
        for (int i = 0; i < _flightManager.getEntityCount(); i++) {
	        Flight flight = ((Flight) _flightManager.getEntity(i));    
	                
            // compute start time
            if (startTimeRequired) {
               double activationTime = flight.getInitialFlightPlan().getAirborneActivationTime();
               if (activationTime < _startTime) {
                   _startTime = activationTime;
               }
            }
                    
            // compute end time
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(_tag);
            // Unit crossings are included here, so the end time can also come from a unit
            // crossing. A flight with no plan for _tag passes null lists to the extracter.
            List points 
			    = _keypointExtracter.getCrossingPoints(flight.getCallsign(),
			                                           (sfpl != null ? sfpl.getSectorCrossingList() : null),
			                                           (sfpl != null ? sfpl.getUnitCrossingList() : null));
            // Each flight must yield at least one crossing point, since an empty list makes
            // get(-1) throw; the list's last point supplies that flight's end time.
            SimpleKeypoint point = (SimpleKeypoint) points.get(points.size() - 1);
            
            if (point.getPoint4D().t > _endTime) {
                _endTime = point.getPoint4D().t;
            }
        } 
        // With no flights and no configured start, MAX_VALUE would remain and give a negative
        // bucket count, so the start falls back to 0.0.
        if (_startTime == Double.MAX_VALUE) {
            _startTime = 0.0;
        }
    }
    
    private Dataset initGraphChartProperties(double timeStep) {
        _graphChart2DProps = new GraphChart2DProperties();
   	    // The bucket count is the span over the step, truncated, plus one, so the last bucket
   	    // contains _endTime. E.g. start 0, end 7500, step 3600: 7500/3600 = 2.08 truncates to 2,
   	    // plus 1 gives 3 buckets starting at 0, 3600 and 7200.
   	    int nbSteps = (int) ((_endTime - _startTime) / timeStep) + 1;
        double[] times = new double[nbSteps];
        String[] labelsAxisLabels = new String[nbSteps];
        // compute the times
        for (int i = 0; i < nbSteps; i++) {
        	times[i] = _startTime + (timeStep * i);
        	// Each axis label is the bucket's start time.
        	labelsAxisLabels[i] = _timeManager.getTimeString(times[i]);
        }

        _graphChart2DProps.setLabelsAxisLabelsTexts(labelsAxisLabels);
        _graphChart2DProps.setLabelsAxisTitleText("Time period");
        _graphChart2DProps.setNumbersAxisTitleText("Nb aircrafts");
        		
        // One set per sector, one category per bucket, one item per category.
        Dataset dataset = new Dataset(_sectorNames.length, nbSteps, 1);    
        for (int i = 0; i < _sectorNames.length; i++) { 
        	for (int j = 0; j < nbSteps; j++) {    
                // Each cell rescans all flights, so the work grows with sectors × buckets ×
                // flights.
                dataset.set(i, j, 0, getNumberOfAircraftEntering(i, times[j], timeStep));
            }
        }
        
        return dataset;
   }
   
   private String[][] calculateAircraftEntering(double timeStep) {
   	   // Same bucket formula as initGraphChartProperties, so this array has the dataset's
   	   // dimensions and getTextPanel can index both with the same s and t.
   	   int nbSteps = (int) ((_endTime - _startTime) / timeStep) + 1;
   	   double[] times = new double[nbSteps];
   	   String[][] flightsEntering = new String[_sectorNames.length][nbSteps];
        
       for (int i = 0; i < nbSteps; i++) {
       	   times[i] = _startTime + (timeStep * i);
       }
       
       for (int i = 0; i < _sectorNames.length; i++) { 
     	   for (int j = 0; j < nbSteps; j++) {      	    
               flightsEntering[i][j] = getCallsignsOfAircraftEntering(i, times[j], timeStep);
          }
       }
       return flightsEntering;
   }

   
   private GraphChart2D getSectorLoadingChart(Dataset dataset) {
   	    // A new chart per call, but its property objects are the shared fields, and its graph
   	    // chart properties are the ones last set by initGraphChartProperties.
   	    LBChart2D chart2D = new LBChart2D();
   	    
        chart2D.setObject2DProperties(_object2DProps);
        chart2D.setChart2DProperties(_chart2DProps);
        chart2D.setLegendProperties(_legendProps);
        chart2D.setGraphChart2DProperties(_graphChart2DProps);
        chart2D.addGraphProperties(_graphProps);           
        chart2D.addDataset(dataset); 
        chart2D.addMultiColorsProperties(_multiColorsProps);
			
		return chart2D;
   }
   
   
   private JComponent getTextPanel(Object[][] flightsEntering,
                                   Dataset dataset,
                                   double timeStep) {
       JPanel panel = new JPanel();	
       panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));      
       // One block per bucket: a label with the bucket range, then a three-column table with one
       // row per sector.
       for (int t = 0; t < dataset.getNumCats(); t++) {    	
           panel.add(Box.createRigidArea(new Dimension(0, 5)));	
               
           // add the time period
           String time = _timeManager.getTimeString(_startTime + (t * timeStep))
                       + " - " + _timeManager.getTimeString(_startTime + ((t+1)*timeStep));
           // The range ends where the next bucket starts, e.g. with step 3600 from 0, bucket 1
           // reads as the strings for 3600 and 7200.
           JLabel timeLabel = new JLabel(time);
           timeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           panel.add(timeLabel);              
               
           panel.add(Box.createRigidArea(new Dimension(0, 5)));
               
           Object[][] data = new Object[dataset.getNumSets()][3];		      
           for (int s = 0; s < dataset.getNumSets(); s++) {
                data[s][0] = _sectorNames[s];
                // Counts are stored as numbers in the dataset and truncated to int for display.
                data[s][1] = Integer.toString((int)dataset.get(s,t,0));
                // The cast needs every cell to hold a String, which calculateAircraftEntering
                // provides.
                data[s][2] = ((String)flightsEntering[s][t]).toString();
           }
           Object[] columnNames = {"Sector", "Entries", "Flights"};
           JTable table = new JTable(data, columnNames);	       
           // Disabling makes the table read-only and unselectable.
           table.setEnabled(false);		    
           TableColumn column = table.getColumnModel().getColumn(0);		    
           // Capping the sector and count columns leaves the rest of the width to the callsign
           // list.
           column.setMaxWidth(70);		    
           column = table.getColumnModel().getColumn(1);		    
           column.setMaxWidth(40);
                            
           panel.add(table);
       }
       	   
       // Scrolls the whole stack of blocks, which grows with the bucket count.
       JScrollPane scrollPane = new JScrollPane(panel);
       return scrollPane;
   }
   
   /**
    * Counts the flights whose first crossing point for this sector lies in [startTime, startTime +
    * timeStep). Only the first matching point of each flight is tested. The break stops the scan
    * whether or not that point falls in the bucket, so a later re-entry into the same sector is
    * never counted.
    */
   private int getNumberOfAircraftEntering(int sectorIndex,
                                            double startTime,
                                            double timeStep) {
   
		int result = 0;
		double endTime = startTime + timeStep;
		
		for (int i = 0; i < _flightManager.getEntityCount(); i++) {
			Flight flight = ((Flight) _flightManager.getEntity(i));               
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(_tag);
		    // With unit crossings passed as null, every point in the list is cast to
		    // SectorCrossingKeypoint below, so each must be of that type.
		    List points = _keypointExtracter.getCrossingPoints(flight.getCallsign(),
		                                                       (sfpl != null ? sfpl.getSectorCrossingList() : null),
		                                                       null); // don't care units
         
           for (int j = 0; j < points.size(); j++) {
             SectorCrossingKeypoint crossingPt = (SectorCrossingKeypoint) points.get(j);
             if (crossingPt.getSectorName().equals(_sectorNames[sectorIndex])) {
                // found entry point, now the time
                double entryTime  = crossingPt.getPoint4D().t;
                // Half-open test: an entry at exactly 3600 counts in the bucket starting at 3600,
                // not in the one ending there.
                if (entryTime >= startTime && entryTime < endTime) {
                    result++;
                }
                break;
             }
           }
		}
		return result;
   }
   
   /**
    * Applies the same test as getNumberOfAircraftEntering to the same cell, so the number of names
    * matches the count. Each callsign is followed by a space, and the result is empty when no
    * flight enters.
    */
   private String getCallsignsOfAircraftEntering(int sectorIndex,
                                                  double startTime,
                                                  double timeStep) {
		StringBuffer result = new StringBuffer();
		double endTime = startTime + timeStep;
		
		for (int i = 0; i < _flightManager.getEntityCount(); i++) {
			Flight flight = ((Flight) _flightManager.getEntity(i));              
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(_tag);
		    List points = _keypointExtracter.getCrossingPoints(flight.getCallsign(),
		                                                       (sfpl != null ? sfpl.getSectorCrossingList() : null),
		                                                       null); // don't care units
         
           for (int j = 0; j < points.size(); j++) {
               SectorCrossingKeypoint crossingPt = (SectorCrossingKeypoint) points.get(j);
               if (crossingPt.getSectorName().equals(_sectorNames[sectorIndex])) {
                // found entry point, now the time
                double entryTime  = crossingPt.getPoint4D().t;
                if (entryTime >= startTime && entryTime < endTime) {
                    result.append(flight.getCallsign() + " ");
                }
                break;
             }
           }
		}
		return result.toString();
   }
	





}
