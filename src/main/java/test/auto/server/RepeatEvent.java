/*
 * Marker for test events that stay registered after running once.
 */
package test.auto.server;

public interface RepeatEvent extends TestEvent
{
}
