/*
 * Shows a table of components with their ping state and last response time, refreshed by a
 * self-rescheduling ping round every pingDelay milliseconds. Each round or single ping sends calls
 * through the PingService with a CallbackListener that writes results into the PingTableModel, and
 * schedules a timeout that marks components with no reply as unresponsive. Response handlers and
 * timeouts share per-round and per-ping bookkeeping lists, so whichever of reply and timeout comes
 * second can tell what the first did. Selecting a row shows that component's latest PingInfo text
 * in the side area.
 */
package gsdk.middleware.monitor.graphics;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.client.RemoteCallResult;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.monitor.client.PingService;
import gsdk.middleware.server.PingInfo;
import gsdk.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Fetches the ping details for a component on the scenario, collects
 * and displays the content in a table, using a PingTableModel.
 */
public class PingDisplay extends JPanel
{
    private JTable table;
    private JTextArea infoArea;
    private JTextField pingDelayInput;
    private PingTableModel model;
    /**
     * Latest PingInfo per component, read by row selection to fill the info area.
     */
    private ArrayList lastUpdate;
    /**
     * Names that answered in the current pingAll round. It is replaced on every pingAll; each
     * round's listeners and timeout keep the list of their own round.
     */
    private ArrayList allUpdated;
    /**
     * IDs of single pings whose response or timeout has come, but not both. The second of the
     * two removes the ID.
     */
    private ArrayList singleResponse;
    private EventScheduler scheduler;
    private PingService service;
    /**
     * Interval between ping rounds in milliseconds; the text field shows it in seconds, so 60000
     * appears as 60.
     */
    private int pingDelay = 60000;
    /**
     * Next single-ping ID; only advanced when a ping was actually sent, so IDs of pings that
     * failed to start are reused.
     */
    private int pingCount = 0;
    /**
     * Last row the user selected, or -1 if none; kept after the table loses its selection.
     */
    private int selectedRow = -1;
    /**
     * Wait before a ping with no reply is marked unresponsive, in the same unit as pingDelay
     * passed to scheduleRealTime.
     */
    private static final int TIMEOUT_PERIOD = Resources.getInteger(
            "GSDK", "MIDDLEWARE.MONITOR.TIMEOUT_PERIOD",
            3000);
    public static final String ALIVE = "Alive";
    public static final String UNRESPONSIVE = "No Response";
    public static final String DEAD = "Dead";
    private static final Color ALIVE_C = Color.GREEN;
    private static final Color UNRESPONSIVE_C = Color.ORANGE;
    private static final Color DEAD_C = Color.RED;

    /**
     * Column indices of the table model, used with both setValue and getValueAt.
     */
    public static final int NAME = 0;
    public static final int STATE = 1;
    public static final int LAST_RESPONSE = 2;


    /**
     * Handles the ping results returned from the remote component.
     */
    public class CallbackListener implements EventListener {

        private String componentName;
        /**
         * True for round pings, which report into the round's list; false for single pings, which
         * report through markSingleResponse.
         */
        private boolean fullUpdate = true;
        private int pingID;
        /**
         * Captured when the listener is built, so a reply arriving after the next pingAll still
         * lands in its own round's list rather than the new one.
         */
        private ArrayList updated = allUpdated;

        public CallbackListener(String componentName) {
            this.componentName = componentName;
        }

        public CallbackListener(String componentName, int pingID) {
            this(componentName);
            this.pingID = pingID;
            fullUpdate = false;
        }

        /**
         * Records the result of a ping call to a component's middleware and
         * shows it in the table
         */
        public void notify(EventObject e) throws RemoteException {
            // A reply counts as alive only if no exception was raised and the returned PingInfo is
            // present and not dead; every other outcome is recorded as dead.
            if (e instanceof RemoteCallResult) {
                Date d = new Date();
                String t = DateFormat.getTimeInstance().format(d);
                RemoteCallResult result = (RemoteCallResult)e;
                PingInfo out = null;

                if (!result.exceptionRaised()) {
                    out = (PingInfo)result.getReturnedValue();

                    if (out != null && !out.isDead()) {
                        updateTable(componentName, STATE, ALIVE);
                        updateTable(componentName, LAST_RESPONSE, t);
                        // Stamps the arrival time on the record before it is stored in lastUpdate.
                        out.setReceivedAt(new Date());
                        if (fullUpdate) {
                            synchronized (updated) {
                                updated.add(out.getName());
                            }
                            // replace the old record with the refreshed one
                            lastUpdate.remove(out);
                            lastUpdate.add(out);
                        } else {
                            // a single ping: record the response so its timeout is ignored
                            markSingleResponse(pingID);
                            // Removing before adding means lastUpdate holds at most one record
                            // equal to out; the new one replaces it.
                            lastUpdate.remove(out);
                            lastUpdate.add(out);
                        }
                    }
                    else {
                        recordAsDead();
                    }
                } else {
                    recordAsDead();
                }

                // Refreshes the info area only if the replying component is the one currently
                // selected; a dead reply leaves the old text.
                if (selectedRow != -1) {
                  int row = model.findRow(componentName);

                  if (row == selectedRow) {
                      if (out != null) {
                          infoArea.setText(out.toString());
                      }
                  }
                }
                refreshTableData();
            }
        }

        private void recordAsDead() {
            // A dead reply still counts as an answer, so the round timeout or single timeout will
            // not overwrite Dead with No Response.
            updateTable(componentName, STATE, DEAD);
            if (fullUpdate) {
                synchronized (updated) {
                    updated.add(componentName);
                }
            } else {
                markSingleResponse(pingID);
            }
        }
    }

    /** Colours each table cell by the state of its row's component.*/
    private class ColourTableCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            // Every column of a row gets the same background, chosen from that row's state.
            Component c = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            c.setBackground(getCellColour(row, column));
            return c;
        }

        private Color getCellColour(int row, int column) {
            String state = (String)table.getValueAt(row, STATE);
            if (state.equals(ALIVE)) {
                return ALIVE_C;
            } else if (state.equals(UNRESPONSIVE)) {
                return UNRESPONSIVE_C;
            } else {
                return DEAD_C;
            }
        }
    }

    private class PingButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int row = table.getSelectedRow();
            // Falls back to the last selected row when the table has no current selection.
            if (row == -1 ) {
                row = selectedRow;
            }
            if (row != -1) {
                PingDisplay.this.ping((String)table.getValueAt(row, NAME));
            }
        }
    }

    private class PingDelaySetListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String pingS = pingDelayInput.getText();
            if (isNumber(pingS)) {
                int ping = new Integer(pingS).intValue();
                // Converts seconds to milliseconds; the new delay is used the next time PingEvent
                // reschedules itself, not for the round already waiting.
                pingDelay = ping * 1000;
            } else {
                // Invalid input is replaced by the delay currently in force.
                pingDelayInput.setText(
                        new Integer(pingDelay/1000).toString());
            }
        }

        private boolean isNumber(String s) {
            // Rejects empty text and any non-digit, so signs and spaces fail; BigInteger parses
            // arbitrarily long digit strings without overflow.
            boolean number = s.length() > 0;
            for (int i = 0; i < s.length(); i++) {
                number = number && Character.isDigit(s.charAt(i));
            }
            // Caps at Integer.MAX_VALUE / 1000 = 2147483 so that multiplying by 1000 stays within
            // int range: 2147483000 fits, 2147484000 would not.
            return number && new BigInteger(s).compareTo(
                    BigInteger.valueOf(Integer.MAX_VALUE / 1000)) <= 0;
        }
    }

    /**
     * Pings all components and schedules itself again after the ping delay
     */
    private class PingEvent extends EventObject {
        /**
         * Each run schedules the next run, so the ping loop keeps itself going from the single
         * event scheduled in the constructor.
         */
        public void process() {
            PingDisplay.this.pingAll();
            scheduler.scheduleRealTime(
                    new PingEvent(), pingDelay);
        }
    }

    private class RowSelectedListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            int row = table.getSelectedRow();
            if (row != -1) {
                selectedRow = row;
                String component = (String)table.getValueAt(selectedRow, NAME);
                PingInfo thisRow = null;

                // Scans the whole list; if several records share a name, the last one wins.
                for (int i = 0; i < lastUpdate.size(); i++) {
                    PingInfo temp = (PingInfo)lastUpdate.get(i);
                    if (temp.getName().equals(component)) {
                        thisRow = temp;
                    }
                }

                if (thisRow != null) {
                    infoArea.setText(thisRow.toString());
                    infoArea.setCaretPosition(0);
                } else {
                    infoArea.setText("");
                }
            }
        }
    }

    public PingDisplay(EntityManager subscriptionManager,
                       EventScheduler scheduler)
    {
        super(new BorderLayout());

        // Two columns of equal width: the table on the left, the info text on the right.
        JPanel mainPane = new JPanel(new GridLayout(0, 2));

        model = new PingTableModel();
        table = new JTable(model);
        table.getSelectionModel().addListSelectionListener(
                new RowSelectedListener());
        table.setDefaultRenderer(Object.class,
                new ColourTableCellRenderer());
        table.getTableHeader().setReorderingAllowed(false);
        JPanel tablePane = new JPanel(new BorderLayout());

        // first add the table to the middle of the panel
        tablePane.add(table);

        // create a panel for the column headings
        JPanel  headerPane = new JPanel(new BorderLayout() );

        // this creates the header into the positions above the columns
        headerPane.add(table.getTableHeader(), BorderLayout.PAGE_START);

        // build a scroll pane to hold the table
        JScrollPane scrollPane = new JScrollPane(tablePane);
        scrollPane.setMinimumSize(new Dimension (200,200));

        // Now add the scrollpane to the panel with header
        headerPane.add(scrollPane, BorderLayout.CENTER);

        //finally add this along with the original gridlayout
        mainPane.add(headerPane);


        infoArea = new JTextArea();
        infoArea.setEditable(false);
        infoArea.setFont(new Font("Courier New", Font.PLAIN, 13));
        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.add(infoArea,BorderLayout.CENTER);
        JScrollPane scrollInfo = new JScrollPane(infoPanel);
        mainPane.add(scrollInfo);
        add(mainPane, BorderLayout.CENTER);

        JPanel optionPane = new JPanel(new BorderLayout());

        JButton ping = new JButton("Ping");
        ping.addActionListener(new PingButtonListener());
        optionPane.add(ping, BorderLayout.WEST);

        JPanel pingFrequency = new JPanel();
        JLabel freq = new JLabel("Ping every ");
        pingFrequency.add(freq);

        pingDelayInput = new JTextField(new Integer(pingDelay/1000).toString());

        pingDelayInput.setPreferredSize(new Dimension(40, 20));
        pingDelayInput.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
        pingFrequency.add(pingDelayInput);
        JLabel pingLabel = new JLabel("seconds.");
        pingFrequency.add(pingLabel);

        JButton setPingDelay = new JButton("Set");
        setPingDelay.addActionListener(new PingDelaySetListener());
        pingFrequency.add(setPingDelay);

        optionPane.add(pingFrequency, BorderLayout.CENTER);
        add(optionPane, BorderLayout.NORTH);

        this.scheduler = scheduler;
        // Starts the first ping round with no delay; later rounds follow pingDelay.
        this.scheduler.scheduleRealTime(new PingEvent(), 0);

        service = new PingService();
        service.initialise(subscriptionManager.getScenario());
        lastUpdate = new ArrayList();
        singleResponse = new ArrayList();
    }


    /** Updates the table with the result of the last ping call. */
    public void updateTable(String component, int column, String value) {
      model.setValue(component, column, value);
    }

    /** Notifies the table that its data has changed. */
    public void refreshTableData() {
        model.fireTableDataChanged();
    }

    /** Pings the component with the specified name. */
    public void ping(final String componentName) {
        String name = componentName;
        // identifies this ping so its timeout can check for a response
        int pingID = pingCount;
        CallbackListener temp = new CallbackListener(name, pingID);
        // A false return means the ping was not sent, so no timeout is scheduled and the component
        // is marked dead straight away if it is in the table.
        if(!service.ping(name, temp)) {
          if (model.getComponentList().contains(componentName)) {
              updateTable(componentName, STATE, DEAD);
          }
        } else {
            // The timeout runs on the scheduler's thread, like the ping results.
            scheduler.scheduleRealTime(new EventObject() {
                public void process() {
                    timeoutComponent(name, pingID);
                }
            }, TIMEOUT_PERIOD);
            // Advanced only after scheduling, so the timeout and the listener share the ID this
            // call used.
            pingCount++;
        }
    }

    /**
     * Calls ping on all components known to the ping service
     */
    public void pingAll() {
        // A fresh list per round; roundUpdated pins it for this round's timeout, since allUpdated
        // may already have been replaced by the time the timeout runs.
        allUpdated = new ArrayList();
        final ArrayList roundUpdated = allUpdated;
        ComponentDescriptionList components = service.getComponents();
        for (int i = 0; i < components.size(); i++) {
            String component = components.get(i).mComponentName;
            // The return value is ignored here; a component whose ping is not sent never answers
            // and is marked unresponsive by the timeout.
            service.ping(component, new CallbackListener(component));
        }

        scheduler.scheduleRealTime(new EventObject() {
            public void process() {
                PingDisplay.this.timeoutUpdate(roundUpdated);
            }
        }, TIMEOUT_PERIOD);
    }

    private void timeoutComponent(String component, int pingID) {
        // Marks the component only if its reply has not come yet; a later reply still sets the
        // state back to Alive through the listener.
        if (!markSingleResponse(pingID)) {
            updateTable(component, STATE, UNRESPONSIVE);
            refreshTableData();
        }
    }

    /**
     * Works as a toggle shared by a ping's reply and its timeout: the first caller adds the ID and
     * gets false, the second removes it and gets true. For ping 5, a reply first adds 5, then the
     * timeout removes it and does nothing; a timeout first marks No Response, then the reply
     * removes 5.
     */
    private boolean markSingleResponse(int pingID) {
        synchronized (singleResponse) {
            Integer id = new Integer(pingID);
            // id is an Integer object, so this calls remove(Object) and removes by value; passing
            // the int would remove by index instead.
            if (singleResponse.remove(id)) {
                return true;
            }
            singleResponse.add(id);
            return false;
        }
    }

    private void timeoutUpdate(ArrayList updated) {
      // Only components already in the table are checked; a component in the round's list but not
      // in the table is ignored.
      ArrayList components = model.getComponentList();
      for (int i = 0; i < components.size(); i++) {
          // Matches by name. Both answered and dead components are in the round's list, so only
          // silent ones are marked.
          boolean answered;
          synchronized (updated) {
              answered = updated.contains(components.get(i));
          }
          if (!answered) {
              String componentName = (String)components.get(i);
              updateTable(componentName, STATE, UNRESPONSIVE);
          }
      }
      // Refreshes once after all rows are updated rather than once per row.
      refreshTableData();
    }
}
