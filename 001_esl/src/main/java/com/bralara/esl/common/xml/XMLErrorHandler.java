/*
 * Collects problems reported while XML is parsed or validated, from two sources: SAX ErrorHandler
 * callbacks (warning, error, fatalError) and JAXB validation events through handleEvent. Each
 * problem is turned into a "{Line: L Column: C} Message: M" string and added to the error or
 * warning message list, and sets the matching flag. SAX callbacks also keep the exception object
 * and remember it as the last exception, while JAXB events store text only. State only accumulates
 * for the life of the instance, so one handler reports on everything passed to it, and callers
 * query it afterwards through hasErrors, isClean or the message getters.
 */
package com.bralara.esl.common.xml;

import com.bralara.esl.common.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLErrorHandler extends DefaultHandler implements ErrorHandler, ValidationEventHandler {
    /**
     * Each flag is set as soon as one problem of that severity arrives from either source and is
     * never cleared afterwards.
     */
    private boolean             ib_errors    = false;
    private boolean             ib_warnings  = false;
    /**
     * Only the SAX callbacks update this, so it can still be null when hasErrors() is true because
     * every error came from JAXB.
     */
    private SAXParseException   io_last_exception = null;
    /**
     * The message lists hold formatted strings from both sources, but the exception lists receive
     * only SAX exceptions, so they can be shorter than their message lists.
     */
    private List                io_error_messages    = new ArrayList(10);
    private List                io_error_exceptions  = new ArrayList(10);
    private List                io_warning_messages  = new ArrayList(10);
    private List                io_warning_exceptions = new ArrayList(10);

    /**
     * Implements 'handleEvent()' from JAXB.  This listener helps in capturing schema constraint failures.
     * @param event information JAXB has on the schema violation or whatever it happens to send to us here.
     */
    public boolean handleEvent(ValidationEvent event) {
        // Returning false tells JAXB to stop; only FATAL_ERROR does so, while ERROR and WARNING
        // are recorded and processing goes on.
        boolean bContinue = true;
        switch (event.getSeverity()) {
            case ValidationEvent.WARNING:
                     ib_warnings = true;
                     captureDetails(event, io_warning_messages);
                     break;
            case ValidationEvent.ERROR:
                     ib_errors = true;
                     captureDetails(event, io_error_messages);
                     break;
            case ValidationEvent.FATAL_ERROR:
                    bContinue = false;
                    ib_errors = true;
                    captureDetails(event, io_error_messages);
                    break;
            // An unrecognised severity is neither recorded nor flagged, and processing continues.
            default:
        }
        return bContinue;
    }

    public boolean hasErrors() {
        return ib_errors;
    }

    public boolean hasWarnings() {
        return ib_warnings;
    }

    /**
     * True only when no warning and no error has been received from either source.
     */
    public boolean isClean() {
        if (ib_warnings || ib_errors) {
            return false;
        }
        return true;
    }

    public String getErrorMessages() {
        return formatMessages(io_error_messages);
    }

    public String getWarningMessages() {
        return formatMessages(io_warning_messages);
    }

    /**
     * Each section lists its messages one per line, an empty section leaves just its heading, and
     * the whole text is wrapped in square brackets.
     */
    public String getAllMessages() {
        return new StringBuffer("[Error Messages:\n").append(getErrorMessages()).append("\n")
                                                     .append("Warning Messages:\n").append(getWarningMessages()).append("]").toString();
    }

    public SAXParseException getLastException() {
        return io_last_exception;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException ao_exception) throws SAXException {
        // A null exception fails here with IllegalArgumentException before any state is changed.
        ValidationUtil.getInstance().checkRequiredParm(ao_exception, "SAXParseException is required.");
        ib_errors = true;
        captureDetails(io_error_exceptions, io_error_messages, ao_exception);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException ao_exception) throws SAXException {
        ValidationUtil.getInstance().checkRequiredParm(ao_exception, "SAXParseException is required.");
        ib_errors = true;
        captureDetails(io_error_exceptions, io_error_messages, ao_exception);
        // Rethrowing after recording ends the SAX parse, whereas error() and warning() return
        // normally so parsing goes on.
        throw ao_exception;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException ao_exception) throws SAXException {
        ValidationUtil.getInstance().checkRequiredParm(ao_exception, "SAXParseException is required.");
        ib_warnings = true;
        captureDetails(io_warning_exceptions, io_warning_messages, ao_exception);
    }

    private void captureDetails(ValidationEvent event, List ao_messages) {
        ValidationEventLocator lo_locator = event.getLocator();
        String ls_line   = new StringBuffer("{Line: ").append(String.valueOf(lo_locator.getLineNumber())).toString();
        String ls_column = new StringBuffer("Column: ").append(String.valueOf(lo_locator.getColumnNumber())).toString();
        ao_messages.add(new StringBuffer(ls_line).append(" ").append(ls_column).append("} Message: ").append(event.getMessage()).toString());
    }

    private void captureDetails(List ao_exceptions,
                                List ao_messages,
                                SAXParseException ao_exception) {
        // Every SAX warning or error overwrites this, so it holds the most recent one whatever its
        // severity.
        io_last_exception = ao_exception;
        ao_exceptions.add(ao_exception);

        String ls_line   = new StringBuffer("{Line: ").append(String.valueOf(ao_exception.getLineNumber())).toString();
        String ls_column = new StringBuffer("Column: ").append(String.valueOf(ao_exception.getColumnNumber())).toString();
        ao_messages.add(new StringBuffer(ls_line).append(" ").append(ls_column).append("} Message: ").append(ao_exception.getMessage()).toString());
    }


    /**
     * Each message is followed by a newline, and an empty list yields the empty string.
     */
    private String formatMessages(List ao_messages) {
        String ls_results = "";

        if (ao_messages != null) {
            Iterator    i           = ao_messages.iterator();
            String      ls_message = null;

            while (i.hasNext()) {
                ls_message = (String) i.next();
                ls_results = new StringBuffer(ls_results).append(ls_message).append("\n").toString();
            }
            return ls_results;
        }
        return ls_results;
    }
}
