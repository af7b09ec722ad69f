/*
 * Feeds XMLErrorHandler built JAXB validation events of each severity and checks which list each
 * event joins, how each entry is formatted, and whether parsing may go on.
 */
package com.bralara.esl.common.xml;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import junit.framework.TestCase;

/**
 * XMLErrorHandler's JAXB side.
 */
public class TestXMLErrorHandler extends TestCase {

    /**
     * Every event carries the locator 3:7, so each expected entry begins "{Line: 3 Column: 7}".
     */
    private ValidationEvent newEvent(int ai_severity, String as_message) {
        ValidationEventLocatorImpl lo_locator = new ValidationEventLocatorImpl();
        lo_locator.setLineNumber(3);
        lo_locator.setColumnNumber(7);
        return new ValidationEventImpl(ai_severity, as_message, lo_locator);
    }

    public void testHandleEvent() {
        XMLErrorHandler lo_handler = new XMLErrorHandler();
        assertTrue(lo_handler.isClean());

        // Returning true tells JAXB to keep going after a warning.
        assertTrue(lo_handler.handleEvent(newEvent(ValidationEvent.WARNING, "odd")));
        assertTrue(lo_handler.hasWarnings());
        assertFalse(lo_handler.hasErrors());

        assertTrue(lo_handler.handleEvent(newEvent(ValidationEvent.ERROR, "bad")));
        assertTrue(lo_handler.hasErrors());
        assertEquals("{Line: 3 Column: 7} Message: odd\n", lo_handler.getWarningMessages());
        assertEquals("{Line: 3 Column: 7} Message: bad\n", lo_handler.getErrorMessages());

        // A fatal error returns false to stop the parse, and its entry joins the same list as the
        // ERROR entry, after it.
        assertFalse(lo_handler.handleEvent(newEvent(ValidationEvent.FATAL_ERROR, "broken")));
        assertEquals("{Line: 3 Column: 7} Message: bad\n{Line: 3 Column: 7} Message: broken\n", lo_handler.getErrorMessages());
        // None of these events carries an exception, so none is recorded.
        assertNull(lo_handler.getLastException());
    }
}
