/*
 * Holds three strings, a token, a skip-login URL and a URL template, as a plain bean with no
 * annotations or defaults; each stays null until its setter runs.
 */
package com.branovik.todo.vo;

public class OaTokenVo {

    private String token;
	
	private String skipLoginUrl;
	
	private String urlTemplate;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSkipLoginUrl() {
		return skipLoginUrl;
	}

	public void setSkipLoginUrl(String skipLoginUrl) {
		this.skipLoginUrl = skipLoginUrl;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public void setUrlTemplate(String urlTemplate) {
		this.urlTemplate = urlTemplate;
	}
}
