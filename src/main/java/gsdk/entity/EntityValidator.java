/*
 * Checks one entity; nothing is returned, so any outcome comes through side effects.
 */
package gsdk.entity;

public interface EntityValidator {
	void validate(Entity entity);
}
