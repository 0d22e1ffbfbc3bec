/*
 * Holds one output column of a report file and writes it into the page XML that ReportFile builds
 * for its maintain pages. ReportFile.addReportColumn sets the back-reference and the line number.
 * toColumnXML then needs that back-reference, because the column's title and its localization key
 * are both the file code joined to the column code. Equality rests on the column name plus the
 * owning file.
 */
package com.dev.repc.server.model.report;

import com.dev.energy.server.model.Entity;
import com.dev.energy.server.util.EncoderUtil;

import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.dom4j.Element;

/**
 * @Purpose 报表列
 * 
 */
public class ReportColumn extends Entity {

	private static final long serialVersionUID = 1L; 
	
	/**
	 * Position in the owning file's column list, set by ReportFile.addToReportColumns to the list
	 * size before adding, so the first column gets 0.
	 */
	private int lineNo;
	
	private String code; //列编码

	private String name; //列名

	private String formatter; //格式化class
	
	private String formatterParams;
	
	private ReportFile reportFile; //关联的file对象
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFormatter() {
		return formatter;
	}

	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	public String getFormatterParams() {
		return formatterParams;
	}

	public void setFormatterParams(String formatterParams) {
		this.formatterParams = formatterParams;
	}

	public ReportFile getReportFile() {
		return reportFile;
	}

	public void setReportFile(ReportFile reportFile) {
		this.reportFile = reportFile;
	}
	
	/**
	 * Columns are equal when their names and owning files match; files compare by code alone.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ReportColumn))
			return false;
		ReportColumn castOther = (ReportColumn) other;
		return new EqualsBuilder().append(this.name, castOther.name)
				.append(this.reportFile, castOther.reportFile).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.name).append(this.reportFile)
				.toHashCode();
	}

	public void toColumnXML(Element parentElement,Map<String,String> localizedMap){
		Element columnElement = parentElement.addElement("column");
		columnElement.addAttribute("id", this.code);
		// The title is a key, not display text: for file SALES and column AMT it is SALES.AMT, and
		// the next line maps that key to the column name.
		columnElement.addAttribute("title", reportFile.getCode()+"."+this.code);
		columnElement.addAttribute("visible", "true");
		columnElement.addAttribute("horizonAlign", "center");
		columnElement.addAttribute("verticalAlign", "middle");
		localizedMap.put(reportFile.getCode()+"."+this.code,EncoderUtil.GB2312ToUniCode(this.name));
		// The check compares against the empty string only, and the params check below works the
		// same way.
		if(!"".equals(this.formatter)){
			columnElement.addAttribute("format", this.formatter);
		}
		if(!"".equals(this.formatterParams)){
			columnElement.addAttribute("formatParam", this.formatterParams);
		}
	}
}
