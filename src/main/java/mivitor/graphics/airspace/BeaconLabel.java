/*
 * Builds a label for a fix: one borderless button showing the fix name, with anchor highlighting
 * on entry.
 */
package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;

public class BeaconLabel
    extends AwsLabel
{

  public BeaconLabel(Fix FixId)
  {
    setName(FixId.getName());
    AwsButton b = new AwsButton();
    b.setName(FixId.getName());
    b.setShadow(false);
    b.setLabel(FixId.getName());
    addField(b);
    setAnchorHighlightOnEntry(true);
  }

}
