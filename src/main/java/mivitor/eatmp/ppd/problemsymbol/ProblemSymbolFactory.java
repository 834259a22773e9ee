/*
 * Creates the three kinds of conflict symbol: one for the PPD graph tied to a PpdManager, one for
 * the information zone, and one for a flight leg on a given display kind.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;

import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsButton;

public interface ProblemSymbolFactory {

  public AwsButton createPpdGraphSymbol(AbstractConflict problem, PpdManager ppdManager);
  
  public AwsButton createInformationZoneSymbol(AbstractConflict problem);
  
  public AwsButton createFlightLegSymbol(AbstractConflict problem, CwpDisplayEnum displayKind);
  
}
