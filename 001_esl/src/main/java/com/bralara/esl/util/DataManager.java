/*
 * Declares the data-access contract: transaction control, queries and updates chosen by an SQL id
 * with an optional argument object, string system options, and XML built from query results, plus
 * the value-list lookup inherited from ValueListHandler.
 */
package com.bralara.esl.util;

import com.bralara.esl.service.ValueListHandler;

import java.sql.SQLException;
import java.util.Collection;

import org.w3c.dom.Document;

public interface DataManager extends ValueListHandler{

	public void startTxn() throws SQLException;

	public void commitTxn() throws SQLException;

	public void rollbackTxn() throws SQLException;

	public String getSystemOptionString(String as_option_name) throws Exception;

    public Collection getData(String as_sql_id) throws Exception;

	public Collection getData(String as_sql_id, Object ao_arguments) throws Exception;

	public void updateData(String as_sql_id, Object ao_arguments) throws Exception;

	public Document toXML(String as_root_name, String[] as_sql_ids, String[] as_xml_tags,
					   	  Object ao_arguments) throws Exception;
}
