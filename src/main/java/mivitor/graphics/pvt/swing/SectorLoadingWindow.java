/*
 * Builds a dialog that shows, for each sector and each fixed time bucket, how many flights are
 * inside the sector at some point during the bucket, as a bar chart plus per-bucket tables of
 * callsigns. Setup follows SectorEntriesWindow: one pass over the flights sets the time span,
 * sector names are read in manager order, and two tabs are built with 3600- and 600-unit buckets.
 * A flight's stay in a sector runs from its first crossing point for that sector to the next point
 * in its crossing list. Counts and callsign strings use the same overlap test and the same bucket
 * formula, so table rows agree with chart bars.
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

public class SectorLoadingWindow {

    /**
     * Filled and packed in the constructor; show() only makes it visible.
     */
    private JDialog _frame;

    private EntityManager _flightManager;
    private EntityManager _sectorManager;
    private TimeManager _timeManager;
    private SimpleKeypointExtracter _keypointExtracter;
    /**
     * Chooses the system flight plan whose crossing lists are read for every flight.
     */
    private String _tag;

    private Object2DProperties _object2DProps;   
	private Chart2DProperties _chart2DProps;
    private LegendProperties  _legendProps;
    /**
     * Overwritten by each initGraphChartProperties call and read by getSectorLoadingChart, so a
     * tab's chart must be built before the next tab's dataset.
     */
    private GraphChart2DProperties _graphChart2DProps;
    private GraphProperties _graphProps;
    private MultiColorsProperties _multiColorsProps;

    /**
     * Sector order from the manager; the same index addresses the dataset set, the legend label,
     * the table row and the callsign array row.
     */
    private String[] _sectorNames;
    /**
     * Start and end of the bucketed span, both fixed by initSimulationTimes.
     */
    private double _startTime;
    private double _endTime;
    
    private static final int INTERVAL = 10;
    /**
     * TWENTY_MN holds 600 and ONE_HOUR holds 3600, read as seconds to match the "10 MN" and "1
     * HOUR" tabs.
     */
    private static double TWENTY_MN = 10*60;
    private static double ONE_HOUR = 60*60;
    private static final String _20_MN = "10 MN";
   
   public SectorLoadingWindow(Frame father,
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
        _frame = new JDialog(father, "Sector Loading");
        
        // Must precede the bucket computations, which depend on the span and on the sector names
        // set by initCommonProperties.
        initSimulationTimes();
        initCommonProperties();
   		
		JTabbedPane panes = new JTabbedPane();

        // 1 HOUR intervals
        String[][] flightsEntering = calculateAircraftEntering(ONE_HOUR);
        Dataset hourDataset = this.initGraphChartProperties(ONE_HOUR);
	   	JComponent hourTextPane = getTextPanel(flightsEntering, hourDataset, ONE_HOUR);
   	   	// Taken right after the hour dataset so the chart gets the hour labels from
   	   	// _graphChart2DProps.
   	   	GraphChart2D hourChart = this.getSectorLoadingChart(hourDataset);
   	   	JSplitPane hourPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, hourTextPane, hourChart);
   	   	panes.add("1 HOUR", hourPane);
   		
           // 10 MN intervals
        Dataset tenMinDataset = this.initGraphChartProperties(TWENTY_MN);
        // Computed after the ten-minute dataset, but it does not touch _graphChart2DProps, so the
        // chart below still gets the ten-minute labels.
        flightsEntering = calculateAircraftEntering(TWENTY_MN);
	   	JComponent tenMinTextPane = getTextPanel(flightsEntering, tenMinDataset, TWENTY_MN);
   	   	GraphChart2D tenMinChart = this.getSectorLoadingChart(tenMinDataset);
   	   	JSplitPane tenMinPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tenMinTextPane, tenMinChart);
   	   	panes.add("10 MN", tenMinPane);
   	   	
   	   	_frame.getContentPane().add(panes);
   	   	// Sizes the dialog to its content; display waits for show().
   	   	_frame.pack();
   }
   
   public void show() {
   	   // Older Dialog.show(), equivalent to setVisible(true).
   	   _frame.show();
   }
   
    private void initCommonProperties() {
        int nbSectors = _sectorManager.getEntityCount();
   	    _sectorNames = new String[nbSectors];
               
        for (int i = 0; i < nbSectors; i++) {
        	_sectorNames[i] = ((Sector) _sectorManager.getEntity(i)).getName();
        }
            
        // Shared by both tab charts, so a title change here shows on both.
        _object2DProps = new Object2DProperties();
        _object2DProps.setObjectTitleText("Sector Loading");

        _chart2DProps = new Chart2DProperties();
        _legendProps = new LegendProperties();
        _legendProps.setLegendLabelsTexts(_sectorNames);
        _graphProps = new GraphProperties();
        _multiColorsProps = new MultiColorsProperties();
    }
    
    private void initSimulationTimes() {
        // Start: earliest airborne activation time if CLOCK.STARTTIME is absent, else 0.0 with the
        // property value left unparsed. End: latest time among the last crossing points of all
        // flights, never below 0.0.
        boolean startTimeRequired = false;
        _startTime = 0.0;
        _endTime = 0.0;
      
        String startTime = Resources.getString(null, "CLOCK.STARTTIME", null /*default*/);    
        if (startTime ==  null) {
           startTimeRequired = true;
           // Any real activation time is smaller, so the first flight sets the start.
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
            // Sector and unit crossings both count toward the end time; a flight without a plan
            // for _tag passes nulls to the extracter.
            List points 
			    = _keypointExtracter.getCrossingPoints(flight.getCallsign(),
			                                           (sfpl != null ? sfpl.getSectorCrossingList() : null),
			                                           (sfpl != null ? sfpl.getUnitCrossingList() : null));
            // Requires a non-empty crossing list for every flight, since get(-1) throws on an
            // empty one.
            SimpleKeypoint point = (SimpleKeypoint) points.get(points.size() - 1);
            
            if (point.getPoint4D().t > _endTime) {
                _endTime = point.getPoint4D().t;
            }
        } 
        // Prevents a negative bucket count when there are no flights and no configured start.
        if (_startTime == Double.MAX_VALUE) {
            _startTime = 0.0;
        }
    }
    
    private Dataset initGraphChartProperties(double timeStep) {
        _graphChart2DProps = new GraphChart2DProperties();
   	    // For start 0, end 3000 and step 600: 3000/600 = 5, plus 1 gives 6 buckets, the last
   	    // starting at 3000 so the end time is covered.
   	    int nbSteps = (int) ((_endTime - _startTime) / timeStep) + 1;
        double[] times = new double[nbSteps];
        String[] labelsAxisLabels = new String[nbSteps];
        // compute the times
        for (int i = 0; i < nbSteps; i++) {
        	times[i] = _startTime + (timeStep * i);
        	// Labels mark bucket start times.
        	labelsAxisLabels[i] = _timeManager.getTimeString(times[i]);
        }

        _graphChart2DProps.setLabelsAxisLabelsTexts(labelsAxisLabels);
        _graphChart2DProps.setLabelsAxisTitleText("Time period");
        _graphChart2DProps.setNumbersAxisTitleText("Nb aircrafts");
        		
        // Sets are sectors, categories are buckets, and each category holds a single value.
        Dataset dataset = new Dataset(_sectorNames.length, nbSteps, 1);    
        for (int i = 0; i < _sectorNames.length; i++) { 
        	for (int j = 0; j < nbSteps; j++) {    
                // Every cell rescans all flights and their crossing points.
                dataset.set(i, j, 0, getNumberOfAircraftPresent(i, times[j], timeStep));
            }
        }
        
        return dataset;
   }
   
   private String[][] calculateAircraftEntering(double timeStep) {
   	   // Same formula as the dataset, keeping both arrays the same shape for getTextPanel.
   	   int nbSteps = (int) ((_endTime - _startTime) / timeStep) + 1;
   	   double[] times = new double[nbSteps];
   	   String[][] flightsEntering = new String[_sectorNames.length][nbSteps];
        
       for (int i = 0; i < nbSteps; i++) {
       	   times[i] = _startTime + (timeStep * i);
       }
       
       for (int i = 0; i < _sectorNames.length; i++) { 
     	   for (int j = 0; j < nbSteps; j++) {      	    
               // Each cell holds the callsigns of flights present in the sector during the bucket,
               // matching the counts from getNumberOfAircraftPresent.
               flightsEntering[i][j] = getCallsignsOfAircraftPresent(i, times[j], timeStep);
          }
       }
       return flightsEntering;
   }

   
   private GraphChart2D getSectorLoadingChart(Dataset dataset) {
   	    // New chart per call, wired to the shared property fields and the graph chart properties
   	    // last set.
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
       // One labelled table per bucket, with one row per sector.
       for (int t = 0; t < dataset.getNumCats(); t++) {    	
           panel.add(Box.createRigidArea(new Dimension(0, 5)));	
               
           // add the time period
           String time = _timeManager.getTimeString(_startTime + (t * timeStep))
                       + " - " + _timeManager.getTimeString(_startTime + ((t+1)*timeStep));
           JLabel timeLabel = new JLabel(time);
           timeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           panel.add(timeLabel);              
               
           panel.add(Box.createRigidArea(new Dimension(0, 5)));
               
           Object[][] data = new Object[dataset.getNumSets()][3];		      
           for (int s = 0; s < dataset.getNumSets(); s++) {
                data[s][0] = _sectorNames[s];
                // In this dialog the "Entries" column shows the presence count from the dataset,
                // truncated to int.
                data[s][1] = Integer.toString((int)dataset.get(s,t,0));
                // Each cell must be a String, as filled by calculateAircraftEntering.
                data[s][2] = ((String)flightsEntering[s][t]).toString();
           }
           Object[] columnNames = {"Sector", "Entries", "Flights"};
           JTable table = new JTable(data, columnNames);	       
           // Read-only, unselectable table.
           table.setEnabled(false);		    
           TableColumn column = table.getColumnModel().getColumn(0);		    
           column.setMaxWidth(70);		    
           column = table.getColumnModel().getColumn(1);		    
           column.setMaxWidth(40);
                            
           panel.add(table);
       }
       	   
       // Scroll pane around the full stack, whose height grows with the bucket count.
       JScrollPane scrollPane = new JScrollPane(panel);
       return scrollPane;
   }
   
   /**
    * For each flight, finds the first crossing point naming this sector and the point after it. It
    * counts the flight when that stay overlaps [intervalStartTime, intervalEndTime]. The count is
    * returned as a float for the dataset.
    */
   private float getNumberOfAircraftPresent(int sectorIndex,
                                            double intervalStartTime,
                                            double timeStep) {
   
		int result = 0;
		double intervalEndTime = intervalStartTime + timeStep;
		
		for (int i = 0; i < _flightManager.getEntityCount(); i++) {
			Flight flight = ((Flight) _flightManager.getEntity(i));               
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(_tag);
		    // Only sector crossings are requested, so every point is cast to
		    // SectorCrossingKeypoint.
		    List points = _keypointExtracter.getCrossingPoints(flight.getCallsign(),
		                                                       (sfpl != null ? sfpl.getSectorCrossingList() : null),
		                                                       null); // don't care units
         
           for (int j = 0; j < points.size(); j++) {
             SectorCrossingKeypoint crossingPt = (SectorCrossingKeypoint) points.get(j);
             if (crossingPt.getSectorName().equals(_sectorNames[sectorIndex])) {
                // found entry point, now the time
                double entryTime  = crossingPt.getPoint4D().t;
                // A matching point with no following point has no exit time, so that flight is not
                // counted for this sector.
                if (j < points.size() - 1) {
                	// The next crossing point in the list is taken as the exit from this sector.
                	SectorCrossingKeypoint exitPoint = (SectorCrossingKeypoint) points.get(j + 1);
                	double exitTime  = exitPoint.getPoint4D().t;
                	
                	// check if this is a valid case
                	// si T2 || T1 = Trinpart et Tsortpart
                	// T3 = rentre avant, sort pendant
                	// T4 = rentre pendant, sort apres
                	boolean exitPointInside = exitTime > intervalStartTime && exitTime <= intervalEndTime;
                	boolean entryPointInside  = entryTime >= intervalStartTime && entryTime < intervalEndTime;
                	boolean entryPointOutside  = entryTime < intervalStartTime || entryTime > intervalEndTime;
                	boolean exitPointOutside = exitTime > intervalEndTime;
                	boolean presentThroughout = entryTime < intervalStartTime && exitTime > intervalEndTime;
                    // For S=3600 and E=7200: entry 3000/exit 4000 counts (T3), entry 5000/exit
                    // 9000 counts (T4), entry 3000/exit 9000 counts (global), entry 4000/exit 5000
                    // counts (incl). Entry 1000/exit 2000 and entry 8000/exit 9000 do not count.
                    // When the exit is not earlier than the entry, the four tests together amount
                    // to entry < E and exit > S, so touching an end exactly does not count.
                    if ( (entryPointInside && exitPointInside) // incl
                      || (entryPointOutside && exitPointInside) // T3
                      || (entryPointInside && exitPointOutside) // T4
                      || presentThroughout)                     // global
                    { 
                       result++;
                    }
                }
                // Only the first stay in the sector is tested; later re-entries into the same
                // sector are ignored.
                break;
             }
           }
		}
		return result;
   }
   
   /**
    * Applies the same first-stay overlap test as getNumberOfAircraftPresent, so the names listed
    * match the count. Each callsign is followed by a space, and the string is empty when no flight
    * is present.
    */
   private String getCallsignsOfAircraftPresent(int sectorIndex,
                                                  double intervalStartTime,
                                                  double timeStep) {
		StringBuffer result = new StringBuffer();
		double intervalEndTime = intervalStartTime + timeStep;
		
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
             	double entryTime = crossingPt.getPoint4D().t;
                // Without a following point there is no exit time, and the flight is left out.
                if (j < points.size() - 1) {
                	SectorCrossingKeypoint exitPoint = (SectorCrossingKeypoint) points.get(j + 1);
                	double exitTime  = exitPoint.getPoint4D().t;
                	
                	// check if this is a valid case
                	// si T2 || T1 = Trinpart et Tsortpart
                	// T3 = rentre avant, sort pendant
                	// T4 = rentre pendant, sort apres
                	boolean exitPointInside = exitTime > intervalStartTime && exitTime <= intervalEndTime;
                	boolean entryPointInside  = entryTime >= intervalStartTime && entryTime < intervalEndTime;
                	boolean entryPointOutside  = entryTime < intervalStartTime || entryTime > intervalEndTime;
                	boolean exitPointOutside = exitTime > intervalEndTime;
                	boolean presentThroughout = entryTime < intervalStartTime && exitTime > intervalEndTime;
                    
                    // Same four cases as the count, e.g. entry 3000/exit 4000 with interval
                    // 3600–7200 adds the callsign.
                    if ( (entryPointInside && exitPointInside) // incl
                       || (entryPointOutside && exitPointInside) // T3
                       || (entryPointInside && exitPointOutside) // T4
                       || presentThroughout)                     // global
                    { 
                       result.append(flight.getCallsign() + " ");                	
                    }
                }
                break;
             }
           }
		}
		// Space-separated callsigns with a trailing space, in flight-manager order.
		return result.toString();
   }
	





}
