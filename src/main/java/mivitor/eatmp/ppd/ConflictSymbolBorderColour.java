/*
 * Picks the border colour of a conflict symbol from colours set through the setters, using a fixed
 * priority order. For a Conflict, a flight whose ongoing route dialogue carries that flight's tag
 * as its proposal tag comes first. Then come a tag starting with "WORKING", an STCA trigger,
 * lowlighting, and risk 3 or 2, with the contextual colour as the fallback. Any other
 * AbstractConflict gets only the lowlighted or the conflict colour. A colour that was never set
 * comes back as null.
 */
package mivitor.eatmp.ppd;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public final class ConflictSymbolBorderColour extends AwsColourFunction
{
  private AbstractConflict conflict;
  private Color conflictColour, riskColour, contextualColour, 
    stcaColour, lowlightedColour, workingColour, proposalColour;

  /**
   *  Creates a new instance of ConflictSymbolBorderColour
   *  @param  conflict  The conflict whose colour is to be determined.
   */
  public ConflictSymbolBorderColour(AbstractConflict conflict)
  {
    super(null);
    this.conflict = conflict;
  }

  public void setRiskColour(Color riskColour)
  {
    this.riskColour = riskColour;
  }

  public void setContextualColour(Color contextualColour)
  {
    this.contextualColour = contextualColour;
  }

  public void setConflictColour(Color conflictColour)
  {
    this.conflictColour = conflictColour;
  }


  public void setStcaColour(Color stcaColour)
  {
    this.stcaColour = stcaColour;
  }

  public void setLowlightedColour(Color lowlightedColour)
  {
    this.lowlightedColour = lowlightedColour;
  }

  public void setWorkingColour(Color workingColour)
  {
    this.workingColour = workingColour;
  }
  
  public void setProposalColour(Color proposalColour)
  {
    this.proposalColour = proposalColour;
  }

  /**
   *  Returns the current colour of the conflict.
   *
   *  @return  The colour of the conflict.
   */
  public Color getColour()
  { 
    if (conflict instanceof Conflict) {
      Conflict c = (Conflict) conflict;
      final UnitRouteDialogue f1RouteDialogue;
      final UnitRouteDialogue f2RouteDialogue;
      f1RouteDialogue = c.getFlight1().getRouteCoordination().
        getRouteDialogue();
      f2RouteDialogue = c.getFlight2().getRouteCoordination().
        getRouteDialogue();
      
      // A proposal match on either flight outranks every other state, so a proposed trial that
      // also has STCA or a WORKING tag still shows the proposal colour; tag2 may be null and is
      // checked before it is used.
      if ((f1RouteDialogue != null && f1RouteDialogue.isOngoing() && c.getTag1().equals(f1RouteDialogue.proposalTag))
        || (f2RouteDialogue != null && f2RouteDialogue.isOngoing() && c.getTag2() != null && c.getTag2().equals(f2RouteDialogue.proposalTag))) {
        return proposalColour;
      } else if (c.getTag1().startsWith("WORKING")
        || (c.getTag2() != null && c.getTag2().startsWith("WORKING"))) {
        return workingColour;
      } else if (c.isStcaTriggered()) {
        return stcaColour;
      } else if (c.isLowlighted()) {
        return lowlightedColour;
      } else if (c.getRisk() == 3) {
        return conflictColour;
      } else if (c.getRisk() == 2) {
        return riskColour;
      } else {
        return contextualColour;
      }

    } else {
      // Non-Conflict subtypes skip the proposal, working, STCA and risk checks entirely.
      if (conflict.isLowlighted()) {
        return lowlightedColour;
      } else {
        return conflictColour;
      }
    }
  }
}
