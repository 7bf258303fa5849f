/*
 * SAX handler that collects statement elements into a map keyed by id, in document order.
 * startElement creates a Statement from the element's attributes and makes it current. characters
 * appends the element's text to that statement's name. getStatements returns the map itself.
 */
package com.cyvotia.app146965.parser;

import com.cyvotia.app146965.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class StatementParser extends DefaultHandler {
	private final Map statements = new LinkedHashMap();

	private Statement currentStatement = null;

	public StatementParser() {
	}

	@SuppressWarnings("FB.BC_UNCONFIRMED_CAST")
	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		// Matches the local name case-insensitively, so "Statement" counts too.
		if (localName.equalsIgnoreCase("statement")) {
			currentStatement = new Statement();
			currentStatement.setId(attributes.getValue("id"));
			currentStatement.setDependencyId(attributes.getValue("depends"));
			currentStatement.setExpectedValue(attributes.getValue("result"));
			currentStatement.setReturnType(attributes.getValue("type"));
			currentStatement.setCondition(attributes.getValue("condition"));
			currentStatement.setMode(attributes.getValue("mode"));
			currentStatement.setDependentBy(attributes.getValue("runat"));
			// A blank column name or dependent flag leaves the Statement's own default in place.
			if (!StringUtil.isBlank(attributes.getValue("column_name"))) {
				currentStatement.setColumnName(attributes.getValue("column_name"));
			}
			if (!StringUtil.isBlank(attributes.getValue("dependent"))) {
				currentStatement.setDependent(Boolean.parseBoolean(attributes.getValue("dependent")));
			}
			// A repeated id replaces the earlier statement but keeps the first entry's position,
			// because LinkedHashMap re-insertion does not change order.
			statements.put(currentStatement.getId(), currentStatement);
		}
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentStatement != null) {
			// Chunks are joined as they come, so "a " and "b" give "a b"; only the whitespace before
			// the text starts is dropped.
			String str = new String(ch, start, length);
			if (currentStatement.getName() == null) {
				str = str.replaceFirst("^\\s+", "");
			}
			if (str.length() > 0) {
				if (currentStatement.getName() == null) {
					currentStatement.setName(str);
				} else {
					currentStatement.setName(currentStatement.getName() + str);
				}
			}
		}
	}

	public final Map getStatements() {
		return statements;
	}
}
