/*
 * Empty type accepted by TrackLabel.addLabelListener; it declares no members.
 */
package mivitor.graphics.label.track;

public class TrackLabelListener
{
}
