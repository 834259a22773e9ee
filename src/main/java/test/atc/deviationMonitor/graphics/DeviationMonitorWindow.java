/*
 * Swing window that lists flight deviations in a seven-column table, with the filter shown above
 * it. On each DeviationsUpdateEvent passed to notify, the table is cleared and refilled. Only
 * deviations whose setStatus(filter) gives a non-zero status are added. Rounded deviation values
 * fill the numeric columns.
 */
package test.atc.deviationMonitor.graphics;

import atc.fm.entity.Flight;
import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationTextFormatterImpl;
import atc.fpm.events.DeviationFilter;
import atc.fpm.events.DeviationsUpdateEvent;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <CODE>DeviationMonitorWindow</CODE>
 */
public class DeviationMonitorWindow extends JFrame implements EventListener {

  /*******************************************************************/
  /** Component holding the table showing deviations */
  private JScrollPane deviationTableScrollPane;

  /**
   * <CODE>deviationTableDataModel</CODE>
   * This object holds the data for the table
   */
  private DefaultTableModel deviationTableDataModel;

  /**
   * <CODE>tcm</CODE>
   * Table column model
   */
  private TableColumnModel tcm;

  /**
   * Filter applied to every deviation in notify and shown in the label.
   */
  private DeviationFilter filter;

  /**
   * Next model index for addColumn; it starts at 0 and increases by one per column.
   */
  private int columnIndex;

  private DeviationTextFormatterImpl deviationTextFormatter;

  /*Initialise the deviation table headers*/
  private void addColumn(String columnName, int preferredWidth) {
    // Model index and view column stay paired: the seventh call uses index 6.
    TableColumn tc = new TableColumn(columnIndex++, preferredWidth);
    tc.setHeaderValue(columnName);
    tcm.addColumn(tc);
    // The table model gets a matching column, so row vectors must list values in the same order as
    // the addColumn calls.
    deviationTableDataModel.addColumn(tc);
  }
  
  public DeviationMonitorWindow(DeviationFilter filter) {
    
    this.filter = filter;
    deviationTextFormatter = new DeviationTextFormatterImpl();
    
    //----------------------------------------------------------
    this.setSize(600, 400);
    this.setTitle("Deviation Monitor");
    this.getContentPane().setLayout(new BorderLayout());

    JLabel filterLabel = new JLabel("Filter: " + filter.toString());
    this.getContentPane().add(filterLabel, BorderLayout.NORTH);
    
    // The model and column model must exist before the addColumn calls below.
    this.deviationTableDataModel = new DefaultTableModel();
    tcm = new DefaultTableColumnModel();
    
    addColumn("CallSign", 150);
    addColumn("Deviation Text", 300);
    addColumn("Lat.", 100);
    addColumn("Long.", 100);
    addColumn("Vert", 100);
    addColumn("V Clr.", 80);
    addColumn("Status", 100);
    
    // The column model is passed in, so the table uses these headers and widths.
    JTable table = new JTable(deviationTableDataModel, tcm);
    deviationTableScrollPane = new JScrollPane(table);
    this.getContentPane().add(deviationTableScrollPane, BorderLayout.CENTER);
    
    this.show();
    
  }

  public void notify(EventObject e) {
    if(e instanceof DeviationsUpdateEvent) {
      DeviationsUpdateEvent due = (DeviationsUpdateEvent)e;
      // Rows from the previous event are dropped, so the table shows only the latest update.
      deviationTableDataModel.setRowCount(0);
      for(int i = 0; i< due.getDeviationCount(); i++) {
        Deviation dev = due.getDeviation(i);
        //filter the deviations for display; status 0 means not shown
        int devStatus = dev.setStatus(filter);
        // Status 0 means the deviation is filtered out; any other status adds a row.
        if(devStatus !=  0) addRow(dev);
      }
    }
  }
  /**
   * @param dev
   */
  private void addRow(Deviation dev) {
    Flight mf = (Flight)dev.getFlight();
    // Seven values in column order: callsign, text, three rounded deviations, vertical clearance
    // deviation and status.
    Vector rowData = new Vector();
    rowData.add(mf.getCallsign());
    rowData.add(deviationTextFormatter.getText(dev));
    rowData.add(round(dev.getLateralDeviation(), 3));
    rowData.add(round(dev.getLongitudinalDeviation(), 3));
    rowData.add(round(dev.getVerticalDeviation(), 3));
    rowData.add(Integer.toString(dev.getVerticalClearanceDeviation()));
    rowData.add(Integer.toString(dev.getStatus()));
    deviationTableDataModel.addRow(rowData);
  }
  /**
   * @param value
   * @param decimalPlaces
   * @return
   */
  private String round(double value, int decimalPlaces) {
    double result = value * Math.pow(10, decimalPlaces);
    // Rounds the magnitude and restores the sign, so halves go away from zero: -1.23456 at 3
    // places gives -1234.56, then -1235.
    result = result>0 ? Math.round(result) : -Math.round(-result);
    // Scales back, for example 1235 to 1.235.
    result /= Math.pow(10, decimalPlaces);
    return String.valueOf(result);
  }
}
