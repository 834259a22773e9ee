package gsdk.middleware.socket;

import gsdk.application.ApplicationContext;

/**
 * Interface defines the operations that need to be 
 * implemented by a class to be able to be transmitted 
 * by the {@link gsdk.middleware.socket.UDPManager}
 * 
 */
public interface BinaryDatagram {

    /**
     * Gets the raw data for the message
     * @return A byte array of the data formatted by the object
     */
    public byte[] getRawData() throws Exception ;
    
    /**
     * Sets the raw data for the message
     * @return void
     */
    public void setRawData(byte[] data) throws Exception ;
    
    /**
     * Sets the application context for the message
     * @return void
     */
    public void setContext(ApplicationContext context ) ;


}
