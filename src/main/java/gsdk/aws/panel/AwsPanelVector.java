/*
 * Keeps an ordered list of Swing panels that can be fetched by position or by component name, and
 * repaints them all together.
 */
package gsdk.aws.panel;

import java.util.Vector;

import javax.swing.JPanel;

public class AwsPanelVector
{

private Vector panels;

public AwsPanelVector()
{
    panels = new Vector();                                           
}

public void add ( JPanel newPanel )
{
    panels.addElement(newPanel);
}

public JPanel first ()
{
    // Throws NoSuchElementException when no panel has been added, rather than returning null.
    return ((JPanel)panels.firstElement());
}

public JPanel get ( int position)
{
    return (JPanel) panels.get(position);
}

public JPanel get ( String name)
{
    JPanel panel = null;

    // Returns the first panel whose name equals the argument, or null when none does; a null
    // argument throws NullPointerException.
    for (int p=0; p<panels.size(); p++) {                             
        panel = (JPanel) panels.get(p);                           
        if (name.equals(panel.getName())) {
            return panel;
        }
    }
    return null;
}

public void repaint()
{
    JPanel foundPanel = null;
    for (int p=0; p<panels.size(); p++) {
        foundPanel = (JPanel) panels.get(p);
        foundPanel.repaint();
    }
}

public int size()
{
    return panels.size();
}

public void destroy ()
{
}

/**
 * Alias of get(int); an index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
 */
public JPanel elementAt( int position)
{
    return get(position);
}

}
