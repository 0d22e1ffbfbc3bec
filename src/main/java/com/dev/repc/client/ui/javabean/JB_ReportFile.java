/*
 * Serializable report file record sent between server and GWT client. It forms a tree: jb_file
 * holds the child records, and the panels show a record with a null or empty child list as a leaf
 * and anything else as a folder. The favorite flag controls whether the add-to-favorites action is
 * offered, and the catalogue tree turns it on after a successful add.
 */
package com.dev.repc.client.ui.javabean;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Vector;

public class JB_ReportFile implements IsSerializable {

	private Long id;

	private String code;

	private String name;

	private String type;

	private String style;

	private String descrption;

	private String classification;

	/**
	 * Defaults to an empty vector, but the nine-argument constructor may replace it with null, so
	 * readers check for both.
	 */
	private Vector<JB_ReportFile> jb_file = new Vector<JB_ReportFile>();

	private boolean favorite;

	/**
	 * GWT RPC needs a no-argument constructor to rebuild the object on the client.
	 */
	public JB_ReportFile() {}

	/**
	 * Takes raw objects, such as values read from a query row, and casts each one. A wrong type
	 * throws ClassCastException. favorite must be a non-null Boolean because it is unboxed into a
	 * primitive.
	 */
	public JB_ReportFile(Object id, Object code, Object name, Object type, Object style,
			Object descrption, Object classification, Object jb_file, Object favorite) {

		this.id = (Long) id;
		this.code = (String) code;
		this.name = (String) name;
		this.type = (String) type;
		this.style = (String) style;
		this.descrption = (String) descrption;
		this.classification = (String) classification;
		this.jb_file = (Vector<JB_ReportFile>) jb_file;
		this.favorite = (Boolean) favorite;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getDescrption() {
		return descrption;
	}

	public void setDescrption(String descrption) {
		this.descrption = descrption;
	}

	public Vector<JB_ReportFile> getJb_file() {
		return jb_file;
	}

	public void setJb_file(Vector<JB_ReportFile> jb_file) {
		this.jb_file = jb_file;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

}
