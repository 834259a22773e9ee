/*
 * Holds twenty-five typed values (dates, times, strings, texts, positive counts and a yes/no flag)
 * and converts them to and from a single XML-like element. The constructor fills every field with
 * a fresh holder through initialise and bumps a shared counter. String setters store values into
 * those holders and skip nulls, while the long setters pass their value straight through. toString
 * writes an opening CfmuParameters tag with one attribute for each field that passes the inherited
 * validate check. fromString rebuilds every field by searching for its attribute key in the given
 * text, and print sends the toString text to ReportGW.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class CfmuParametersModel extends ECHOES_Model
{
    /**
     * Every field is created by initialise and replaced wholesale by fromString, so a holder
     * obtained from a getter before fromString runs no longer belongs to this object afterwards.
     */
    protected TypeString                                                        ifps_id;
    protected TypeDate                                                            aobt_date;
    protected TypeTime                                                            aobt_time;
    protected TypeDate                                                            iobt_date;
    protected TypeTime                                                            iobt_time;
    protected TypeString                                                        exemption_reason_type;
    protected TypeString                                                        exeption_reason_dist;
    protected TypeDate                                                            cobt_date;
    protected TypeTime                                                            cobt_time;
    protected TypeDate                                                            eobt_date;
    protected TypeTime                                                            eobt_time;
    protected TypeString                                                        tact_id;
    protected TypeString                                                        flight_status;
    protected TypeString                                                        flight_status_pre_act;
    protected TypeString                                                        fligh_status_susp;
    protected TypeIntegerPositive                                                n_regulations_affected;
    protected TypeIntegerPositive                                                n_regulations_excluded;
    protected TypeText                                                            last_received_msg_atfm;
    protected TypeText                                                            last_received_msg;
    protected TypeText                                                            last_send_msg;
    protected TypeYesNo                                                            slot_forced;
    protected TypeString                                                        exercise_name;
    protected TypeString                                                        traffic_env_name;
    protected TypeIntegerPositive                                                flight_id;
    protected TypeString                                                        callsign;

    /**
     * Shared by all instances because it is static; only the constructor changes it, so fromString
     * and initialise leave it as it is.
     */
    protected static int                                                      nb = 0;
    /**
     * Comma-separated field names in declaration order, ending with a trailing comma; these are
     * the lower-case field names, not the capitalised attribute names that toString writes and
     * fromString searches for.
     */
    public String                                                             header = "ifps_id,aobt_date,aobt_time,iobt_date,iobt_time,exemption_reason_type,exeption_reason_dist,cobt_date,cobt_time,eobt_date,eobt_time,tact_id,flight_status,flight_status_pre_act,fligh_status_susp,n_regulations_affected,n_regulations_excluded,last_received_msg_atfm,last_received_msg,last_send_msg,slot_forced,exercise_name,traffic_env_name,flight_id,callsign,";

    /**
     * initialise runs first so that every getter returns a non-null holder from the moment the
     * object exists; the shared counter is incremented afterwards.
     */
    public CfmuParametersModel()
    {
        initialise();
        nb++;
    }

      /**
       * Calling this again on a live object replaces every holder, so earlier values are dropped
       * and holders handed out earlier by getters stop reflecting this object.
       */
      public void            initialise()
      {
        ifps_id = new TypeString();
        aobt_date = new TypeDate();
        aobt_time = new TypeTime();
        iobt_date = new TypeDate();
        iobt_time = new TypeTime();
        exemption_reason_type = new TypeString();
        exeption_reason_dist = new TypeString();
        cobt_date = new TypeDate();
        cobt_time = new TypeTime();
        eobt_date = new TypeDate();
        eobt_time = new TypeTime();
        tact_id = new TypeString();
        flight_status = new TypeString();
        flight_status_pre_act = new TypeString();
        fligh_status_susp = new TypeString();
        n_regulations_affected = new TypeIntegerPositive();
        n_regulations_excluded = new TypeIntegerPositive();
        last_received_msg_atfm = new TypeText();
        last_received_msg = new TypeText();
        last_send_msg = new TypeText();
        slot_forced = new TypeYesNo();
        exercise_name = new TypeString();
        traffic_env_name = new TypeString();
        flight_id = new TypeIntegerPositive();
        callsign = new TypeString();
       }

    /**
     * A null argument is ignored and the previous value stays; every String setter in this class
     * follows the same rule.
     */
    public void setIfps_id(String value)
    {
        if (value != null) {
        ifps_id.set(value);
        }
      }

    /**
     * Returns the holder itself rather than a copy, so a caller that calls set on the result
     * changes this object; every getter here works the same way.
     */
    public TypeString getIfps_id()
    {
        return ifps_id;
      }

    public void setAobt_date(String value)
    {
        if (value != null) {
        aobt_date.set(value);
        }
      }

    public TypeDate getAobt_date()
    {
        return aobt_date;
      }

    public void setAobt_time(String value)
    {
        if (value != null) {
        aobt_time.set(value);
        }
      }

    public TypeTime getAobt_time()
    {
        return aobt_time;
      }

    public void setIobt_date(String value)
    {
        if (value != null) {
        iobt_date.set(value);
        }
      }

    public TypeDate getIobt_date()
    {
        return iobt_date;
      }

    public void setIobt_time(String value)
    {
        if (value != null) {
        iobt_time.set(value);
        }
      }

    public TypeTime getIobt_time()
    {
        return iobt_time;
      }

    public void setExemption_reason_type(String value)
    {
        if (value != null) {
        exemption_reason_type.set(value);
        }
      }

    public TypeString getExemption_reason_type()
    {
        return exemption_reason_type;
      }

    public void setExeption_reason_dist(String value)
    {
        if (value != null) {
        exeption_reason_dist.set(value);
        }
      }

    public TypeString getExeption_reason_dist()
    {
        return exeption_reason_dist;
      }

    public void setCobt_date(String value)
    {
        if (value != null) {
        cobt_date.set(value);
        }
      }

    public TypeDate getCobt_date()
    {
        return cobt_date;
      }

    public void setCobt_time(String value)
    {
        if (value != null) {
        cobt_time.set(value);
        }
      }

    public TypeTime getCobt_time()
    {
        return cobt_time;
      }

    public void setEobt_date(String value)
    {
        if (value != null) {
        eobt_date.set(value);
        }
      }

    public TypeDate getEobt_date()
    {
        return eobt_date;
      }

    public void setEobt_time(String value)
    {
        if (value != null) {
        eobt_time.set(value);
        }
      }

    public TypeTime getEobt_time()
    {
        return eobt_time;
      }

    public void setTact_id(String value)
    {
        if (value != null) {
        tact_id.set(value);
        }
      }

    public TypeString getTact_id()
    {
        return tact_id;
      }

    public void setFlight_status(String value)
    {
        if (value != null) {
        flight_status.set(value);
        }
      }

    public TypeString getFlight_status()
    {
        return flight_status;
      }

    public void setFlight_status_pre_act(String value)
    {
        if (value != null) {
        flight_status_pre_act.set(value);
        }
      }

    public TypeString getFlight_status_pre_act()
    {
        return flight_status_pre_act;
      }

    public void setFligh_status_susp(String value)
    {
        if (value != null) {
        fligh_status_susp.set(value);
        }
      }

    public TypeString getFligh_status_susp()
    {
        return fligh_status_susp;
      }

    /**
     * A primitive long cannot be null, so there is no check; the value goes to the holder
     * unchecked and any range rule is left to TypeIntegerPositive.
     */
    public void setN_regulations_affected(long value)
    {
        n_regulations_affected.set(value);
      }

    public TypeIntegerPositive getN_regulations_affected()
    {
        return n_regulations_affected;
      }

    public void setN_regulations_excluded(long value)
    {
        n_regulations_excluded.set(value);
      }

    public TypeIntegerPositive getN_regulations_excluded()
    {
        return n_regulations_excluded;
      }

    public void setLast_received_msg_atfm(String value)
    {
        if (value != null) {
        last_received_msg_atfm.set(value);
        }
      }

    public TypeText getLast_received_msg_atfm()
    {
        return last_received_msg_atfm;
      }

    public void setLast_received_msg(String value)
    {
        if (value != null) {
        last_received_msg.set(value);
        }
      }

    public TypeText getLast_received_msg()
    {
        return last_received_msg;
      }

    public void setLast_send_msg(String value)
    {
        if (value != null) {
        last_send_msg.set(value);
        }
      }

    public TypeText getLast_send_msg()
    {
        return last_send_msg;
      }

    public void setSlot_forced(String value)
    {
        if (value != null) {
        slot_forced.set(value);
        }
      }

    public TypeYesNo getSlot_forced()
    {
        return slot_forced;
      }

    public void setExercise_name(String value)
    {
        if (value != null) {
        exercise_name.set(value);
        }
      }

    public TypeString getExercise_name()
    {
        return exercise_name;
      }

    public void setTraffic_env_name(String value)
    {
        if (value != null) {
        traffic_env_name.set(value);
        }
      }

    public TypeString getTraffic_env_name()
    {
        return traffic_env_name;
      }

    /**
     * Like the other long setters, this passes the value straight to the holder with no check
     * here.
     */
    public void setFlight_id(long value)
    {
        flight_id.set(value);
      }

    public TypeIntegerPositive getFlight_id()
    {
        return flight_id;
      }

    public void setCallsign(String value)
    {
        if (value != null) {
        callsign.set(value);
        }
      }

    public TypeString getCallsign()
    {
        return callsign;
      }
 
    /**
     * Logs exactly the text toString produces, tagged with this object, through ReportGW.message.
     */
    public void print()
    {
        ReportGW.message(this, this.toString());
    }

    /**
     * Builds the opening tag, then the accepted attributes each followed by a space, then '>' with
     * a newline and the closing tag with a newline, so the element never has child content. Each
     * value is appended as its holder's text as is. Example: if only ifps_id A1 and callsign XY12
     * pass validate, the result is <CfmuParameters Ifps_id="A1" Callsign="XY12" > followed by a
     * newline, then </CfmuParameters> and a newline.
     */
    public String toString()
    {
        // 800 is only the starting capacity; the buffer grows when the attributes need more room.
        StringBuffer line = new StringBuffer(800);

        line.append("<CfmuParameters ");
        // The attribute names written here must stay identical to the keys fromString searches
        // for, or an element written by this method cannot be read back into the same fields.
        if (validate(ifps_id.toString()))
        {
            line.append("Ifps_id=\"").append(ifps_id).append("\" ");
        }
        if (validate(aobt_date.toString()))
        {
            line.append("Aobt_date=\"").append(aobt_date).append("\" ");
        }
        if (validate(aobt_time.toString()))
        {
            line.append("Aobt_time=\"").append(aobt_time).append("\" ");
        }
        if (validate(iobt_date.toString()))
        {
            line.append("Iobt_date=\"").append(iobt_date).append("\" ");
        }
        if (validate(iobt_time.toString()))
        {
            line.append("Iobt_time=\"").append(iobt_time).append("\" ");
        }
        if (validate(exemption_reason_type.toString()))
        {
            line.append("Exemption_reason_type=\"").append(exemption_reason_type).append("\" ");
        }
        if (validate(exeption_reason_dist.toString()))
        {
            line.append("Exeption_reason_dist=\"").append(exeption_reason_dist).append("\" ");
        }
        if (validate(cobt_date.toString()))
        {
            line.append("Cobt_date=\"").append(cobt_date).append("\" ");
        }
        if (validate(cobt_time.toString()))
        {
            line.append("Cobt_time=\"").append(cobt_time).append("\" ");
        }
        if (validate(eobt_date.toString()))
        {
            line.append("Eobt_date=\"").append(eobt_date).append("\" ");
        }
        if (validate(eobt_time.toString()))
        {
            line.append("Eobt_time=\"").append(eobt_time).append("\" ");
        }
        if (validate(tact_id.toString()))
        {
            line.append("Tact_id=\"").append(tact_id).append("\" ");
        }
        if (validate(flight_status.toString()))
        {
            line.append("Flight_status=\"").append(flight_status).append("\" ");
        }
        if (validate(flight_status_pre_act.toString()))
        {
            line.append("Flight_status_pre_act=\"").append(flight_status_pre_act).append("\" ");
        }
        if (validate(fligh_status_susp.toString()))
        {
            line.append("Fligh_status_susp=\"").append(fligh_status_susp).append("\" ");
        }
        // Count fields go through the same validate check as the text fields, using the holder's
        // text form.
        if (validate(n_regulations_affected.toString()))
        {
            line.append("N_regulations_affected=\"").append(n_regulations_affected).append("\" ");
        }
        if (validate(n_regulations_excluded.toString()))
        {
            line.append("N_regulations_excluded=\"").append(n_regulations_excluded).append("\" ");
        }
        if (validate(last_received_msg_atfm.toString()))
        {
            line.append("Last_received_msg_atfm=\"").append(last_received_msg_atfm).append("\" ");
        }
        if (validate(last_received_msg.toString()))
        {
            line.append("Last_received_msg=\"").append(last_received_msg).append("\" ");
        }
        if (validate(last_send_msg.toString()))
        {
            line.append("Last_send_msg=\"").append(last_send_msg).append("\" ");
        }
        if (validate(slot_forced.toString()))
        {
            line.append("Slot_forced=\"").append(slot_forced).append("\" ");
        }
        if (validate(exercise_name.toString()))
        {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }
        if (validate(traffic_env_name.toString()))
        {
            line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");
        }
        if (validate(flight_id.toString()))
        {
            line.append("Flight_id=\"").append(flight_id).append("\" ");
        }
        if (validate(callsign.toString()))
        {
            line.append("Callsign=\"").append(callsign).append("\" ");
        }
        // The start tag is closed and the end tag is added immediately, leaving nothing between
        // them.
        line.append(">\n");
        line.append("</CfmuParameters>\n");

        return line.toString();
    }

    /**
     * Replaces every field, in declaration order, with a new holder built from what search returns
     * for that field's key in data. Any exception from search or from a holder constructor is
     * logged and turns into false. Fields assigned before the failing one keep their new values,
     * and the rest keep their old ones. The shared counter is not touched.
     */
    @SuppressWarnings("static-access")
	public boolean fromString(String data)
    {
        try
        {
            // Each key includes the trailing '=' so that one key cannot match inside a longer one;
            // for example, Flight_status= does not occur within Flight_status_pre_act=, and
            // Last_received_msg= does not occur within Last_received_msg_atfm=.
            this.ifps_id = new TypeString(this.search("Ifps_id=", data));
            this.aobt_date = new TypeDate(this.search("Aobt_date=", data));
            this.aobt_time = new TypeTime(this.search("Aobt_time=", data));
            this.iobt_date = new TypeDate(this.search("Iobt_date=", data));
            this.iobt_time = new TypeTime(this.search("Iobt_time=", data));
            this.exemption_reason_type = new TypeString(this.search("Exemption_reason_type=", data));
            this.exeption_reason_dist = new TypeString(this.search("Exeption_reason_dist=", data));
            this.cobt_date = new TypeDate(this.search("Cobt_date=", data));
            this.cobt_time = new TypeTime(this.search("Cobt_time=", data));
            this.eobt_date = new TypeDate(this.search("Eobt_date=", data));
            this.eobt_time = new TypeTime(this.search("Eobt_time=", data));
            this.tact_id = new TypeString(this.search("Tact_id=", data));
            this.flight_status = new TypeString(this.search("Flight_status=", data));
            this.flight_status_pre_act = new TypeString(this.search("Flight_status_pre_act=", data));
            this.fligh_status_susp = new TypeString(this.search("Fligh_status_susp=", data));
            this.n_regulations_affected = new TypeIntegerPositive(this.search("N_regulations_affected=", data));
            this.n_regulations_excluded = new TypeIntegerPositive(this.search("N_regulations_excluded=", data));
            this.last_received_msg_atfm = new TypeText(this.search("Last_received_msg_atfm=", data));
            this.last_received_msg = new TypeText(this.search("Last_received_msg=", data));
            this.last_send_msg = new TypeText(this.search("Last_send_msg=", data));
            this.slot_forced = new TypeYesNo(this.search("Slot_forced=", data));
            this.exercise_name = new TypeString(this.search("Exercise_name=", data));
            this.traffic_env_name = new TypeString(this.search("Traffic_env_name=", data));
            this.flight_id = new TypeIntegerPositive(this.search("Flight_id=", data));
            this.callsign = new TypeString(this.search("Callsign=", data));
            // Reached only when all twenty-five holders were built without an exception.
            return true;
        }
        catch (Exception e)
        {
            // The message and the exception go to the error log; the caller sees only the false
            // result.
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }  
    }

}
