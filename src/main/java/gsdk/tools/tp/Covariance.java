package gsdk.tools.tp;

/**
 * Class used to model a single covariance between x and y
 *
 */
public class Covariance {
    
    /**
     * The fields are public as well as exposed through getters and setters. Cov12 and Cov21 are
     * stored separately and nothing keeps them equal.
     */
    public float Cov11 = 0.0f;    // covariance x<-> x
    public float Cov12 = 0.0f;    // covariance x<-> y
    public float Cov21 = 0.0f;    // covariance y<-> x
    public float Cov22 = 0.0f;    // covariance y<-> y
    
    public Covariance() {
        Cov11 = 0.0f;
        Cov12 = 0.0f;
        Cov21 = 0.0f;
        Cov22 = 0.0f;
    }
    
    public Covariance(float Cov11, float Cov12, float Cov21, float Cov22) {
        
        this.Cov11 = Cov11;
        this.Cov12 = Cov12;
        this.Cov21 = Cov21;
        this.Cov22 = Cov22;
        
    }
    
    /**
     * Copies the four float values, so later changes to either object do not affect the other. A
     * null argument throws NullPointerException.
     */
    public Covariance(Covariance CopyCovar) {   // create a copy from another Covariance
      
        this.Cov11 = CopyCovar.Cov11;
        this.Cov12 = CopyCovar.Cov12;
        this.Cov21 = CopyCovar.Cov21;
        this.Cov22 = CopyCovar.Cov22;
    }
    
    public float GetCov11() {
        return Cov11;
    }
    
    public float GetCov12() {
        return Cov12;
    }
    
    public float GetCov21() {
        return Cov21;
    }
    
    public float GetCov22() {
        return Cov22;
    }
    
    public void SetCov11(float Cov11) {
        this.Cov11 = Cov11;
    }
    
    public void SetCov12(float Cov12) {
        this.Cov12 = Cov12;
    }
    
    public void SetCov21(float Cov21) {
        this.Cov21 = Cov21;
    }
    
    public void SetCov22(float Cov22) {
        this.Cov22 = Cov22;
    }
}
