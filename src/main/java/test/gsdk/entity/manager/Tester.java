/*
 * Empty class that declares no fields, methods or constructors.
 */
package test.gsdk.entity.manager;

public class Tester
{
}
