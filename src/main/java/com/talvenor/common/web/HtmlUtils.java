/*
 * Turns text into HTML by replacing selected characters with entity references and copying the
 * rest unchanged. forHTML walks the text one char at a time and asks getEscapedValue for each.
 * That lookup uses a 256-slot table built once by createMap, then a single named case above the
 * table, then a sorted array of characters that get numeric entities. getCharEntity builds those
 * numeric forms, and setCharEntities fills table ranges with them. A null result means the char is
 * copied as is.
 */
package com.talvenor.common.web;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Arrays;

/**
 Utility class for converting text to a form suitable
 for the HTML format.
*/
public final class HtmlUtils {

    /**
     Escapes the characters of the given text with HTML entities
     where necessary.
     @param aText The source text
     @return The text encoded with HTML entities.
     */
    public static String forHTML(String aText){
        // Empty input makes current() return DONE at once, so the loop is skipped and an empty
        // string is returned.
        final StringBuilder result = new StringBuilder();
        final StringCharacterIterator iterator = new StringCharacterIterator(aText);
        char character = iterator.current();
        while (character != CharacterIterator.DONE ){
          String escaped = getEscapedValue(character);
          // A null lookup means no entity applies, so the original char goes out as is.
          if(escaped!=null) {
            result.append(escaped);
          } else {
              result.append(character);
          }
          character = iterator.next();
        }
        return result.toString();
    }
    
    /**
     * Private because the class has only static members and is never instantiated.
     */
    private HtmlUtils() {
        
    }

    /**
     * Builds a table indexed by char code 0 to 255, where each slot holds the replacement or null.
     * Slots never assigned stay null, so those codes pass through forHTML unchanged; this includes
     * 128 to 159, which nothing here sets.
     */
    private static String[] createMap() {
        String[] result = new String[256];
        result['\t'] = getCharEntity((int) '\t');
        // setCharEntities excludes its upper bound, so (32, 34) fills only 32 and 33, leaving the
        // next slot for the named entity assigned just after it.
        setCharEntities(result, 32, 34);
        result['\"'] = "&quot;";
        setCharEntities(result, 35, 38);
        result['&'] = "&amp;";
        setCharEntities(result, 39, 48);
        setCharEntities(result, 58, 60);
        result['<'] = "&lt;";
        result['='] = getCharEntity((int) '=');
        result['>'] = "&gt;";
        setCharEntities(result, 63, 65);
        setCharEntities(result, 91, 97);
        setCharEntities(result, 123, 127);

        result[160] = "&nbsp;";
        result[161] = "&iexcl;";
        result[162] = "&cent;";
        result[163] = "&pound;";
        result[164] = "&curren;";
        result[165] = "&yen;";
        result[166] = "&brvbar;";
        result[167] = "&sect;";

        result[168] = "&uml;";
        result[169] = "&copy;";
        result[170] = "&ordf;";
        result[171] = "&laquo;";
        result[172] = "&not;";
        result[173] = "&shy;";
        result[174] = "&reg;";
        result[175] = "&macr;";

        result[176] = "&deg;";
        result[177] = "&plusmn;";
        result[178] = "&sup2;";
        result[179] = "&sup3;";
        result[180] = "&acute;";
        result[181] = "&micro;";
        result[182] = "&para;";
        result[183] = "&middot;";

        result[184] = "&cedil;";
        result[185] = "&sup1;";
        result[186] = "&ordm;";
        result[187] = "&raquo;";
        result[188] = "&frac14;";
        result[189] = "&frac12;";
        result[190] = "&frac34;";
        result[191] = "&iquest;";

        result[192] = "&Agrave;";
        result[193] = "&Aacute;";
        result[194] = "&Acirc;";
        result[195] = "&Atilde;";
        result[196] = "&Auml;";
        result[197] = "&Aring;";
        result[198] = "&AElig;";
        result[199] = "&Ccedil;";

        result[200] = "&Egrave;";
        result[201] = "&Eacute;";
        result[202] = "&Ecirc;";
        result[203] = "&Euml;";
        result[204] = "&Igrave;";
        result[205] = "&Iacute;";
        result[206] = "&Icirc;";
        result[207] = "&Iuml;";

        result[208] = "&ETH;";
        result[209] = "&Ntilde;";
        result[210] = "&Ograve;";
        result[211] = "&Oacute;";
        result[212] = "&Ocirc;";
        result[213] = "&Otilde;";
        result[214] = "&Ouml;";
        result[215] = "&times;";

        result[216] = "&Oslash;";
        result[217] = "&Ugrave;";
        result[218] = "&Uacute;";
        result[219] = "&Ucirc;";
        result[220] = "&Uuml;";
        result[221] = "&Yacute;";
        result[222] = "&THORN;";
        result[223] = "&szlig;";

        result[224] = "&agrave;";
        result[225] = "&aacute;";
        result[226] = "&acirc;";
        result[227] = "&atilde;";
        result[228] = "&auml;";
        result[229] = "&aring;";
        result[230] = "&aelig;";
        result[231] = "&ccedil;";

        result[232] = "&egrave;";
        result[233] = "&eacute;";
        result[234] = "&ecirc;";
        result[235] = "&euml;";
        result[236] = "&igrave;";
        result[237] = "&iacute;";
        result[238] = "&icirc;";
        result[239] = "&iuml;";

        result[240] = "&eth;";
        result[241] = "&ntilde;";
        result[242] = "&ograve;";
        result[243] = "&oacute;";
        result[244] = "&ocirc;";
        result[245] = "&otilde;";
        result[246] = "&ouml;";
        result[247] = "&divide;";

        result[248] = "&oslash;";
        result[249] = "&ugrave;";
        result[250] = "&uacute;";
        result[251] = "&ucirc;";
        result[252] = "&uuml;";
        result[253] = "&yacute;";
        result[254] = "&thorn;";
        result[255] = "&yuml;";

        return result;
    }

    /**
     * Filled once during class initialisation, before any call to getEscapedValue can read it.
     */
    private static final String[] MAPPED_TO_SPECIAL_NAME = HtmlUtils.createMap();

    /**
     * Characters above the table's range that are written as numeric entities. Arrays.binarySearch
     * in getEscapedValue needs this array kept in ascending order; an entry inserted out of order
     * may not be found.
     */
    private static char[] MAPPED_TO_OWN_VALUE = new char[] {'\u0152', '\u0153', '\u0160', '\u0161', '\u0178', '\u0192', '\u2013', '\u2014', '\u2018', '\u2019', '\u201a', '\u201c', '\u201d', '\u201e', '\u2020', '\u2021', '\u2022', '\u2026', '\u2030', '\u2122'};

    /**
     * Returns the replacement for c, or null. Codes below 256 consult only the table, so a null
     * slot there is final. The named case and the sorted array are checked only for higher codes:
     * the char 0x152 is outside the table, is found by the binary search, and gives
     * getCharEntity(338), that is "&#338;".
     */
    private static String getEscapedValue(char c) {
        String rval = null;
        if(c < MAPPED_TO_SPECIAL_NAME.length) {
            rval = MAPPED_TO_SPECIAL_NAME[c];
        } else if(c == '\u20ac') {
            rval = "&euro;";
        } else {
            int index = Arrays.binarySearch(MAPPED_TO_OWN_VALUE, c);
            if(index >= 0) {
                rval = getCharEntity((int) c);
            }
        }
        return rval;
    }

    /**
     * Writes table[first] through table[last - 1]; last itself is left untouched.
     */
    private static void setCharEntities(final String[] table, final int first, final int last) {
        for(int i=first;i<last;i++) {
            table[i] = getCharEntity(i);
        }
    }

    /**
     * Builds a decimal character reference from a code point; values of 100 and above get no
     * padding.
     */
    private static String getCharEntity(Integer aIdx){
        // Pads to at least three digits: 9 gives "&#009;", 61 gives "&#061;", 8212 gives
        // "&#8212;".
        String padding = "";
        if(aIdx <= 9){
            padding = "00";
        }
        else if(aIdx <= 99){
            padding = "0";
        }
        String number = padding + aIdx.toString();
        return "&#" + number + ";";
    }
  
}
