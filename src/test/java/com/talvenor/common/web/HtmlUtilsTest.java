/*
 * Checks HtmlUtils.forHTML. Only ASCII letters and digits, control characters other than tab, and
 * 127 to 159 pass through. Other characters up to 255 become named entities or three-digit numeric
 * ones. Above that, only a few characters are escaped.
 */
package com.talvenor.common.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlUtilsTest {

    @Test
    public void escapesMarkup() {
        // Markup characters and é get named entities. Space, "=" and "/" get zero-padded numbers
        // such as &#032;, and the curly apostrophe becomes &#8217;.
        assertEquals("&lt;b&#032;id&#061;&quot;x&quot;&gt;Tom&#032;&amp;&#032;J&eacute;&#8217;s&lt;&#047;b&gt;",
                HtmlUtils.forHTML("<b id=\"x\">Tom & J\u00e9\u2019s</b>"));
        assertEquals("", HtmlUtils.forHTML(""));
    }

    @Test
    public void escapesAndPassesTheDocumentedRanges() {
        // Every char below 256 either passes unchanged or is escaped, and passed lists exactly the
        // ones that pass.
        for (char c = 0; c < 256; c++) {
            boolean passed = (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                    || (c < 32 && c != '\t') || (c >= 127 && c < 160);
            String s = String.valueOf(c);
            assertEquals("char " + (int) c, passed, s.equals(HtmlUtils.forHTML(s)));
        }
        // Tab gets a padded number, while 0xA0 and 0xFF get &nbsp; and &yuml;.
        assertEquals("&#009;&#033;&#064;&#091;&#096;&#123;&#126;&nbsp;&yuml;",
                HtmlUtils.forHTML("\t!@[`{~\u00a0\u00ff"));
        int escaped = 0;
        // Between 256 and 0xDFFF exactly 21 characters change. The euro sign becomes &euro;, and
        // every other one becomes an unpadded decimal reference.
        for (char c = 256; c < 0xe000; c++) {
            String s = String.valueOf(c), html = HtmlUtils.forHTML(s);
            if (!html.equals(s)) {
                escaped++;
                assertEquals(c == '\u20ac' ? "&euro;" : "&#" + (int) c + ";", html);
            }
        }
        assertEquals(21, escaped);
        // Œ and ™ are escaped, and a surrogate pair passes through as is.
        assertEquals("&#338;&#8482;\ud83d\ude00", HtmlUtils.forHTML("\u0152\u2122\ud83d\ude00"));
    }
}
