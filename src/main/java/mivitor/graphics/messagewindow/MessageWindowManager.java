/*
 * Builds the incoming and outgoing message windows for a working position, choosing each window's
 * class from resources with a built-in default and placing it at configured coordinates. Both
 * public create methods delegate to createMessageWindow, which returns null when resources mark
 * the window absent. Only the incoming window gets a behaviour listener, which is built by a
 * second factory and kept in messageWindowListener.
 */
package mivitor.graphics.messagewindow;

import mivitor.graphics.airspace.AircraftSymbolContainer;
import mivitor.screenmanager.ScreenManager;

import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

public class MessageWindowManager {

    /**
     * These keys are joined with dots into resource names, such as
     * PVD.MESSAGE_WINDOW_BEHAVIOUR.CLASS.
     */
    private static final String                             CLASS = "CLASS"; // section
    private static final String                             PRESENT = "PRESENT"; // parameter
    private static final String                             PVDISPLAY = "PVD";
    private static final String                             X = "X";
    private static final String                             Y = "Y";
    private static final String                             MESSAGE_IN = "MESSAGE_IN"; // section
    private static final String                             MESSAGE_OUT = "MESSAGE_OUT"; // section
    private static final String                             MESSAGE_WINDOW_BEHAVIOUR = "MESSAGE_WINDOW_BEHAVIOUR";
    private static final String                             DEFAULT_MESSAGE_WINDOW_BEHAVIOUR_CLASS = AircraftSymbolContainer.DEFAULT_LABEL_BEHAVIOUR_CLASS;

    protected ScreenManager                                 cwpScreenManager;
    protected MessageWindowListener                         messageWindowListener;

    private static final String                             defaultMessageInWindow    = "mivitor.eatmp.messagewindow.EATMPMessageInWindow";
    private static final String                             defaultMessageOutWindow   = "mivitor.eatmp.messagewindow.EATMPMessageOutWindow";

    /**
     * Creates the message in window of the display and attaches its behaviour listener.
     */
    public MessageWindow createMessageInWindow(String cwpName) {
        // Null here means the window is configured as absent, so no behaviour listener is created
        // or attached.
        MessageWindow messageInWindow = createMessageWindow(cwpName, MESSAGE_IN);
        if (messageInWindow != null) {
            // the aircraft label behaviour class is used by default
            ObjectFactory behaviourFactory = new ObjectFactory(PVDISPLAY + "."  + MESSAGE_WINDOW_BEHAVIOUR + "." + CLASS,
                                                                                DEFAULT_MESSAGE_WINDOW_BEHAVIOUR_CLASS);
            // The class is looked up under PVD.MESSAGE_WINDOW_BEHAVIOUR.CLASS. The cast below
            // throws ClassCastException if the created object is not a MessageWindowListener.
            Object listener = behaviourFactory.createObject();
            // Each call overwrites this field, so it holds the listener of the most recently
            // created incoming window.
            messageWindowListener = (MessageWindowListener) listener;
            messageInWindow.addMessageWindowListener(messageWindowListener);
        }
        return messageInWindow;
    }

    /**
     * Creates the message out window of the display.
     */
    public MessageWindow createMessageOutWindow(String cwpName) {
        MessageWindow messageOutWindow = createMessageWindow(cwpName, MESSAGE_OUT);
        return messageOutWindow;
    }

    public void setMessageInWindow(MessageWindow messageInWindow) {
    }

    public void setMessageOutWindow(MessageWindow messageOutWindow) {
    }

    public MessageWindow getMessageInWindow() {
        return null;
    }

    public MessageWindow getMessageOutWindow() {
        return null;
    }

    private MessageWindow createMessageWindow(String cwpName, String requiredWindowName) {
        // PRESENT defaults to true, so the window is built unless MESSAGE_IN.PRESENT or
        // MESSAGE_OUT.PRESENT is set to false for this position.
        boolean windowRequired = Resources.getBoolean(cwpName, requiredWindowName + "." + PRESENT, true);
        MessageWindow messageWindow = null;
        if (windowRequired) {
            int x = 0;
            int y = 0;
            // Both coordinates must exist, for example cwpName.MESSAGE_IN.X and
            // cwpName.MESSAGE_IN.Y; if either is missing, the window is placed at (0,0).
            if (Resources.exists(cwpName + "." + requiredWindowName + "." + X) &&
                    Resources.exists(cwpName + "." + requiredWindowName + "." + Y)) {
                x = Resources.getInteger(cwpName, requiredWindowName + "." + X);
                y = Resources.getInteger(cwpName, requiredWindowName + "." + Y);
            }
            // Any name other than MESSAGE_OUT falls back to the incoming window's default class.
            String defaultMessageWindow = defaultMessageInWindow;
            if (requiredWindowName.equals(MESSAGE_OUT)) {
                defaultMessageWindow = defaultMessageOutWindow;
            }
            // For MESSAGE_OUT the key is PVD.MESSAGE_OUT_WINDOW.CLASS, and for MESSAGE_IN it is
            // PVD.MESSAGE_IN_WINDOW.CLASS.
            ObjectFactory factory = new ObjectFactory(PVDISPLAY + "." + requiredWindowName + "_WINDOW" + "." + CLASS, defaultMessageWindow);
            Object object = factory.createObject();
            // This cast throws ClassCastException if the configured class does not extend
            // MessageWindow.
            messageWindow = (MessageWindow) object;
            messageWindow.setLocation(x, y);
        }
        return messageWindow;
    }

    /**
     * Performs subscriptions for the message windows according to those of the Scenario.
     */
    public void performSubscriptions(Scenario scenario) {
    }
}
