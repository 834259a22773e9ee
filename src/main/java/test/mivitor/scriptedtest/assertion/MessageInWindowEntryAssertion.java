/*
 * Checks that an AwsRow for a referenced entity under EATMPMessageInWindow is present or absent as
 * expected. It searches with the inherited findWidget and compares whether a row was found with
 * the present flag.
 */
package test.mivitor.scriptedtest.assertion;

import mivitor.eatmp.messagewindow.EATMPMessageInWindow;

import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.Reference;

public class MessageInWindowEntryAssertion extends ATCCWPAssertion
{
  private Reference subjectEntity;
  private boolean present;
  
  public MessageInWindowEntryAssertion(Reference subjectEntity, String componentName, boolean present)
  {
    this.subjectEntity = subjectEntity;
    this.present = present;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    Entity subject = subjectEntity.resolve(database.getController());
    AwsWidget miwEntry = findWidget(subject, EATMPMessageInWindow.class, AwsRow.class);
    assertEqual(present, (miwEntry != null), "MiW Entry Present");
  }
}
