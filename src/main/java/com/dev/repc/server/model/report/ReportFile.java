/*
 * Describes one report definition with its parameters and columns, and turns it into a dom4j page
 * document. generateDocument picks a reportPage layout for type REPORT and a maintainPage layout
 * for any other type. It also fills a caller-supplied map from title keys to display names. Input
 * controls are laid out through generators that share the static ROW and COL counters on
 * AbstractInputUIXMLGenerator, which is why the build runs under a lock on that class. Equality
 * and hashing use only code.
 */
package com.dev.repc.server.model.report;

import com.dev.energy.server.model.Entity;
import com.dev.energy.server.security.acegi.holder.SecurityContextHolder;
import com.dev.energy.server.util.EncoderUtil;
import com.dev.repc.server.tools.InputUIXMLGeneratorFactory;
import com.dev.repc.server.tools.imp.generators.AbstractInputUIXMLGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.web.context.WebApplicationContext;

/**
 * @Purpose 报表文件
 * 
 */
public class ReportFile extends Entity {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String fileName;
	private String url;
	private String type;
	private String grammarType;
	private String statement;
	private String classification;
	private String style;
	private boolean active = false;
	private String description;

	/**
	 * A Set, so iteration order is not fixed: toInputUIsXML copies it and sorts by id, while
	 * toReportParameter uses the set's own order.
	 */
	private Set<ReportParams> reportParams;
	/**
	 * Kept in insertion order; each column added through addReportColumn gets a lineNo equal to
	 * its index at that moment.
	 */
	private List<ReportColumn> reportColumn;
	private List<ReportFavorite> reportFavorite;
	
	private boolean favorite;
	

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * Files compare by code alone, and ReportColumn and ReportParams include their owning file in
	 * their own equality, so they depend on this.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ReportFile))
			return false;
		ReportFile castOther = (ReportFile) other;
		return new EqualsBuilder().append(this.code, castOther.code).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.code).toHashCode();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getGrammarType() {
		return grammarType;
	}

	public void setGrammarType(String grammarType) {
		this.grammarType = grammarType;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<ReportParams> getReportParams() {
		return reportParams;
	}

	public void setReportParams(Set<ReportParams> reportParams) {
		this.reportParams = reportParams;
	}

	public List<ReportColumn> getReportColumn() {
		return reportColumn;
	}

	public void setReportColumn(List<ReportColumn> reportColumn) {
		this.reportColumn = reportColumn;
	}

	public List<ReportFavorite> getReportFavorite() {
		return reportFavorite;
	}

	public void setReportFavorite(List<ReportFavorite> reportFavorite) {
		this.reportFavorite = reportFavorite;
	}

	/**
	 * Sets the back-reference before adding so that column XML can later read the file code. The
	 * list is created first when null because lineNo comes from its size.
	 */
	public void addReportColumn(ReportColumn reportColumn) {
		if (this.reportColumn == null) {
			this.reportColumn = new ArrayList<ReportColumn>();
		}
		reportColumn.setReportFile(this);
		this.addToReportColumns(reportColumn);
	}

	/**
	 * Expects the list to exist, which addReportColumn ensures; calling this directly while the
	 * list is null throws NullPointerException.
	 */
	protected void addToReportColumns(ReportColumn rc) {
		rc.setLineNo(this.reportColumn.size());
		this.reportColumn.add(rc);
	}

	public Document generateDocument(Map<String, String> localizedMap) {
		Document xmlDocument = null;
		// Both branches write the static ROW and COL counters that input generators read, so the
		// lock keeps concurrent builds from interleaving for the whole build.
		synchronized (AbstractInputUIXMLGenerator.class) {// ROW, COL为各请求共用的静态变量
			// The constant comes first, so a null type leads to the maintain page instead of an
			// exception.
			if (FileType.REPORT.equals(this.type)) {
				xmlDocument = generateReportPageDocument(localizedMap);
			} else {
				xmlDocument = generateMaintainPageDocument(localizedMap);
			}
		}
		return xmlDocument;
	}

	private Document generateReportPageDocument(Map<String, String> localizedMap) {
		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("pages");
		Element reportElement = rootElement.addElement("reportPage");
		reportElement.addAttribute("id", this.getCode());
		reportElement.addAttribute("title", this.getCode());
		localizedMap.put(this.getCode(), EncoderUtil.GB2312ToUniCode(this.getName()));
		// reportURL is written only when a URL is set, while reportFile and parameter are always
		// written; parameter may be an empty string.
		if(url != null){
			reportElement.addAttribute("reportURL", this.getUrl());
		}
		reportElement.addAttribute("reportFile", this.getFileName());
		reportElement.addAttribute("parameter", this.toReportParameter());

		Element inputUIsElement = reportElement.addElement("inputUIs");
		// toInputUIsXML overwrites both counters with 1 whenever the file has parameters.
		AbstractInputUIXMLGenerator.ROW = -1;
		AbstractInputUIXMLGenerator.COL = 1;
		this.toInputUIsXML(inputUIsElement, localizedMap);
		return document;
	}

	private Document generateMaintainPageDocument(Map<String, String> localizedMap) {
		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("pages");
		Element reportElement = rootElement.addElement("maintainPage");
		reportElement.addAttribute("id", this.getCode());
		reportElement.addAttribute("title", this.getCode());
		localizedMap.put(code, EncoderUtil.GB2312ToUniCode(name));
		reportElement.addAttribute("autoQuery", "false");

		Element searchElement = reportElement.addElement("search");
		Element inputUIsElement = searchElement.addElement("inputUIs");
		AbstractInputUIXMLGenerator.ROW = 1;
		AbstractInputUIXMLGenerator.COL = -1;
		this.toInputUIsXML(inputUIsElement, localizedMap);

		Element datasourceElement = reportElement.addElement("datasource");
		// The statement goes in as CDATA so that query text containing < or & stays intact.
		datasourceElement.addAttribute("type", "hql");
		datasourceElement.addCDATA(statement);

		Element columnsElement = reportElement.addElement("columns");
		this.toColumnsXML(columnsElement, localizedMap);

		return document;
	}

	/**
	 * Joins each parameter's toParameter text with commas and no trailing comma. For example, a
	 * with no default and b with default 5 give a,b=5 or b=5,a, depending on set order. Null
	 * parameters give an empty string.
	 */
	private String toReportParameter() {
		StringBuffer buffer = new StringBuffer();
		if (this.reportParams != null) {
			for (ReportParams rp : this.reportParams) {
				if (buffer.length() == 0) {
					buffer.append(rp.toParameter());
				} else {
					buffer.append("," + rp.toParameter());
				}
			}
		}
		return buffer.toString();
	}

	private void toInputUIsXML(Element parentElement,
			Map<String, String> localizedMap) {
		// Reaches the Spring root context through the servlet context of the current session from
		// SecurityContextHolder, and then fetches the generator factory bean from it.
		ListableBeanFactory lbf = (ListableBeanFactory)SecurityContextHolder.getCurrentSession().getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		InputUIXMLGeneratorFactory uisGeneratorFactory = (InputUIXMLGeneratorFactory)lbf.getBean("uisGeneratorFactory");
		// A colNum of 1 means one control per row: each visible parameter finds COL equal to 1, so
		// ROW goes up by one and COL stays 1, and three visible parameters take rows 1, 2 and 3.
		Integer colNum = 1;
		if (this.reportParams != null) {
			AbstractInputUIXMLGenerator.ROW = 1;
			AbstractInputUIXMLGenerator.COL = 1;
			List<ReportParams> rps = new ArrayList<ReportParams>();
			rps.addAll(this.reportParams);
			// Sorted by the id bean property, so controls come out in id order whatever order the
			// set iterates in.
			Collections.sort(rps, new BeanComparator("id"));
			for (ReportParams rp : rps) {
				rp.toInputUIXML(parentElement,uisGeneratorFactory,localizedMap);
				// Hidden parameters are still generated but do not advance the counters, so the
				// next visible one gets the same position.
				if(rp.isVisible()){
					if(AbstractInputUIXMLGenerator.COL == colNum){
						AbstractInputUIXMLGenerator.ROW +=1;
						AbstractInputUIXMLGenerator.COL  = 1;
					} else {
						AbstractInputUIXMLGenerator.COL += 1;
					}
				}
			}
		}
	}

	private void toColumnsXML(Element parentElement,
			Map<String, String> localizedMap) {
		if (reportColumn != null) {
			List<ReportColumn> rcs = new ArrayList<ReportColumn>();
			rcs.addAll(this.reportColumn);
			// Columns are also sorted by id, not by lineNo, so the XML column order follows ids.
			Collections.sort(rcs, new BeanComparator("id"));
			for (ReportColumn rc : rcs) {
				rc.toColumnXML(parentElement,localizedMap);
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
