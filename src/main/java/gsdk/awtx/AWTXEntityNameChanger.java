package gsdk.awtx;

import gsdk.entity.Entity;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Implements the gui and functionality for the pop-up menu which allows the user
 * to edit the name of an entity.
 */
public class AWTXEntityNameChanger extends JPopupMenu
{
    private JTextField name;
    private Entity entity;

    public AWTXEntityNameChanger(String label, Entity entity)
    {
        super("Name Changer");
        this.entity = entity;
        JPanel panel = new JPanel();
        name = new JTextField(10);
        // Lets the field take keyboard focus, which the synthetic Enter below depends on.
        name.setFocusable(true);
        panel.add(new JLabel(label));
        panel.add(name);
        add(panel);
        // Cancelling the popup commits the text through the carriage return below.
        addPopupMenuListener(new NameChangerPopUpListener());
    }

    public void setText(String nameStr)
    {
        name.setText(nameStr);
    }

    public JComponent getInputComponent()
    {
        return name;
    }

    public String getText()
    {
        return name.getText();
    }

    public Entity getEntity()
    {
        return entity;
    }

    /**
     * Assign a keyboard listener to the name changer, this
     * listener will handle user input from the keyboard.
     *
     * @param changer
     */
    public void setKeyListener(AWTXNameChanger changer)
    {
        // Each call adds another listener, so repeated calls deliver every key to each copy.
        name.addKeyListener(changer);
    }

    /**
     * Listens for when the pop-up menu is cancelled and takes appropriate
     * action when this takes place.
     */
    public class NameChangerPopUpListener implements PopupMenuListener
    {

        @Override
        public void popupMenuCanceled(PopupMenuEvent e)
        {
            // Clicking outside the popup cancels it; a synthetic Enter makes the key listener
            // treat that the same as pressing Enter.
            dispatchCarriageReturn();
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        /**
         * this method will fire a carriage return when the
         * user clicks outside the menu.
         */
        private void dispatchCarriageReturn()
        {
            int eventType = KeyEvent.KEY_PRESSED;
            long eventTime = System.currentTimeMillis();
            // VK_ENTER equals '\n', so the same constant serves as both key code and key char.
            char keyChar = KeyEvent.VK_ENTER;
            int keyCode = KeyEvent.VK_ENTER;
            int modifier = 0;

            // The source is the popup menu, not the text field. The focus manager retargets key
            // events to the focus owner, which is why the field asks for focus first.
            KeyEvent event = new KeyEvent(AWTXEntityNameChanger.this, eventType, eventTime, modifier, keyCode, keyChar);

            // Request focus so the component which is about to receive the event has focus.
            name.requestFocus();

            dispatchEvent(event);
        }
    }
}
