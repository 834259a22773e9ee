/*
 * Callbacks for a conflict that is transferred, set to warning, or lowlit.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;

public interface ConflictListener extends ProblemSymbolListener {


  public void transfer(AbstractConflict conflictEvent);
  public void setWarning(AbstractConflict conflictEvent);
  public void setLowlighting(AbstractConflict conflictEvent);
	
  
 }
