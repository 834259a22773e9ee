package atc.ias.entity.dap.additional;

import java.io.Serializable;

/**
 * Implementers must implement a non-argument contructor.
 *
 */
public interface DAPAdditionalDescription extends Serializable
{
}
