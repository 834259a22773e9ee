package gsdk.aws.layer;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Holds the per-display widget roles: the widget under the cursor and the pressed, active, modal
 * and focused widgets. Each role holds at most one widget and is compared by identity.
 */
public class AwsPriorityWidgetManager
{
    private AwsPanel display;
    private AwsLayerManager layerManager;
    
    private AwsWidget currentWidget;
    private AwsWidget pressedWidget;
    
    private AwsWidget activeWidget;
    private AwsManagedObject modalWidget;
    private AwsManagedObject focusedWidget;
    
    
    public AwsPriorityWidgetManager(AwsPanel display, AwsLayerManager layerManager)
    {
        this.display = display;
        this.layerManager = layerManager;
    }

    //
    //  MANAGE CURRENT WIDGET !!
    //

    public void setCurrentWidget(AwsWidget widget)
    {
        currentWidget = widget;
    }
    
    public AwsWidget getCurrentWidget()
    {
        return currentWidget;
    }
    
    public boolean isCurrentWidget(AwsWidget widget)
    {
        if (currentWidget == widget)
            return true;
        return false;
    }
    
    public void exitCurrentWidget(Point cursor)
    {
        // Without a current widget nothing is sent. The current widget is cleared after its exit
        // event, so a second call sends nothing.
        if (currentWidget != null)
        {
            //  505 is the mouse exited event id.
            AwsEvent e = new AwsEvent(currentWidget, (JComponent)display, 505, 0L, 0, cursor.x, cursor.y, 0, false);
            currentWidget.handleEvent(e);
            currentWidget = null;
        }
    }
    
    /**
     * The exit event goes to the old widget before the enter event goes to the new one. The
     * argument must not be null when it differs from the current widget. An unmanaged widget still
     * becomes current, but it gets no enter event.
     */
    public void updateCurrentWidget(AwsWidget newCurrentWidget, Point cursor)
    {
        if (newCurrentWidget != currentWidget)
        {
            exitCurrentWidget(cursor);
        
            if (newCurrentWidget.isManaged())
            {
                //  504 is the mouse entered event id.
                AwsEvent e = new AwsEvent(newCurrentWidget, (JComponent)display, 504, 0L, 0, cursor.x, cursor.y, 0, false);
                newCurrentWidget.handleEvent(e);
            }
            
            currentWidget = newCurrentWidget;
        }
    }
    
    //
    //  MANAGE ACTIVE WIDGET !!!
    //
    
    public void setActiveWidget(AwsManagedObject widget)
    {
        // The argument must be an AwsWidget or null. Setting an active widget restarts its active
        // event count and moves focus to it. Null clears only the active role and leaves focus as
        // it was.
        activeWidget = (AwsWidget)widget;
        if (activeWidget != null)
    	{
    	    activeWidget.zeroActiveEventCount();
    	    setFocusedWidget(widget);
        }
    }
    
    public AwsWidget getActiveWidget()
    {
        return activeWidget;
    }
    
    public boolean isActiveWidget(AwsManagedObject widget)
    {
        if (activeWidget == widget)
            return true;
        return false;
    }
    
    //
    //  MANAGE MODAL WIDGET !!!
    //
    
    public void setModalWidget(AwsManagedObject widget)
    {
        modalWidget = widget;
    }
    
    public AwsManagedObject getModalWidget()
    {
        return modalWidget;
    }
    
    public boolean isModalWidget(AwsManagedObject widget)
    {
        if (widget == modalWidget)
            return true;
        return false;
    }
    
    public boolean isModal()
    {
        if (modalWidget != null)
            return true;
        return false;
    }
    

    //
    //  MANAGE PRESSED WIDGET !!!
    //

    public void setPressedWidget(AwsWidget widget)
    {
        pressedWidget = widget;
    }
    
    public AwsWidget getPressedWidget()
    {
        return pressedWidget;
    }
    
    public boolean isPressedWidget(AwsWidget widget)
    {
        if (pressedWidget == widget)
            return true;
        return false;
    }
    
    //
    //  MANAGE FOCUSED WIDGET !!!
    //
    
    public void setFocusedWidget(AwsManagedObject widget)
    {
        // Setting the same widget again keeps its focus on. Null clears focus.
        if (focusedWidget != null && focusedWidget != widget)
        	focusedWidget.setFocused(false);
        
        focusedWidget = widget;
        if (focusedWidget != null)
        	focusedWidget.setFocused(true);
    }
    
    public AwsManagedObject getFocusedWidget()
    {
        return focusedWidget;
    }
    
    public boolean isFocusedWidget(AwsManagedObject widget)
    {
        if (focusedWidget == widget)
            return true;
        return false;
    }
    
    public boolean isFocused()
    {
        if (focusedWidget != null)
            return true;
        return false;
    }
    
    //
    //  DISPATCH EVENTS !!!
    //
    
    public boolean dispatchEvent(MouseEvent e)
    {
        // The active widget is tried first, then the modal widget. A modal widget on a displayed
        // layer consumes the event, whatever it does with it. False means the caller may go on
        // dispatching.
        boolean dispatched;
        
        dispatched = false;
        
        if (activeWidget != null)
            if (!dispatched)
                dispatched = activeWidget.dispatchActiveWidgetEvent(e);
            
        if (isModal())
            if (!dispatched)
            {
                //  If there is a modal widget and it is visible, dispatch to it.
                if (layerManager.getWidgetLayer(modalWidget.getLayer()).isLayerDisplayed())
                {
                    modalWidget.dispatchEvent(e);
                    dispatched = true;
                }
                //  If it is not visible, and we give special treatment if
                //  we are not visible on the ui but are still part of the
                //  widget sub system... like a combo box that is popped down.
                else
                    dispatched = ((AwsWidget)modalWidget).handleInvisibleModalEvent();
            }
               
        return dispatched;
    }
  
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        AwsEvent n;
        
        // A modal widget takes key events ahead of the focused widget, even when its layer is
        // hidden. The focused widget gets them only when nothing is modal.
        if (isModal())
        {
            //  Dispatches the event to the top modal widget if it is visible.
            if (layerManager.getWidgetLayer(modalWidget.getLayer()).isLayerDisplayed())
            {
                n = new AwsEvent(e);
                modalWidget.handleEvent(n);

                return true;
            }
            //  If it is not visible, and we give special treatment if
            //  we are not visible on the ui but are still part of the
            //  widget sub system... like a combo box that is popped down.
            else
                return ((AwsWidget)modalWidget).handleInvisibleModalEvent();
        }
        else if (isFocused())
        {
            //  Otherwise the focused widget receives the key event.
            n = new AwsEvent(e);
            focusedWidget.handleEvent(n);

            return true;
        }
        else
            return false;
    }
    
}
