package atc.ucwp.server.context;

import torretec.utilities.context.RequestContext;

/**
 * Specific request context to be associated with a given thread.
 */
public final class UcwpContext extends RequestContext
{
}
