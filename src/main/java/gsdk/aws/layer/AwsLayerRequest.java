package gsdk.aws.layer;

public abstract class AwsLayerRequest
{
  ///@name Constants
  //@{
  public final static int NULL_INDEX = -10101010;
  //@}

  ///@name Working methods
  //@{
  protected abstract void processRequest();
  //@}

}
