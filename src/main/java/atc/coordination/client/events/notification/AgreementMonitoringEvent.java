package atc.coordination.client.events.notification;

import atc.coordination.server.messages.content.AgreementMonitoringRecord;

import gsdk.events.EventObject;

/**
 * Carries an agreement monitoring record. It is not a DialogueEvent, so UnitDialogueFilter would
 * fail its cast on it.
 */
public class AgreementMonitoringEvent extends EventObject {

  /**
   * This represents the {@link AgreementMonitoringRecord} related to this {@link AgreementMonitoringEvent}
   */
  public final AgreementMonitoringRecord agreementMonitoringRecord;

  /**
   * Constructs a {@link AgreementMonitoringEvent} object.
   * 
   * @param agreementMonitoringRecord
   *            - the agreement monitoring record
   */
  public AgreementMonitoringEvent(final AgreementMonitoringRecord agreementMonitoringRecord) {

    // Stored as given; null is not rejected.
    this.agreementMonitoringRecord = agreementMonitoringRecord;
  }

  /**
   * Processes the {@link AgreementMonitoringEvent}.
   */
  @Override
  public void process() {

    // Not currently implemented...
  }
}
