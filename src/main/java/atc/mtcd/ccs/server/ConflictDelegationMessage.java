/*
 * Wire payload for a delegation: a conflict Reference and its action string.
 */
package atc.mtcd.ccs.server;

import torretec.ccs.server.CommMessage;

import gsdk.entity.Reference;

public class ConflictDelegationMessage extends CommMessage
{
    public Reference conflict;
    public String action;
}
