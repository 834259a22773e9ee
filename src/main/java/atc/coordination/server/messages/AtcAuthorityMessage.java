/*
 * Gives a message the partner identifier of the authority it is addressed to.
 */
package atc.coordination.server.messages;

public interface AtcAuthorityMessage {

    public String getAtcAuthorityPartnerId();

}
