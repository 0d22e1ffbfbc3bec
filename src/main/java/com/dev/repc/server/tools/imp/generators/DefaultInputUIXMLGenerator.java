/*
 * Turns one report parameter into an inputUI child of the given element. Its name, control and
 * data types, default, enum type and flags become attributes, and a statement, if present, becomes
 * a CDATA child tagged with the grammar type. The position comes from the shared ROW and COL,
 * which are read but not advanced. The display name, converted by EncoderUtil, goes into the
 * localized map under the title key.
 */
package com.dev.repc.server.tools.imp.generators;

import com.dev.energy.server.util.EncoderUtil;
import com.dev.repc.server.model.report.ReportParams;

import java.util.Map;

import org.dom4j.Element;

/**
 * @Purpose 生成一个参数的inputUI, 标题写入国际化map
 * 
 */
public class DefaultInputUIXMLGenerator extends AbstractInputUIXMLGenerator {

	@Override
	public void generate(ReportParams reportParams, Element parentElement,
			Map<String, String> localizedMap) {
		// For report code R1 and parameter from, the key is R1.from, so two parameters with one
		// name write to the same map entry.
		String title = reportParams.getReportFile().getCode() + "." + reportParams.getName();
		Element inputUIElement = parentElement.addElement("inputUI");
		inputUIElement.addAttribute("id", reportParams.getName());
		inputUIElement.addAttribute("title", title);
		inputUIElement.addAttribute("type", reportParams.getInputControl());
		inputUIElement.addAttribute("dataType", reportParams.getType());
		inputUIElement.addAttribute("defaultValue", reportParams.getDefaultValue());
		inputUIElement.addAttribute("enumType", reportParams.getEnumType());
		inputUIElement.addAttribute("visible", String.valueOf(reportParams.isVisible()));
		inputUIElement.addAttribute("required", String.valueOf(reportParams.isRequired()));
		inputUIElement.addAttribute("row", String.valueOf(ROW));
		inputUIElement.addAttribute("col", String.valueOf(COL));
		if (reportParams.getStatement() != null) {
			inputUIElement.addElement("statement").addAttribute("type", reportParams.getGrammarType())
					.addCDATA(reportParams.getStatement());
		}
		localizedMap.put(title, EncoderUtil.GB2312ToUniCode(reportParams.getDisname()));
	}
}
