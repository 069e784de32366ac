/*
 * Checks that Tokenizer keeps empty fields and escaped separators. The record 7#escaped
 * text#escaped null## must yield five tokens: the text with its # and backslash intact, then the
 * escaped null and the two trailing fields, each as an empty string.
 */
package edu.ub.bio.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TokenizerTest {

    @Test
    public void keepsTrailingEmptyFieldsAndEscapedSeparators() {
        String record = "7#" + Tokenizer.escape("plot #2, c:\\p") + "#" + Tokenizer.escape(null) + "##";
        Tokenizer tk = new Tokenizer(record, "#");
        assertEquals("7", tk.nextToken());
        assertEquals("plot #2, c:\\p", tk.nextToken());
        assertEquals("", tk.nextToken());
        assertEquals("", tk.nextToken());
        assertEquals("", tk.nextToken());
        assertFalse(tk.hasMoreTokens());
    }
}
