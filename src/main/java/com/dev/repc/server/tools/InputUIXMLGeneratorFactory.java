/*
 * Forwards report parameters, the parent XML element and the localized-text map to one generator,
 * a DefaultInputUIXMLGenerator created with each factory, and adds no logic of its own.
 */
package com.dev.repc.server.tools;

import com.dev.repc.server.model.report.ReportParams;
import com.dev.repc.server.tools.imp.generators.AbstractInputUIXMLGenerator;
import com.dev.repc.server.tools.imp.generators.DefaultInputUIXMLGenerator;

import java.util.Map;

import org.dom4j.Element;

/**
 * @Purpose 把报表参数交给生成器, 生成页面的inputUI
 * 
 */
public class InputUIXMLGeneratorFactory {

	private AbstractInputUIXMLGenerator generator = new DefaultInputUIXMLGenerator();

	public void generateInputUIXML(ReportParams reportParams, Element parentElement,
			Map<String, String> localizedMap) {
		generator.generate(reportParams, parentElement, localizedMap);
	}
}
