package mivitor.echoes.aclabel.buttons.alert;

import atc.common.clearances.PreparedClearance;

/**
 * Can be registered on a pac message updater to receive regular
 * updates as to progress of a pac route.
 */
public interface PacMessageUpdateListener
{
    /**
     * Receive a new parameters about the pac route.
     */
    public void notifyPacMessageUpdate(
            PreparedClearance currentClearance,
            int secondsToCurrentClearance,
            PreparedClearance nextClearance);
}
