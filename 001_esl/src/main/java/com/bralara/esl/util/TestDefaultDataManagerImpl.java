/*
 * Checks how toXML handles keys whose normalized names are not legal XML element names. It uses a
 * local copy of the writer that prints each DOMException and moves on instead of rethrowing. setUp
 * gives each test a new empty Document, and testToXML maps six keys to values in a HashMap. The
 * copy walks the key array in order and appends one child element with a text node for each
 * non-null value.
 */
package com.bralara.esl.util;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class TestDefaultDataManagerImpl extends TestCase
{
	private Document io_document;

	protected void setUp() throws Exception
    {
        // A fresh Document for each test keeps elements from earlier runs out of the root.
        DocumentBuilder lo_builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        io_document = lo_builder.newDocument();
    }

	protected void tearDown() throws Exception
    {
        super.tearDown();
    }

	/*
	 * Test method for 'toXML(String, Document, Element, Map, ResultSetKey[])'
	 */
	public void testToXML()
    {
		Element lo_root = io_document.createElement("root");
        io_document.appendChild(lo_root);

        // The null key is allowed because HashMap accepts it. Names that start with a digit or
        // contain '#' ("1", "#hello#", "1a") are illegal XML names. So only "Null", "hello" and
        // "a1" become elements, and three errors are printed.
        ResultSetKey[] lo_keys = {new ResultSetKey(null, "Null"),
        						  new ResultSetKey("hello", "hello"),
        						  new ResultSetKey("1", "1"),
        						  new ResultSetKey("#hello#", "#hello#"),
        						  new ResultSetKey("A1", "a1"),
        						  new ResultSetKey("1A", "1a")};

        Map lo_result_set = new HashMap();

		lo_result_set.put(lo_keys[0].getKey(), "Test Value");
		lo_result_set.put(lo_keys[1].getKey(), "Test Value2");
		lo_result_set.put(lo_keys[2].getKey(), "Test Value3");
		lo_result_set.put(lo_keys[3].getKey(), "Test Value4");
		lo_result_set.put(lo_keys[4].getKey(), "Test Value5");
		lo_result_set.put(lo_keys[5].getKey(), "Test Value6");

        toXML("", io_document, lo_root, lo_result_set, lo_keys);
    }

	// Local copy of DefaultDataManagerImpl.toXML() that reports invalid element names
    // instead of rethrowing.
    //
    protected void toXML(String as_map_key, Document ao_document, Element ao_root,
    					 Map ao_result_set, ResultSetKey[] ao_keys)
    {
        int j = 0;

        // Write out the values from the retrieved data.
        //
        for (j = 0; j < ao_keys.length; j++)
        {
            Object lo_key = ao_keys[j].getKey();
            Object lo_value = ao_result_set.get(lo_key);

            if (lo_value != null)
            {
                Element lo_element = null;

                // One try covers both steps. When createElement throws, lo_element stays null and
                // the text-node lines are skipped, so no empty element is added for a bad name.
                try
                {
	                lo_element = ao_document.createElement(ao_keys[j].getNormalizedKey());

	                ao_root.appendChild(lo_element);

	                Text lo_text = ao_document.createTextNode(lo_value.toString());
	                lo_element.appendChild(lo_text);
                }
                catch (DOMException de)
                {
                	// The error is printed and the loop continues, so one bad key never stops the
                	// remaining ones.
                	System.out.println(new StringBuffer("Error creating temporary XML element at index: ").append(j).append(" with value: ").append(ao_keys[j].getNormalizedKey()).toString());
                }

            }
        }
    }

    /**
     * Wrapper class to hold the actual result set keys and normalized keys.
     */
    private class ResultSetKey
    {
        /** Actual key from the result set. */
        private final Object io_key;

        /** Normalized result set key. */
        private final String is_normalized_key;

        public ResultSetKey(Object ao_key, String as_normalized_key)
        {
            io_key = ao_key;
            is_normalized_key = as_normalized_key;
        }

        public Object getKey()
        {
            return io_key;
        }

        public String getNormalizedKey()
        {
            return is_normalized_key;
        }
    }
}
