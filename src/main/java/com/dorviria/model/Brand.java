/*
 * Serializable brand record with status, name, logo, url and description. Name, url and
 * description can be read back, but status and logo have setters and no getter in this class.
 */
package com.dorviria.model;

import java.io.Serializable;

public class Brand implements Serializable{
	private int status;
	private String name;
	private String logo;
	private String url;
	private String description;
	
	public String getDescription() {
		return description;
	}
	
	
	public void setStatus(int status) {
		this.status = status;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
