/*
 * Base for configuration panels placed in a launcher's tabs. The launcher's defaults action calls
 * defaultValues on each tab of this type, and addLabelledWidget lays out a label and its control
 * on one grid row.
 */
package ralmeno;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * AbstractLauncherPanel.
 * <p/>
 * Base class for each type of config panel added to an abstract launcher.
 *
 */
public abstract class AbstractLauncherPanel extends JPanel
{
    // member data
    GridBagLayout layout;
    GridBagConstraints constraints;

    public AbstractLauncherPanel(GridBagLayout layout, GridBagConstraints constraints)
    {
        this.layout = layout;
        this.constraints = constraints;

        setLayout(layout);
        setSize(new Dimension(800,300));
    }

    protected void addLabelledWidget(JPanel panel, String labelText, Component component)
    {
        JLabel label = new JLabel(labelText);

        // These settings stay on the shared constraints object, so later widgets inherit this
        // anchor and these insets unless they reset them.
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;

        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(10, 0, 10, 30);
        addWidget(panel, label, layout, constraints);

        // REMAINDER makes the control the last cell of its row, so the next label starts a new
        // row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        addWidget(panel, component, layout, constraints);
    }

    protected void addWidget(JPanel panel, Component component, GridBagLayout layout, GridBagConstraints constraints)
    {
        layout.setConstraints(component, constraints);
        panel.add(component);
    }

    public abstract void defaultValues();
}
