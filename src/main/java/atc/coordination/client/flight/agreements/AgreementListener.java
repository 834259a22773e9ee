/*
 * Declares a listener whose agreement kind picks the monitor it is registered with.
 */
package atc.coordination.client.flight.agreements;

public interface AgreementListener
{
  /**
   * Combined with "ENTRY" or "EXIT" to form the monitor key; an unmatched key means no
   * registration.
   */
  public String getAgreementKind();
}
