package selleVia.util.parser;

/**
 * Escapes text for HTML output by replacing special and Latin-1 characters with named entities.
 */
public class htmlFormater {

  //constructor
  public htmlFormater() {
  }

  /**
   * A null argument throws NullPointerException at the first replacement. Each pattern is a
   * regular expression, but every one here is a single literal character, and no replacement
   * contains "$" or "\", so nothing is treated specially.
   */
  public static String convertToHtmlString(String data) {
    // The ampersand rule must stay first. Later rules insert "&", which would otherwise be escaped
    // again and turn "<" into "&amp;lt;".
    String d = data;

    // Replace special characters by valid ones
    d = d.replaceAll("&","&amp;"); // ampersand
    d = d.replaceAll("\"","&quot;"); // quotation mark
    d = d.replaceAll("<","&lt;"); // lower t than
    d = d.replaceAll(">","&gt;"); // greater t than
    // Only "\n" is replaced, so "\r\n" becomes "\r ".
    d = d.replaceAll("\n"," "); // new line by a space

    // From here on, each character maps to an ASCII entity that contains none of the searched
    // characters, so the order of these lines does not matter. Characters without a rule pass
    // through unchanged. These literals match only if the file is compiled with the encoding it
    // was saved in.
    d = d.replaceAll("¢","&cent;"); // cent sign
    d = d.replaceAll("¤","&curren;"); // currency sign
    d = d.replaceAll("¦","&brvbar;"); // broken vertical bar
    d = d.replaceAll("¨","&uml;"); // diaeresis
    d = d.replaceAll("ª","&ordf;"); // feminine ordinal indicator
    d = d.replaceAll("¬","&not;"); // not sign
    d = d.replaceAll("®","&reg;"); // registered sign
    d = d.replaceAll("°","&deg;"); // degree sign
    d = d.replaceAll("²","&sup2;"); // superscript two
    d = d.replaceAll("´","&acute;"); // acute accent
    d = d.replaceAll("¶","&para;"); // pilcrow sign = paragraph sign
    d = d.replaceAll("¸","&cedil;"); // cedilla
    d = d.replaceAll("º","&ordm;"); // masculine ordinal indicator
    d = d.replaceAll("¼","&frac14;"); // vulgar fraction one quarter
    d = d.replaceAll("¾","&frac34;"); // vulgar fraction three quarters
    d = d.replaceAll("À","&Agrave;"); // uppercase a, grave accent
    d = d.replaceAll("Â","&Acirc;"); // uppercase a, circumflex accent
    d = d.replaceAll("Ä","&Auml;"); // uppercase a, diaeresis
    d = d.replaceAll("Æ","&AElig;"); // uppercase ae
    d = d.replaceAll("È","&Egrave;"); // uppercase e, grave accent
    d = d.replaceAll("Ê","&Ecirc;"); // uppercase e, circumflex accent
    d = d.replaceAll("Ì","&Igrave;"); // uppercase i, grave accent
    d = d.replaceAll("Î","&Icirc;"); // uppercase i, circumflex accent
    d = d.replaceAll("Ð","&ETH;"); // uppercase eth, Icelandic
    d = d.replaceAll("Ò","&Ograve;"); // uppercase o, grave accent
    d = d.replaceAll("Ô","&Ocirc;"); // uppercase o, circumflex accent
    d = d.replaceAll("Ö","&Ouml;"); // uppercase o, diaeresis
    d = d.replaceAll("Ø","&Oslash;"); // uppercase o, stroke
    d = d.replaceAll("Ú","&Uacute;"); // uppercase u, acute accent
    d = d.replaceAll("Ü","&Uuml;"); // uppercase u, diaeresis
    d = d.replaceAll("Þ","&THORN;"); // uppercase THORN, Icelandic
    d = d.replaceAll("à","&agrave;"); // lowercase a, grave accent
    d = d.replaceAll("â","&acirc;"); // lowercase a, circumflex accent
    d = d.replaceAll("ä","&auml;"); // lowercase a, diaeresis
    d = d.replaceAll("æ","&aelig;"); // lowercase ae
    d = d.replaceAll("è","&egrave;"); // lowercase e, grave accent
    d = d.replaceAll("ê","&ecirc;"); // lowercase e, circumflex accent
    d = d.replaceAll("ì","&igrave;"); // lowercase i, grave accent
    d = d.replaceAll("î","&icirc;"); // lowercase i, circumflex accent
    d = d.replaceAll("ð","&eth;"); // lowercase eth, Icelandic
    d = d.replaceAll("ò","&ograve;"); // lowercase o, grave accent
    d = d.replaceAll("ô","&ocirc;"); // lowercase o, circumflex accent
    d = d.replaceAll("ö","&ouml;"); // lowercase o, diaeresis
    d = d.replaceAll("ø","&oslash;"); // lowercase o, stroke
    d = d.replaceAll("ú","&uacute;"); // lowercase u, acute accent
    d = d.replaceAll("ü","&uuml;"); // lowercase u, diaeresis
    d = d.replaceAll("þ","&thorn;"); // lowercase thorn, Icelandic

    d = d.replaceAll("¡","&iexcl;"); // inverted exclamation mark
    d = d.replaceAll("£","&pound;"); // pound sign
    d = d.replaceAll("¥","&yen;"); // yen sign
    d = d.replaceAll("§","&sect;"); // section sign
    d = d.replaceAll("©","&copy;"); // copyright sign
    d = d.replaceAll("«","&laquo;"); // left angle quotes
    // Written as a Unicode escape, so this rule does not depend on the source encoding.
    d = d.replaceAll("\u00ad","&shy;"); // soft hyphen
    d = d.replaceAll("¯","&macr;"); // spacing macron
    d = d.replaceAll("±","&plusmn;"); // plus-minus sign
    d = d.replaceAll("³","&sup3;"); // superscript three
    d = d.replaceAll("µ","&micro;"); // micro sign
    d = d.replaceAll("·","&middot;"); // middle dot
    d = d.replaceAll("¹","&sup1;"); // superscript one
    d = d.replaceAll("»","&raquo;"); // right angle quotes
    d = d.replaceAll("½","&frac12;"); // vulgar fraction one half
    d = d.replaceAll("¿","&iquest;"); // inverted question mark

    d = d.replaceAll("Á","&Aacute;"); // uppercase a, acute accent
    d = d.replaceAll("Ã","&Atilde;"); // uppercase a, tilde
    d = d.replaceAll("Å","&Aring;"); // uppercase a, ring
    d = d.replaceAll("Ç","&Ccedil;"); // uppercase c, cedilla
    d = d.replaceAll("É","&Eacute;"); // uppercase e, acute accent
    d = d.replaceAll("Ë","&Euml;"); // uppercase e, diaeresis
    d = d.replaceAll("Í","&Iacute;"); // uppercase i, acute accent
    d = d.replaceAll("Ï","&Iuml;"); // uppercase i, diaeresis
    d = d.replaceAll("Ñ","&Ntilde;"); // uppercase n, tilde
    d = d.replaceAll("Ó","&Oacute;"); // uppercase o, acute accent
    d = d.replaceAll("Õ","&Otilde;"); // uppercase o, tilde
    d = d.replaceAll("×","&times;"); // multiplication sign
    d = d.replaceAll("Ù","&Ugrave;"); // uppercase u, grave accent
    d = d.replaceAll("Û","&Ucirc;"); // uppercase u, circumflex accent
    d = d.replaceAll("Ý","&Yacute;"); // uppercase y, acute accent

    d = d.replaceAll("ß","&szlig;"); // lowercase sharp s, German
    d = d.replaceAll("á","&aacute;"); // lowercase a, acute accent
    d = d.replaceAll("ã","&atilde;"); // lowercase a, tilde
    d = d.replaceAll("å","&aring;"); // lowercase a, ring
    d = d.replaceAll("ç","&ccedil;"); // lowercase c, cedilla
    d = d.replaceAll("é","&eacute;"); // lowercase e, acute accent
    d = d.replaceAll("ë","&euml;"); // lowercase e, diaeresis
    d = d.replaceAll("í","&iacute;"); // lowercase i, acute accent
    d = d.replaceAll("ï","&iuml;"); // lowercase i, diaeresis
    d = d.replaceAll("ñ","&ntilde;"); // lowercase n, tilde
    d = d.replaceAll("ó","&oacute;"); // lowercase o, acute accent
    d = d.replaceAll("õ","&otilde;"); // lowercase o, tilde
    d = d.replaceAll("÷","&divide;"); // division sign
    d = d.replaceAll("ù","&ugrave;"); // lowercase u, grave accent
    d = d.replaceAll("û","&ucirc;"); // lowercase u, circumflex accent
    d = d.replaceAll("ý","&yacute;"); // lowercase y, acute accent
    d = d.replaceAll("ÿ","&yuml;"); // lowercase y, diaeresis

    // Example: "a<b & é" returns "a&lt;b &amp; &eacute;".
    return d;
  }
}
