/*
 * Checks how a FlowProcessorException wrapping an ESLException joins their messages and reaches
 * the IOException two levels down, both directly and in the formatted report. It also checks the
 * root of exceptions with no cause or no message.
 */
package com.bralara.esl.common.exceptions;

import com.bralara.esl.fp.FlowProcessorException;

import java.io.IOException;

import junit.framework.TestCase;

/**
 * How ESLException joins the messages and finds the root that the flow processor reports.
 */
public class TestESLException extends TestCase {

    public void testMessagesAndRoot() {
        IOException lo_io = new IOException("disk full");
        FlowProcessorException lo_exception = new FlowProcessorException("outer", new ESLException("inner", lo_io));
        // The joined message holds only the two wrapper messages, outer first, separated by a
        // newline; the IOException's own text does not appear in it.
        assertEquals("outer\ninner", lo_exception.getMessage());
        assertSame(lo_io, lo_exception.getRootException());
        assertEquals("disk full", lo_exception.getRootMessage());
        String ls_formatted = lo_exception.getFormattedErrorMessage();
        // The test requires a match after position 0, so some text must come before this section
        // in the report.
        assertTrue(ls_formatted, ls_formatted.indexOf("EXCEPTION (com.bralara.esl.fp.FlowProcessorException):\nMessage: outer\ninner\n") > 0);
        assertTrue(ls_formatted, ls_formatted.indexOf("ROOT EXCEPTION (java.io.IOException):\ndisk full\n") > 0);

        // A plain Throwable gives up one level of its cause.
        assertSame(lo_io, new ESLException(new RuntimeException(lo_io)).getRootException());
        // With no cause at all, the exception is its own root.
        ESLException lo_own = new ESLException("message only");
        assertSame(lo_own, lo_own.getRootException());
    }

    public void testEmptyExceptionIsItsOwnRoot() {
        ESLException lo_empty = new ESLException();
        assertNull(lo_empty.getRootMessage());
        String ls_formatted = lo_empty.getFormattedErrorMessage();
        // A missing message is printed as "null" in the root section, not left out.
        assertTrue(ls_formatted, ls_formatted.indexOf("ROOT EXCEPTION (com.bralara.esl.common.exceptions.ESLException):\nnull\n") > 0);
    }
}
