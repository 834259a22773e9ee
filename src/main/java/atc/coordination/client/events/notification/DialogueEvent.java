/*
 * UnitDialogueFilter casts events to this to read their dialogue.
 */
package atc.coordination.client.events.notification;

import atc.coordination.common.dialogues.AtcDialogue;

public interface DialogueEvent {

  public AtcDialogue getAtcDialogue();
}
