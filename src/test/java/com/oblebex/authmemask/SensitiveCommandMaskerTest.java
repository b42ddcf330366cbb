/*
 * Fixes the masking rules: which commands count, even upper-case, after leading spaces or written
 * in non-ASCII letters, that each password character becomes one star, and where masking starts.
 */
package com.oblebex.authmemask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SensitiveCommandMaskerTest {
    @Test
    void masksThePasswordTokensOfListedCommands() {
        assertEquals("/login ***", SensitiveCommandMasker.maskedText("/login abc"));
        assertEquals("/email add *** ***", SensitiveCommandMasker.maskedText("/email add a@b a@b"));
        assertEquals("/g\u0131ri\u015f ***", SensitiveCommandMasker.maskedText("/g\u0131ri\u015f abc"));
        assertEquals("  /AUTHME register Bob ***", SensitiveCommandMasker.maskedText("  /AUTHME register Bob abc"));
        // The span runs from index 3 to the end at 5, covering only "pw".
        assertEquals(List.of(new SensitiveCommandMasker.MaskSpan(3, 5)), SensitiveCommandMasker.maskedSpans("/l pw"));
    }

    @Test
    void leavesWhatIsNotAListedCommandOrNotTypedYet() {
        assertFalse(SensitiveCommandMasker.isSensitiveCommand("/lo pw"));
        assertFalse(SensitiveCommandMasker.isSensitiveCommand("hi /login pw"));
        // Only the typed token is starred; the trailing space and the missing second password add
        // no stars.
        assertEquals("/register ** ", SensitiveCommandMasker.maskedText("/register pw "));
        String nothingTyped = "/email add ";
        // Nothing to mask returns the very same string, not a copy.
        assertSame(nothingTyped, SensitiveCommandMasker.maskedText(nothingTyped));
        assertTrue(SensitiveCommandMasker.maskedSpans(nothingTyped).isEmpty());
    }

    @Test
    void argumentStartIndexIsTheFirstMaskedToken() {
        // Two spaces plus "/email add " put x at index 13.
        assertEquals(13, SensitiveCommandMasker.argumentStartIndex("  /email add x y"));
        assertEquals(-1, SensitiveCommandMasker.argumentStartIndex("/email add"));
    }
}
