/*
 * Display manager contract for the PPD display: its panel and toggle state, conflict and risk
 * visibility settings, and the tactical lookahead and planner delegation times.
 */
package mivitor.screenmanager.displays;

import atc.mtcd.entity.AbstractConflict;

import gsdk.aws.AwsPanel;

public interface PpdManager extends DisplayManagerPlugin {

  AwsPanel getDisplay();

  boolean isTacticalDisplay();

  void togglePpd();

  public boolean isPpdToggled();

  public boolean isPpdInitiallyToggled(String wpDefault);

  public boolean isPpdEnabled();

  void setShowTacticalAndPlannerConflicts(boolean show);

  boolean isShowTacticalAndPlannerConflicts();

  boolean isRiskVisible();

  void setRiskVisible(boolean risk);

  /**
   * Both times are given in whole seconds.
   */
  void setTacticalLookaheadTime(int seconds);

  void setPlannerDelegationTime(int seconds);

  boolean isConflictVisible(AbstractConflict conflict);

  int getTacticalLookaheadTime();

  int getPlannerDelegationTime();

}
