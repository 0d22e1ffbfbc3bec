/*
 * Stand-in for the energy framework's page configuration (com.dev.energy, not available here):
 * registers each page of the XML files of a folder config/<model>/page/... by its id, loads the
 * texts of the .properties beside them, and finds a page for the client. The reports folder of
 * the reference model is parsed when the server starts.
 */
package com.dev.energy.server.config;

import com.dev.energy.server.util.LocalizedMessage;
import com.dev.energy.server.web.security.UserHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class UniConfig {

	private final Map<String, Element> pages = new ConcurrentHashMap<String, Element>();

	public void init() throws Exception {
		File reports = new File(Thread.currentThread().getContextClassLoader().getResource("config").getPath()
				+ "/" + UserHolder.getReferenceModel() + "/page/reports");
		if (reports.isDirectory()) {
			parseDirectory(reports);
		}
	}

	public void parseDirectory(File directory) throws Exception {
		String referenceModel = directory.getParentFile().getParentFile().getName();
		String language = UserHolder.getLanguage();
		for (File file : directory.listFiles()) {
			if (file.getName().endsWith(".xml")) {
				Element root = new SAXReader().read(file).getRootElement();
				for (Iterator<?> it = root.elementIterator(); it.hasNext();) {
					Element page = (Element) it.next();
					pages.put(referenceModel + "." + page.attributeValue("id"), page);
				}
			} else if (file.getName().endsWith("_" + language + ".properties")) {
				Properties texts = new Properties();
				InputStream in = new FileInputStream(file);
				try {
					texts.load(in);
				} finally {
					in.close();
				}
				LocalizedMessage.addMessages(texts, referenceModel, language);
			}
		}
	}

	public void removePageById(String pageId, String referenceModel) {
		pages.remove(referenceModel + "." + pageId);
	}

	public Element getPage(String pageId, String referenceModel) {
		return pages.get(referenceModel + "." + pageId);
	}
}
