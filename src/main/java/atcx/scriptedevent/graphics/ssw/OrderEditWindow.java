/*
 * Builds a vertical panel with two parts: settings that decide how orders arriving in a
 * CwpOrderCreationEvent are handled, and a manual section where a chosen target and order kind
 * pick one order-creation editor from a card layout. The constructor registers for CWP order
 * events, builds the CWP target list, and creates one editor panel per order class offered by the
 * "ScriptTarget" entities. It must do these before initialiseGraphics, because the combo boxes and
 * cards are built from the models and maps they fill. Orders are sent as a SendScriptedOrderEvent
 * stamped with scenario time, and they are recorded by handing them to the OrderListener given at
 * construction. The target chooser, kind chooser and cards stay in step: the kind model is swapped
 * per target, and every card key is an order class name.
 */
package atcx.scriptedevent.graphics.ssw;

import atc.common.orders.desc.HeadingOrderDescription;

import atcx.scriptedevent.client.CwpOrderCreationEvent;
import atcx.scriptedevent.client.SendScriptedOrderEvent;
import atcx.scriptedevent.entity.ScriptTarget;
import atcx.scriptedevent.entity.desc.ScriptedEventDescription;
import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHeadingOrder;
import atcx.scriptedevent.graphics.ssw.orders.ConsoleOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A panel that contains the order creation editor widgets for either the CWP
 * table updates (aircraft labels, static objects) or the manual updates. The
 * OrderListener interface is provided by the main Scripted Order Window to
 * which all new manual orders are provided.
 */
public class OrderEditWindow extends Box {

    /**
     * Supplies the entity and event managers, the application context given to new orders, and the
     * time stamped on each sent order.
     */
    private Scenario scenario;

    /**
     * ScriptTarget entities, read by index when models are built and by name when a chosen order
     * name is resolved to its class.
     */
    private EntityManager targetEntities;

    private OrderListener orderListener; // from SSW object

    /**
     * Holds only the names AIR, GROUND and AIR_AND_GROUND among the existing targets; its
     * selection is used when a CWP event carries no target.
     */
    private ComboBoxModel cwpOrderTargetModel;
    private JComboBox cwpOrderTargetChooser;

    /**
     * Its selected text is compared against the CwpOrderHandlingEnum strings in cwpOrderListener
     * to pick send, edit or send-and-record.
     */
    private JComboBox cwpOrderActionChooser;

    private JPanel manualOrderPanel;
    private ComboBoxModel manualOrderTargetModel;
    private JComboBox manualOrderTargetChooser;
    /**
     * Maps a target name to a combo model of its order names that have an editor panel; targets
     * with no such order get no entry.
     */
    private HashMap manualOrderKindModels;
    private JComboBox manualOrderKindChooser;
    /**
     * Starts ticked; when ticked, manual sends are also passed to orderListener.
     */
    private JCheckBox manualOrderRecordOption;

    private JPanel editorPanel;
    /**
     * Cards are added under order class names, the same keys used in editorPanels.
     */
    private CardLayout editorLayout;
    // hashtable of panels keyed by the associated scriptedorder class names
    private HashMap editorPanels;

    public OrderEditWindow(Scenario scenario, OrderListener orderListener) {
        super(BoxLayout.Y_AXIS);

        this.scenario = scenario;
        this.orderListener = orderListener;

        // Both the CWP and the manual target lists are built from this entity set.
        targetEntities = scenario.getEntityManager("ScriptTarget");

        // From here on, every CwpOrderCreationEvent is routed to cwpOrderListener.
        scenario.getEventManager().registerForEvent(CwpOrderCreationEvent.class.getName(), cwpOrderListener);

        initialiseCwpTargetModel();

        initialiseEditorPanels();

        initialiseGraphics();
    }

    private void initialiseGraphics() {
        Box cwpOrderTitleBox = createHorizontalBox();
        cwpOrderTitleBox.add(new JLabel("Ac Label Orders"));
        add(cwpOrderTitleBox);

        JPanel cwpOrderPanel = new JPanel();
        ((FlowLayout) cwpOrderPanel.getLayout()).setHgap(40);

        JPanel cwpTargetPanel = new JPanel();
        cwpTargetPanel.add(new JLabel("Target:"));
        cwpOrderTargetChooser = new JComboBox(cwpOrderTargetModel);
        cwpTargetPanel.add(cwpOrderTargetChooser);
        cwpOrderPanel.add(cwpTargetPanel);

        JPanel cwpActionPanel = new JPanel();
        cwpActionPanel.add(new JLabel("Action: "));
        // SEND_RECORD is listed first, so the combo box starts with it selected; that is the
        // send-then-record default handled in cwpOrderListener's last branch.
        cwpOrderActionChooser = new JComboBox(new String[] { CwpOrderHandlingEnum.SEND_RECORD.toString(),
                CwpOrderHandlingEnum.EDIT.toString(), CwpOrderHandlingEnum.SEND.toString() });
        cwpActionPanel.add(cwpOrderActionChooser);
        cwpOrderPanel.add(cwpActionPanel);

        add(cwpOrderPanel);

        add(new JSeparator(SwingConstants.HORIZONTAL));

        Box manualOrderTitleBox = createHorizontalBox();
        manualOrderTitleBox.add(new JLabel("Manual Orders"));
        add(manualOrderTitleBox);

        manualOrderPanel = new JPanel();
        ((FlowLayout) manualOrderPanel.getLayout()).setHgap(10);

        JPanel manualTargetPanel = new JPanel();
        manualTargetPanel.add(new JLabel("Target: "));
        manualOrderTargetChooser = new JComboBox(manualOrderTargetModel);
        // The listener is attached before the setSelectedItem("AIR") call below, so that call runs
        // it and sets up the kind model and card.
        manualOrderTargetChooser.addActionListener(chooseManualOrderTargetListener);
        manualTargetPanel.add(manualOrderTargetChooser);
        manualOrderPanel.add(manualTargetPanel);

        JPanel manualOrderKindPanel = new JPanel();
        // The starting model belongs to the first target in manualOrderTargetModel, which a
        // DefaultComboBoxModel built from an array selects by default.
        manualOrderKindChooser = new JComboBox((ComboBoxModel) manualOrderKindModels
                .get(manualOrderTargetModel.getSelectedItem()));
        manualOrderKindChooser.addActionListener(chooseManualOrderListener);
        manualOrderKindPanel.add(manualOrderKindChooser);
        manualOrderPanel.add(manualOrderKindPanel);

        JButton manualOrderSendButton = new JButton("SEND");
        manualOrderSendButton.addActionListener(sendOrderListener);
        manualOrderPanel.add(manualOrderSendButton);

        manualOrderRecordOption = new JCheckBox("RECORD", true);
        manualOrderPanel.add(manualOrderRecordOption);

        add(manualOrderPanel);

        add(new JSeparator(SwingConstants.HORIZONTAL));

        editorPanel = new JPanel();
        editorLayout = new CardLayout();
        editorPanel.setLayout(editorLayout);

        add(editorPanel);

        // Every editor panel becomes a card under its class-name key; the HashMap's iteration
        // order does not matter because cards are always shown by key.
        Iterator panelIter = editorPanels.keySet().iterator();
        while (panelIter.hasNext()) {
            String id = (String) panelIter.next();
            OrderCreationPanel panel = (OrderCreationPanel) editorPanels.get(id);
            editorPanel.add(panel, id);
        }

        // JComboBox.setSelectedItem fires the target listener, which swaps the kind model to that
        // target's orders and shows the matching card.
        manualOrderTargetChooser.setSelectedItem("AIR"); // trigger target
        // initialisation

        chooseManualOrderListener.actionPerformed(null);		// trigger initial display
    }

    /**
     * Adds the three fixed names in entity order and ignores every other target; the three checks
     * are independent, so a target name that appears twice is added twice.
     */
    private void initialiseCwpTargetModel() {
        ArrayList availableCwpTargets = new ArrayList();
        for (int i = 0; i < targetEntities.getEntityCount(); i++) {
            ScriptTarget target = (ScriptTarget) targetEntities.getEntity(i);

            if (target.getName().equals("AIR")) {
                availableCwpTargets.add("AIR");
            }
            if (target.getName().equals("GROUND")) {
                availableCwpTargets.add("GROUND");
            }
            if (target.getName().equals("AIR_AND_GROUND")) {
                availableCwpTargets.add("AIR_AND_GROUND");
            }

        }
        cwpOrderTargetModel = new DefaultComboBoxModel((String[]) availableCwpTargets
                .toArray(new String[availableCwpTargets.size()]));
        cwpOrderTargetModel.setSelectedItem("AIR");
    }

    /**
     * For each target and each of its commands, makes an order instance through the class's no-arg
     * constructor and asks it for an editor panel. The panel is initialised with the scenario and
     * stored under the order class name. A command appears in the target's kind model only if its
     * class has a panel, whether made now or for an earlier target.
     */
    private void initialiseEditorPanels() {
        editorPanels = new HashMap();

        manualOrderKindModels = new HashMap();

        ArrayList availableTargets = new ArrayList();
        ArrayList availableCommands = new ArrayList();
        for (int i = 0; i < targetEntities.getEntityCount(); i++) {
            ScriptTarget scriptTarget = (ScriptTarget) targetEntities.getEntity(i);

            // Reusing one list is fine because each target's commands are copied into a new array
            // by toArray before the next target clears it.
            availableCommands.clear();
            for (int j = 0; j < scriptTarget.getCommands().length; j++) {
                String orderName = scriptTarget.getCommands()[j];
                Class orderClass = scriptTarget.getCommandClass(orderName);

                // A class already seen for another target shares that single panel rather than
                // getting a second one.
                if (!editorPanels.containsKey(orderClass.getName())) { // just a precaution
                    try {
                        // Any exception, such as a class without a public no-arg constructor, is
                        // reported and drops the command for this target. No map entry is stored,
                        // so a later target offering the same class tries again.
                        ScriptedOrder order = (ScriptedOrder) (orderClass.newInstance());
                        order.setApplicationContext(this.scenario.getApplicationContext());
                        OrderCreationPanel orderCreationPanel = order.getOrderCreationPanel();

                        // An order with no editor panel is not offered in the manual section.
                        if (orderCreationPanel != null) {
                            orderCreationPanel.initialise(scenario);
                            editorPanels.put(orderClass.getName(), orderCreationPanel);
                            availableCommands.add(orderName);
                        }
                    } catch (Exception e) {
                        Reporter.Error("OrderEditWindow: failed to create scripted order - " + orderName
                                + " on server " + scriptTarget.getName() + " - " + e);
                    }
                } else {
                    availableCommands.add(orderName); // editor panel already created for this order class
                }
            }
            // A target with no usable command is left out of the manual target chooser and has no
            // kind model.
            if (availableCommands.size() > 0) {
                availableTargets.add(scriptTarget.getName());
                manualOrderKindModels.put(scriptTarget.getName(), new DefaultComboBoxModel((String[]) availableCommands
                        .toArray(new String[availableCommands.size()])));
            }
        }

        manualOrderTargetModel = new DefaultComboBoxModel((String[]) availableTargets
                .toArray(new String[availableTargets.size()]));
    }

    private ActionListener chooseManualOrderTargetListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // set KindChooser model to the available keys for this target
            String target = (String) manualOrderTargetChooser.getSelectedItem();
            manualOrderKindChooser.setModel((ComboBoxModel) manualOrderKindModels.get(target));

            // Called directly with a null event, which it ignores, so the card follows the first
            // kind of the new model.
            chooseManualOrderListener.actionPerformed(null); // ensure correct
            // window
            // displayed
        }
    };

    private ActionListener chooseManualOrderListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // bring the selected card to the front
            String targetName = (String) manualOrderTargetChooser.getSelectedItem();
            String orderType = (String) manualOrderKindChooser.getSelectedItem();
            ScriptTarget target = (ScriptTarget) targetEntities.getEntity(targetName);

            // The command's class name is the key of both the card and the editorPanels entry.
            String key = target.getCommandClass(orderType).getName();
            editorLayout.show(editorPanel, key);
        }
    };

    private EventListener cwpOrderListener = new EventListener() {
        public void notify(EventObject e) throws RemoteException {

            // Focus moves to the containing component as soon as a CWP order arrives.
            OrderEditWindow.this.getParent().requestFocus();

            CwpOrderCreationEvent event = (CwpOrderCreationEvent) e;

            ScriptedOrder scriptedOrder = event.scriptedOrder;
            // An explicit target in the event overrides the CWP target chooser.
            String targetName = (event.orderTarget != null) ? event.orderTarget : (String) cwpOrderTargetChooser
                    .getSelectedItem();
            String action = (String) cwpOrderActionChooser.getSelectedItem();

            // For AIR heading orders, the heading type and distance are set to 0 and the target
            // and rejoin descriptions are cleared before the description is written back and the
            // order is handled.
            if (targetName.equals("AIR") && scriptedOrder instanceof ScriptedHeadingOrder) { // special treatment
                ScriptedHeadingOrder headingOrder = (ScriptedHeadingOrder) scriptedOrder;
                HeadingOrderDescription description = headingOrder.getHeadingOrderDescription();

                description.headingType = 0;
                description.targetDescription = null;
                description.rejoinDescription = null;
                description.distance = 0;

                headingOrder.setHeadingOrderDescription(description);
            }

            if (action.equals(CwpOrderHandlingEnum.SEND.toString())) {
                SendScriptedOrderEvent orderEvent = new SendScriptedOrderEvent(getScriptedEventDescription(targetName,
                        scriptedOrder));

                scenario.getEventManager().scheduleNow(orderEvent);
            } else if (action.equals(CwpOrderHandlingEnum.EDIT.toString())) {
                // EDIT selects the target and kind, which fires their listeners. It then shows the
                // card for the order's own class and loads the order into that panel, so it can be
                // changed and sent from the manual section. Nothing is sent or recorded here.
                manualOrderTargetChooser.setSelectedItem(targetName);
                manualOrderKindChooser.setSelectedItem(scriptedOrder.getOrderName());

                editorLayout.show(editorPanel, scriptedOrder.getClass().getName());

                OrderCreationPanel orderPanel = (OrderCreationPanel) editorPanels.get(scriptedOrder.getClass()
                        .getName());
                orderPanel.setScriptedOrder(scriptedOrder);
            } // this is default behaviour if no widget is set
            else { // send, then record
                // Reached for SEND_RECORD and for any other text: the order is scheduled at once
                // and also passed to orderListener for recording.
                SendScriptedOrderEvent orderEvent = new SendScriptedOrderEvent(getScriptedEventDescription(targetName,
                        scriptedOrder));

                scenario.getEventManager().scheduleNow(orderEvent);
                orderListener.notifyNewOrder(scriptedOrder, targetName);
            }

        }
    };

    /**
     * Resolves the editor panel from the two choosers the same way chooseManualOrderListener does.
     * A null order from the panel means nothing is sent or recorded.
     */
    private ActionListener sendOrderListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String targetName = (String) manualOrderTargetChooser.getSelectedItem();
            String orderName = (String) manualOrderKindChooser.getSelectedItem();
            ScriptTarget target = (ScriptTarget) targetEntities.getEntity(targetName);
            String editorId = target.getCommandClass(orderName).getName();
            OrderCreationPanel orderPanel = (OrderCreationPanel) editorPanels.get(editorId);
            ScriptedOrder scriptedOrder = orderPanel.getScriptedOrder();

            if (scriptedOrder != null) {

                SendScriptedOrderEvent orderEvent = new SendScriptedOrderEvent(getScriptedEventDescription(targetName,
                        scriptedOrder));

                // A ConsoleOrderWindow panel can hold back execution through shouldExecute; the
                // order is still recorded if RECORD is ticked.
                if (!(orderPanel instanceof ConsoleOrderWindow) || ((ConsoleOrderWindow) orderPanel).shouldExecute()) {
                    scenario.getEventManager().scheduleNow(orderEvent);
                }

                if (manualOrderRecordOption.isSelected()) {
                    orderListener.notifyNewOrder(scriptedOrder, targetName);
                }
            }
        }
    };

    /**
     * Helper method provides the event description for the supplied event
     * details
     *
     */
    private ScriptedEventDescription getScriptedEventDescription(String targetname, ScriptedOrder scriptedOrder) {
        // The description carries the current scenario time, the target name, the order name and
        // the order's parameter string.
        return new ScriptedEventDescription(scenario.getTime(), targetname, scriptedOrder.getOrderName(),
                scriptedOrder.getParamString());
    }
}
