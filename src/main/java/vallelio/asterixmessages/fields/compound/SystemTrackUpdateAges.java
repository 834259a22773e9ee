package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;

/**
 * Class which represents an object of the SystemTrack Update Ages field of the
 * ASTERIX Format. This field can contain up to 2 subFspec bytes.
 * 
 */
public class SystemTrackUpdateAges extends AbstractCompoundField {

    /**
     * The ten subfields need more presence bits than a single FSPEC octet carries, so the FSPEC
     * may run to two octets.
     */
    private static final int MAX_FSPEC_LENGTH = 2;

    private static final int FSPEC_EXTENTIONS_LENGTH = 1;

    /**
     * These indices are passed to the base class to pick the FSPEC presence bit and the subfield
     * slot. They must stay 1 to 10 in this order, because getSubFieldLength and the parsing order
     * both depend on them.
     */
    private static final int TRACKAGE_FIELDINDEX = 1;

    private static final int PSRAGE_FIELDINDEX = 2;

    private static final int SSRAGE_FIELDINDEX = 3;

    private static final int MODESAGE_FIELDINDEX = 4;

    private static final int ADSAGE_FIELDINDEX = 5;

    private static final int ESAGE_FIELDINDEX = 6;

    private static final int VDLAGE_FIELDINDEX = 7;

    private static final int UATAGE_FIELDINDEX = 8;

    private static final int LOOPAGE_FIELDINDEX = 9;

    private static final int MULTILATAGE_FIELDINDEX = 10;

    /**
     * Create a new Parser for System Track Update Ages field.
     * 
     * @param data
     *            a byte array representing a System Track Update Ages field,
     *            starting from the first byte representing the FSPEC.
     */
    public SystemTrackUpdateAges(final byte[] data) {
        // The byte array must begin at the first FSPEC octet. Subfield lengths are then taken from
        // getSubFieldLength in index order.
        super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
    }

    /**
     * Constructor for generating a new SystemTrackUpdateAges field from the
     * values of each subFields, expressed in seconds.
     * 
     * @param trackAge
     *            the trackAge subFields entry.
     * @param psrAge
     *            the psrAge subFields entry.
     * @param ssrAge
     *            the ssrAge subFields entry.
     * @param modeSAge
     *            the modesAge subFields entry.
     * @param adsAge
     *            the adsAge subFields entry.
     * @param esAge
     *            the esAge subFields entry.
     * @param vdlAge
     *            the vdlAge subFields entry.
     * @param uatAge
     *            the uatAge subFields entry.
     * @param loopAge
     *            the loopAge subFields entry.
     * @param multilaterationAge
     *            the multilaterationAge subFields entry.
     * @throws AsterixException
     *             if at least one of the subFields is outside expected range.
     */
    public SystemTrackUpdateAges(final double trackAge, final double psrAge,
            final double ssrAge, final double modeSAge, final double adsAge,
            final double esAge, final double vdlAge, final double uatAge,
            final double loopAge, final double multilaterationAge)
            throws AsterixException {

        // No data is parsed here. Every subfield starts from whatever the base class sets up and
        // is filled by the setters below.
        super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);

        // All ten ages are always set, so an instance built this way has every subfield present.
        // The first setter that throws aborts construction, and no partly built field reaches the
        // caller.
        this.setTrackAge(trackAge);
        this.setPsrAge(psrAge);
        this.setSsrAge(ssrAge);
        this.setModesAge(modeSAge);
        this.setAdsAge(adsAge);
        this.setEsAge(esAge);
        this.setVdlAge(vdlAge);
        this.setUatAge(uatAge);
        this.setLoopAge(loopAge);
        this.setMultilaterationAge(multilaterationAge);
    }

    /**
     * The ADS Age subfield takes two octets and every other age takes one. With unsigned raw
     * counts in quarter seconds, one octet reaches 255, or 63.75 s, and two octets reach 65535, or
     * 16383.75 s. Changing a length here shifts the offsets of every later subfield when parsing.
     */
    @Override
    protected int getSubFieldLength(final int fieldIndex) {
        if (fieldIndex == ADSAGE_FIELDINDEX) {
            return 2;
        }
        return 1;
    }

    /**
     * Retrieves the Track Age subField of this field.
     * 
     * @return the monotonically increasing time since the first occurrence of
     *         this System Track, expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getTrackAge() {
        // getUnsignedSubField returns a raw count whose unit is a quarter second, so a raw 10
        // becomes 2.5 s. 2.147483647E09 equals Integer.MAX_VALUE and marks an absent subfield. It
        // is returned undivided so callers can compare against the same constant; dividing it
        // would give 536870911.75, which matches no check.
        final double res = getUnsignedSubField(TRACKAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the PSR Age subField of this field.
     * 
     * @return the age of the last primary detection used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getPsrAge() {
        final double res = getUnsignedSubField(PSRAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the SSR Age subField of this field.
     * 
     * @return the age of the last secondary detection used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getSsrAge() {
        final double res = getUnsignedSubField(SSRAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the Modes Age subField of this field.
     * 
     * @return the age of the last Mode S detection used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getModesAge() {
        final double res = getUnsignedSubField(MODESAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the ADS Age subField of this field.
     * 
     * @return the age of the last ADS-C report used in track update, expressed
     *         in seconds, if available, or <code>2.147483647E09</code>
     *         otherwise.
     */
    public double getAdsAge() {
        // Here the raw count comes from two octets rather than one. Scaling and the sentinel check
        // are the same as for the other ages.
        final double res = getUnsignedSubField(ADSAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the ES Age subField of this field.
     * 
     * @return the age of the last 1090 Extended Squitter ADS-B report used in
     *         track update, expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getEsAge() {
        final double res = getUnsignedSubField(ESAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the VDL Age subField of this field.
     * 
     * @return the age of the last VDL Mode 4 ADS-B report used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getVdlAge() {
        final double res = getUnsignedSubField(VDLAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the UAT Age subField of this field.
     * 
     * @return the age of the last UAT ADS-B report used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getUatAge() {
        final double res = getUnsignedSubField(UATAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the Loop Age subField of this field.
     * 
     * @return the age of the last magnetic loop detection used in track update,
     *         expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getLoopAge() {
        final double res = getUnsignedSubField(LOOPAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Retrieves the Multilateration Age subField of this field.
     * 
     * @return the age of the last multilateration detection used in track
     *         update, expressed in seconds, if available, or
     *         <code>2.147483647E09</code> otherwise.
     */
    public double getMultilaterationAge() {
        // This is the last index, so it is only read when the FSPEC carries its second octet.
        final double res = getUnsignedSubField(MULTILATAGE_FIELDINDEX);
        if (res == 2.147483647E09) {
            return res;
        }
        return res / 4.0;
    }

    /**
     * Sets a value to the Track Age subField of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setTrackAge(final double value) throws AsterixException {
        // Seconds are stored as quarter-second counts, so 2.5 s is written as raw 10. Range
        // checking happens on the scaled value, so the seconds limit is a quarter of the raw
        // limit.
        setSubField(TRACKAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the PSR Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setPsrAge(final double value) throws AsterixException {
        setSubField(PSRAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the SSR Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setSsrAge(final double value) throws AsterixException {
        setSubField(SSRAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the Modes Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setModesAge(final double value) throws AsterixException {
        setSubField(MODESAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the Ads Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setAdsAge(final double value) throws AsterixException {
        // ADS Age is the only two-octet subfield, so it is the only setter that can accept ages
        // above 63.75 s.
        setSubField(ADSAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the ES Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setEsAge(final double value) throws AsterixException {
        setSubField(ESAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the VDL Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setVdlAge(final double value) throws AsterixException {
        setSubField(VDLAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the UAT Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setUatAge(final double value) throws AsterixException {
        setSubField(UATAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the Loop Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setLoopAge(final double value) throws AsterixException {
        setSubField(LOOPAGE_FIELDINDEX, value * 4.0);
    }

    /**
     * Sets a value to the Multilateration Age field of this field.
     * 
     * @param value
     *            the new value to set, expressed in seconds.
     * @throws AsterixException
     *             if <code>value</code> is outside its expected range.
     */
    public void setMultilaterationAge(final double value)
            throws AsterixException {
        // Index 10 lies past the first FSPEC octet. Setting it requires the FSPEC to extend to its
        // second octet.
        setSubField(MULTILATAGE_FIELDINDEX, value
                * 4.0);
    }

    @Override
    public String toString() {
        // An age that equals the Integer.MAX_VALUE sentinel prints as "Not Set" instead of the
        // large number. Any other age prints in seconds, already divided by four. Each getter is
        // called twice, once for the check and once for the text.
        return new String(
                new StringBuilder(
                        "Actual track age since first occurence, in seconds: ")
                        .append(getTrackAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getTrackAge()))
                        .append("\n")
                        .append("Age of the last primary detection used to update the track, in seconds: ")
                        .append(getPsrAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getPsrAge()))
                        .append("\n")
                        .append("Age of the last secondary detection used to update the track, in seconds: ")
                        .append(getSsrAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getSsrAge()))
                        .append("\n")
                        .append("Age of the last Mode S detection used to update the track, in seconds: ")
                        .append(getModesAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getModesAge()))
                        .append("\n")
                        .append("Age of the last ADS-C report used to update the track, in seconds: ")
                        .append(getAdsAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getAdsAge()))
                        .append("\n")
                        .append("Age of the last 1090 Extended Squitter ADS-B report used to update the track, in seconds: ")
                        .append(getEsAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getEsAge())).append("\n")
                        .append("Age of the last VDL Mode 4 ADS-B report use to update the track, in seconds: ")
                        .append(getVdlAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getVdlAge())).append("\n")
                        .append("Age of the last UAT ADS-B report to update the track, in seconds: ")
                        .append(getUatAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getUatAge())).append("\n")
                        .append("Age of the last magnetic loop detection, in seconds: ")
                        .append(getLoopAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getLoopAge())).append("\n")
                        .append("Age of the last MLT detection, in seconds: ")
                        .append(getMultilaterationAge() == 2.147483647E09 ? "Not Set"
                                : String.valueOf(getMultilaterationAge()))
                        .toString());
    }
}
