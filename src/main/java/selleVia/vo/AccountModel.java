package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.math.BigDecimal;

public class AccountModel extends Model {

	private String login;
	private String pwd;
	/**
	 * Starts at 0. setAccessright ignores null and fromString always builds a new value, so
	 * toString can use it without a null check.
	 */
	private BigDecimal accessright = new BigDecimal("0");
	private String lastname;
	private String firstname;
	private String telephone;
	private String project_Coe;
	private String role;
 	private String simulations;

	/**
	 * Lists only the first five properties.
	 */
	public String header="login,pwd,accessright,lastname,firstname,";

	/**
	* Constructor: no args and all properties are initialized at 0 (or null)
	*/
	public AccountModel(){}
 	

	/** set the property login witch String p 
	* @param p
	*/
	public void setLogin(String p)
	{
		if (p!=null)
			login=p;
	}

	/**
	 * @return returns login
	 */
	public String getLogin() {

		// Getters return the text "null" for unset fields, while toString reads the fields
		// directly and omits unset ones.
		return login==null?"null":login;
	}

	/** set the property pwd witch String p 
	* @param p
	*/
	public void setPwd(String p)
	{
		if (p!=null)
			this.pwd=p;
	}

	/**
	 * @return returns pwd
	 */
	public String getPwd() {

		return pwd==null?"null":pwd;
	}

	/** set the property accessright witch BigDecimal p 
	* @param p
	*/
	public void setAccessright(BigDecimal p)
	{
		if (p!=null)
			this.accessright=p;
	}

	/**
	 * @return returns accessright
	 */
	public BigDecimal getAccessright() {

		if (accessright == null)
			return new BigDecimal(1);
		else
			return accessright;
	}

	/** set the property lastname witch String p 
	* @param p
	*/
	public void setLastname(String p)
	{
		if (p!=null)
			this.lastname=p;

	}

	/**
	 * @return returns lastname
	 */
	public String getLastname() {

		return lastname==null?"null":lastname;
	}

	/**
	 * set the property firstname witch String p 
	* @param p
	*/
	public void setFirstname(String p)
	{
		if (p!=null)
			this.firstname = p;
	}

	/**
	 * @return returns firstname
	 */
	public String getFirstname() {

		return firstname==null?"null":firstname;
	}
	
	/**
	 * @return returns telephone
	 */
	public String getTelephone() {
		return telephone==null?"null":telephone;
	}

	/**
	 * set the property telephone witch String telephone_ext 
	 * @param telephone_ext
	 */
	public void setTelephone(String telephone_ext) {
		if (telephone_ext != null)
			telephone= telephone_ext;
	}
	
	/**
	 * @return returns project_Coe
	 */
	public String getProject_Coe() {
		return project_Coe==null?"null":project_Coe;
	}

	/**
	 * set the property project_Coe witch String project_ext 
	 * @param project_ext
	 */
	public void setProject_Coe(String project_ext) {
		if (project_ext != null)
			project_Coe = project_ext;
	}
	
	/**
	 * @return returns role
	 */
	public String getRole() {
		return role==null?"null":role;
	}

	/**
	 * set the property role witch String role_ext 
	 * @param role_ext
	 */
	public void setRole(String role_ext) {
		if (role_ext != null)
			role = role_ext;
	}
	
	/**
	 * @return returns simulations
	 */
	public String getSimulations() {
		return simulations==null?"null":simulations;
	}

	/**
	 * set the property simulations witch String Simulation_ext 
	 * @param Simulation_ext
	 */
	public void setSimulations(String Simulation_ext) {
		if (Simulation_ext != null)
			simulations = Simulation_ext;
	}
	
	/**
	 * print the Account through the report gateway, with the password masked
	 */
	public void print()
	{
		// The mask matches the exact attribute text as a literal, not a pattern. If toString wrote
		// no pwd attribute, nothing is replaced.
		ReportGW.message(this,this.toString().replace("pwd=\"" + this.pwd + "\"", "pwd=\"***\""));
	}
	
	/**
	 * @return an Account element with every property that is set as an attribute
	*/
	public String toString()
	{
		StringBuffer line=new StringBuffer(250);
		line.append("<Account ");
		if (validate(this.login)) line.append("login=\"").append(this.login).append("\" ");
		if (validate(this.pwd)) line.append("pwd=\"").append(this.pwd).append("\" ");
		if (validate(this.accessright.toString())) line.append("accessright=\"").append(this.accessright).append("\" ");
		if (validate(this.lastname)) line.append("lastname=\"").append(this.lastname).append("\" ");
		if (validate(this.firstname)) line.append("firstname=\"").append(this.firstname).append("\" ");
		if (validate(this.telephone)) line.append("telephone=\"").append(this.telephone).append("\" ");
		if (validate(this.project_Coe)) line.append("project_Coe=\"").append(this.project_Coe).append("\" ");
		if (validate(this.role)) line.append("role=\"").append(this.role).append("\" ");
		if (validate(this.simulations)) line.append("simulations=\"").append(this.simulations).append("\" ");
		// Only the opening tag is written; there is no closing tag.
		line.append(">");

		return line.toString();
	}

	/** Initialize the properties from the format written by toString():
	* <Account login.. pwd..>
	*@param data: text to be unserialized and set in Account
	*@return: a boolean that indicating if the import is worked
	*/
	public boolean fromString(String data)
	{
		try
		{
			// Fields are assigned directly, bypassing the setters' null checks.
			login = search("login=",data);
			pwd = search("pwd=",data);
			// Text that is not a decimal number makes the BigDecimal constructor throw; login and
			// pwd are already overwritten when false is returned.
			accessright =  new BigDecimal(search("accessright=",data));
			lastname = search("lastname=",data);
			firstname = search("firstname=",data);
			telephone = search("telephone=",data);
			project_Coe = search("project_Coe=",data);
			role = search("role=",data);
			simulations = search("simulations=",data);
		}
		catch(Exception e)
		{
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
		return true;
	}
		
}
