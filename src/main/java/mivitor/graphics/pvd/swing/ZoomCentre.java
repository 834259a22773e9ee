/*
 * Menu action that asks its panel to centre the map; ZoomMenu wires it to the Centre item.
 */
package mivitor.graphics.pvd.swing;

import gsdk.aws.AwsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomCentre implements ActionListener
{
    AwsPanel display;

    public ZoomCentre(AwsPanel Display)
    { display = Display; }

    public void actionPerformed(ActionEvent e)
    {display.requestCentreMap();}
}
