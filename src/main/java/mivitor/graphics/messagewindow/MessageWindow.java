package mivitor.graphics.messagewindow;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Base frame for message windows. Value choices made in its fields reach the registered
 * MessageWindowListeners through the subclass's fireMessageWindowListeners.
 */
public abstract class MessageWindow extends AwsFrame {

    public static final Font MW_TITLE_FONT     = Resources.getFont(null, "MW_TITLE");
    public static final Font MW_LIST_FONT      = Resources.getFont(null, "MW_LIST");
    protected MessageWindowFieldListener       mwFieldListener = new MessageWindowFieldListener(); // must be initialised prior to use in entry methods of derived messages windows !!
    protected ArrayList                        mwListeners = new ArrayList();
    protected ScreenManager                    cwpScreenManager;

    /**
     * Forwards every chosen value to the subclass fire method, so derived windows only need to
     * attach this one listener to their fields.
     */
    private class MessageWindowFieldListener implements ValueChosenListener {
        public void valueChosen(ValueChosenEvent valueChosenEvent) {
            fireMessageWindowListeners(valueChosenEvent);
        }
    }

    /**
     * The title font and screen manager are set only once the frame is initialised; until then
     * cwpScreenManager stays null.
     */
    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTitleFont(MW_TITLE_FONT);
            cwpScreenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();
        }
    }

    public abstract void removeEntry(String entryName);

    /**
     * Duplicates are not checked, so the same listener can be stored twice.
     */
    public void addMessageWindowListener(MessageWindowListener mwListener) {
        mwListeners.add(mwListener);
    }

    /**
     * Removes only the first occurrence; a listener added twice stays registered once.
     */
    public void removeMessageWindowListener(MessageWindowListener mwListener) {
        if (mwListeners.indexOf(mwListener) != -1) {
            mwListeners.remove(mwListeners.indexOf(mwListener));
        }
    }

    protected abstract void fireMessageWindowListeners(ValueChosenEvent event);

    /*
     * Inner class for combining size related methods of frame resizing.
     */
    public class FrameResizer implements EventListener {

        /**
         * The frame to resize.
         */
        private AwsFrame frame;

        /**
         * Creates a FrameResizer.
         * @param frame The frame to resize.
         * @param layout The associated layout.
         */
        public FrameResizer(AwsFrame frame, AwsRowLayout layout) {
            this.frame = frame;
        }

        /**
         * Informs that a widget has been resized.
         * @param e The widget change event.
         */
        public void notify(EventObject e) {
            AwsWidgetChangeEvent changeEvent = (AwsWidgetChangeEvent) e;
            // Any widget change event resizes the whole frame. The cast above assumes only
            // AwsWidgetChangeEvents arrive.
            frame.resize();
            Reporter.Debug("Widget " + changeEvent.getWidget().getName() + " type " + changeEvent.getTopic()); // debug print out
        }
    }
}
