package gsdk.aws.robot;

import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;
import gsdk.utilities.Reporter;
import gsdk.utilities.TokenUtilities;

import java.io.IOException;
import java.io.StreamTokenizer;

import test.gsdk.scriptedtest.helper.robot.WidgetHelper;

/**
 * This class represents a single user action that can be
 * scripted in a robot script file.
 */
public class RobotScriptedAction {

    /**
     * This is used as a token marker in the script file
     * to let us know that the next string is the class of
     * the parent widget for another widget.
     */
    public final static String PARENT = "PARENT";

    /* ===[ Constants for Mouse Actions ]======================================== */
    public final static int NoAction = 0;
    public final static int MouseOver = 1;
    public final static int MouseClick = 2;
    public final static int MousePress = 3;
    public final static int MouseDrag = 4;
    public final static int MouseRelease = 5;

    /* ===[ Constants for Keyboard Actions ]===================================== */
    public final static int KeyClick = 6;
    public final static int KeyPress = 7;
    public final static int KeyRelease = 8;

    /**
     * The array index is the action constant, so the order must match the constants above.
     * mapActions returns the index and toString looks the code up by action.
     */
    public final static String[] Actions = {"NA", "MO", "MC", "MP", "MD", "MR", "KC", "KP", "KR"};

    private double time;
    private Class parent;
    private Class widget;
    private Reference target;
    private int action;
    private int button;

    public RobotScriptedAction() {
    }

    /**
     * If a class name cannot be found, the error is reported and widget or parent stays null. The
     * action is still built.
     */
    public RobotScriptedAction(RobotScriptedActionDescription description) {
        this.time = description.time;
        this.action = description.action;
        this.button = description.button;
        this.target = description.target;

        if (description.widget != null) {
            try {
                // widgetType and altIdentifier are only ever set here. Actions from read() keep
                // widgetType 0, so they use the default lookup.
                this.widget = Class.forName(description.widget);
            } catch (ClassNotFoundException be) {
                Reporter.Error("RobotScriptedAction - Widget class not found: " + description.widget);
            }
        }

        if (description.parent != null) {
            try {
                this.parent = Class.forName(description.parent);
            } catch (ClassNotFoundException be) {
                Reporter.Error("RobotScriptedAction - Parent class not found: " + description.parent);
            }
        }
        this.widgetType = description.widgetType;
        this.altIdentifier = description.altIdentifier;
    }

    /**
     * Reads "time code button [reference widgetClass [PARENT parentClass]]". Returns null on a
     * read error or an unknown class name.
     */
    public static RobotScriptedAction read(StreamTokenizer initialTokenStream) {
        RobotScriptedAction instance = new RobotScriptedAction();

        StreamTokenizer in = initialTokenStream;
        boolean error = false;

        try {
            instance.time = TokenUtilities.readDouble(in);

            instance.action = mapActions(TokenUtilities.readString(in));

            instance.button = TokenUtilities.readInteger(in);

            // if there is another word then a target reference and the widget class name follow,
            // optionally followed by the PARENT keyword and the parent class name
            if (in.nextToken() == StreamTokenizer.TT_WORD) {
                // Pushed back so readReference sees the word just peeked.
                in.pushBack();

                instance.target = TokenUtilities.readReference(in);

                instance.widget = Class.forName(TokenUtilities.readString(in));

                if (in.nextToken() == StreamTokenizer.TT_WORD
                        && in.sval.equals(PARENT)) {
                    // Only a PARENT keyword followed by a class name sets parent. Any other word
                    // is left for the next read.
                    instance.parent = Class.forName(TokenUtilities.readString(in));
                } else {
                    in.pushBack();
                }
            } else {
                // Without a target the token belongs to whatever follows, so it is pushed back.
                in.pushBack();
            }
        } catch (IOException ie) {
            error = true;
        } catch (ClassNotFoundException be) {
            Reporter.Error("Cannot find widget class " + in.sval);
            error = true;
        }

        return (error ? null : instance);
    }

    public int getAction() {
        return action;
    }

    public Entity getTarget(EntityController controller) {
        // Null when the script gave no target.
        return (target == null ? null : target.resolve(controller));
    }

    public double getTime() {
        return time;
    }

    public int getButton() {
        return button;
    }

    public Class getWidget() {
        return widget;
    }

    public Class getParent() {
        return parent;
    }

    /**
     * Converts a 2 character action code (see Actions) into its index.
     * Unknown codes map to NoAction.
     */
    public static int mapActions(String action) {
        // A null code would throw here. Unknown codes and "NA" both give 0.
        for (int index = 0; index < Actions.length; index++) {
            if (action.equals(Actions[index])) {
                return index;
            }
        }

        return NoAction;
    }

    @Override
    public String toString() {
        // action must be 0..8 here because it indexes Actions. Actions built from a description
        // take action unchecked.
        return (time + " " + widget + " " + Actions[action] + "/" + button + " " + target);
    }

    // widget lookup strategy: 0 = default locate, 1 = by name, 2 = by label,
    // 3 = by type, 4 = no lookup
    private int widgetType = 0;
    private String altIdentifier;

    // find the widget this action targets, using the configured lookup strategy
    public AwsWidget findTargetWidget(AwsWidgetManager widgetManager, Entity subject) {
        AwsWidget result = null;

        // For 2 and 3, a null result falls back to WidgetHelper.findWidget. Case 4 always returns
        // null.
        switch(widgetType) {
            case 1:
                result = WidgetHelper.findWidgetByName(widgetManager, parent, widget, subject, altIdentifier);
                break;

            case 2:
                result = WidgetHelper.findWidgetByLabel(widgetManager, parent, widget, subject, altIdentifier);
                if (result == null) {
                    result = WidgetHelper.findWidget(widgetManager, parent, widget, subject);
                }
                break;

            case 3:
                result = WidgetHelper.findWidgetByType(widgetManager, parent, widget, subject);
                if (result == null) {
                    result = WidgetHelper.findWidget(widgetManager, parent, widget, subject);
                }
                break;

            case 4:
                // No implementation
                break;

            default:
                result = widgetManager.locate(getWidget(), getParent(), subject);
                break;
        }
        return result;
    }
}
