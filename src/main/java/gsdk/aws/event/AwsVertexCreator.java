package gsdk.aws.event;

import gsdk.aws.container.AwsVertex;

/**
 * An interface containing all the methods for creating new vertices.
 */

public interface AwsVertexCreator {
    /**
     * Can the creator be called at the position given by the parameters?
     * @param spixelx screen pixel position in x direction
     * @param spixely screen pixel position in y direction
     * @return true - a vertex may be created
     */
    boolean canCreate(int spixelx, int spixely);
    
    /**
     * Can the given vertex be kept?
     * @param vertex the candidate vertex
     * @return true - the vertex may be kept
     */
    boolean canRetain(AwsVertex vertex);
    
    /**
     * Called when a new vertex has been created.
     * @param vertex the new vertex
     */
    void vertexCreated(AwsVertex vertex);
}
