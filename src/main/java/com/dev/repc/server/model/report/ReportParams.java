/*
 * Holds one report parameter: its name, default value, input control settings and grid position,
 * tied to the ReportFile that owns it. The file uses it in two ways. toParameter supplies one
 * piece of the comma-joined reportPage parameter string. toInputUIXML hands the parameter to a
 * generator factory, which writes its input control into the page XML and adds localized labels.
 * Equality uses the name plus the owning file, and files compare by code.
 */
package com.dev.repc.server.model.report;

import com.dev.energy.server.model.Entity;
import com.dev.repc.server.tools.InputUIXMLGeneratorFactory;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.dom4j.Element;

/**
 * @Purpose 报表参数
 * 
 */
public class ReportParams extends Entity {

	private static final long serialVersionUID = 1L; // 序列号
	
	private String name; // 参数名称
	private String disname; // 参数别名
	private String grammarType; // 语句类型
	private String type; // 参数类型
	private String inputControl; // 参数录入控件类型
	private String statement; // 参数录入控件的语句
	private String defaultValue;// 参数录入控件默认值
	private String enumType;
	
	/**
	 * Hidden parameters still get a control generated, but ReportFile does not advance its layout
	 * counters for them.
	 */
	private boolean visible = true; // 是否显示
	
	private boolean required = false; // 是否必填
	
	/**
	 * ReportFile positions controls through the shared ROW and COL counters, not through these
	 * fields.
	 */
	private int row = 1; // 控件显示位置(行)
	
	private int col = 1; // 控件显示位置(列)

	private String displayedTableHead;// 控件在界面上显示表头

	private ReportFile reportFile; // 对应的file对象

	/**
	 * Equal when names and owning files match, so two parameters with the same name under files
	 * that share a code count as one in a Set such as ReportFile's reportParams.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ReportParams))
			return false;
		ReportParams castOther = (ReportParams) other;
		return new EqualsBuilder().append(this.name, castOther.name).append(
				this.reportFile, castOther.reportFile).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.name).append(this.reportFile)
				.toHashCode();
	}

	public String getDisplayedTableHead() {
		return displayedTableHead;
	}

	public void setDisplayedTableHead(String displayedTableHead) {
		this.displayedTableHead = displayedTableHead;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public ReportFile getReportFile() {
		return this.reportFile;
	}

	public void setReportFile(ReportFile reportFile) {
		this.reportFile = reportFile;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisname() {
		return this.disname;
	}

	public void setDisname(String disname) {
		this.disname = disname;
	}

	public String getGrammarType() {
		return this.grammarType;
	}

	public void setGrammarType(String grammarType) {
		this.grammarType = grammarType;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInputControl() {
		return this.inputControl;
	}

	public void setInputControl(String inputControl) {
		this.inputControl = inputControl;
	}

	public String getStatement() {
		return this.statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * A null or empty default gives just the name, otherwise name=default; for example, name size
	 * with default 10 gives size=10.
	 */
	public String toParameter(){
		return StringUtils.isEmpty(defaultValue)?this.name:this.name + "=" + defaultValue;
	}
	
	/**
	 * Delegates entirely to the factory, which chooses how to render this parameter; ReportFile
	 * supplies the factory from the Spring context.
	 */
	public void toInputUIXML(Element parentElement,InputUIXMLGeneratorFactory factory,Map<String,String> localizedMap){
		factory.generateInputUIXML(this, parentElement,localizedMap);
	}

	public String getEnumType() {
		return enumType;
	}

	public void setEnumType(String enumType) {
		this.enumType = enumType;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
