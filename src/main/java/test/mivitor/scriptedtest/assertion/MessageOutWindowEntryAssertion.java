/*
 * Checks that an AwsRow for a referenced entity under EATMPMessageOutWindow is present or absent
 * as expected. The inherited findWidget does the search and whether a row was found is compared
 * with the present flag, so a false flag passes when nothing is found.
 */
package test.mivitor.scriptedtest.assertion;

import mivitor.eatmp.messagewindow.EATMPMessageOutWindow;

import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.Reference;

public class MessageOutWindowEntryAssertion extends ATCCWPAssertion
{
  private Reference subjectEntity;
  private boolean present;
  
  public MessageOutWindowEntryAssertion(Reference subjectEntity, String componentName, boolean present)
  {
    this.subjectEntity = subjectEntity;
    this.present = present;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    Entity subject = subjectEntity.resolve(database.getController());
    AwsWidget mowEntry = findWidget(subject, EATMPMessageOutWindow.class, AwsRow.class);
    assertEqual(present, (mowEntry != null), "MOW Entry Present");
  }
}
