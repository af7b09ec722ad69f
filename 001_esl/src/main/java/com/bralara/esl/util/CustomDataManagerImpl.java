/*
 * Provides a DataManager whose methods all do nothing: the transaction calls return at once, and
 * every query, option, XML and value-list method returns null.
 */
package com.bralara.esl.util;

import com.bralara.esl.common.exceptions.ESLException;
import com.bralara.esl.service.ValueListResultContext;
import com.bralara.esl.service.ValueListSearchContext;

import java.sql.SQLException;
import java.util.Collection;

import org.w3c.dom.Document;

public class CustomDataManagerImpl implements DataManager {

	public void startTxn() throws SQLException {
	}

	public void commitTxn() throws SQLException {
	}

	public void rollbackTxn() throws SQLException {
	}

	/**
	 * DataManagerFactory looks up this String constructor by reflection. The path is accepted but
	 * never opened, so the instance builds without a configuration file.
	 */
	public CustomDataManagerImpl(String as_config_file){
	}

	public String getSystemOptionString(String as_option_name) throws Exception {
		return null;
	}

    public Collection getData(String as_sql_id) throws Exception {
		return null;
	}

	public Collection getData(String as_sql_id, Object ao_arguments) throws Exception {
		return null;
	}

	public void updateData(String as_sql_id, Object ao_arguments) throws Exception {
	}

	public Document toXML(String as_root_name, String[] as_sql_ids, String[] as_xml_tags,
					   	  Object ao_arguments) throws Exception {
		return null;
	}

	public ValueListResultContext getValueObjects(ValueListSearchContext ao_search_parms) throws ESLException {
		return null;
	}

}
