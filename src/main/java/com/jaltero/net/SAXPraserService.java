package com.jaltero.net;

import android.util.Log;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Runs a namespace-aware SAX parse of an XML string with a SAXPraserHelper and hands back the
 * helper's lists; a document that does not parse gives null.
 */
public class SAXPraserService {

	private SAXPraserHelper helper;

	/**
	 * Must be set before execute; the helper is both content and error handler.
	 */
	public void setContentHandler(SAXPraserHelper helper) {
		this.helper = helper;
	}

	public List<List<Map<String, Object>>> execute(String xml, boolean namespaceAware) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(helper);
			reader.setErrorHandler(helper);
			reader.parse(new InputSource(new StringReader(xml)));
			return helper.getContentsList();
		} catch (Exception e) {
			Log.e("SAXPraserService", "parse failed", e);
			return null;
		}
	}
}
