/*
 * Checks whether a reject entry for a referenced entity is offered in the EATMPMessageInWindow, by
 * finding its RejectButton through the inherited findWidget.
 */
package test.mivitor.scriptedtest.assertion;

import mivitor.eatmp.messagewindow.EATMPMessageInWindow;
import mivitor.eatmp.messagewindow.RejectButton;

import gsdk.entity.Entity;
import gsdk.entity.Reference;

public class MessageInWindowRejectEntryAssertion extends ATCCWPAssertion
{
  private Reference subjectEntity;
  private boolean present;
  
  public MessageInWindowRejectEntryAssertion(Reference subjectEntity, String componentName, boolean present)
  {
    this.subjectEntity = subjectEntity;
    this.present = present;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    Entity subject = subjectEntity.resolve(database.getController());
    RejectButton miwEntry = (RejectButton)findWidget(subject, EATMPMessageInWindow.class, RejectButton.class);
    // A button that exists but is sensitive counts as absent. Only a found, non-sensitive button
    // matches present == true.
    assertEqual(present, (miwEntry != null && !miwEntry.isSensitive()), "MiW Reject Entry Present");
  }
}
