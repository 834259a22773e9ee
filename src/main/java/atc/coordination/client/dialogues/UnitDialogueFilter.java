package atc.coordination.client.dialogues;

import atc.coordination.client.events.notification.DialogueEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AtcDialogue;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/**
 * Accepts only dialogue events whose entry or exiting unit belongs to one authority.
 */
public class UnitDialogueFilter implements SubscriberFilter {

    /**
     * This represents the {@link AtcAuthority} related to this {@link UnitDialogueFilter}
     */
    private final AtcAuthority authority;

    /**
     * Constructs a filter for dialogues involving units of the provided authority.
     * 
     * @param authority
     *            the authority whose units are matched
     */
    public UnitDialogueFilter (final AtcAuthority authority) {

        this.authority = authority;
    }

    /**
     * Tests whether the given event object matches the filter or not, i.e. whether the
     * dialogue's entry or exiting unit belongs to the authority.
     * 
     * @param e
     *            the event object being tested
     */
    @Override
    public boolean matches (final EventObject e) {

        // Every event passed in must implement DialogueEvent, or this cast throws
        // ClassCastException.
        AtcDialogue dialogue = ((DialogueEvent) e).getAtcDialogue();

        // An event is rejected only when neither unit belongs to the authority.
        if (!authority.containsUnit (dialogue.getEntryUnit ()) &&
                !authority.containsUnit (dialogue.getExitingUnit ())) {
            return false;
        }

        return true;
    }
}
