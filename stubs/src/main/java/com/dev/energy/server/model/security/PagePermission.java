/*
 * Stand-in for the energy framework's page permission (com.dev.energy, not available here):
 * the right of a role to open a page of a reference model, with its own unique code.
 */
package com.dev.energy.server.model.security;

public class PagePermission extends Permission {

	private static final long serialVersionUID = 1L;

	private String referenceModel;

	private String uniCode;

	public String getReferenceModel() {
		return referenceModel;
	}

	public void setReferenceModel(String referenceModel) {
		this.referenceModel = referenceModel;
	}

	public String getUniCode() {
		return uniCode;
	}

	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	public void genarateUniCode() {
		this.uniCode = referenceModel + "." + getElementId() + "." + getRole().getId();
	}
}
