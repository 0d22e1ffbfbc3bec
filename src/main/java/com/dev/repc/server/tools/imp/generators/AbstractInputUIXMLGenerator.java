/*
 * Base for generators that add an input control to an XML element; ROW and COL are static, shared
 * by all generators, and nothing here changes them.
 */
package com.dev.repc.server.tools.imp.generators;

import com.dev.repc.server.model.report.ReportParams;

import java.util.Map;

import org.dom4j.Element;

/**
 * @Purpose inputUI生成器; ROW, COL为下一个控件的位置
 * 
 */
public abstract class AbstractInputUIXMLGenerator {

	public static int ROW = 1;

	public static int COL = 1;

	public abstract void generate(ReportParams reportParams, Element parentElement,
			Map<String, String> localizedMap);
}
