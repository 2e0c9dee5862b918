/*
 * Login body: phone number and password, plus the post token and signature that the other request
 * bodies also carry. The caller sets each field before sending.
 */
package com.solvevan.driver.net.request;

/**
 * 登录
 */
public class LoginReq {
	private String tel;
	private String pwd;
	private String postToken;
	private String sign;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPostToken() {
		return postToken;
	}

	public void setPostToken(String postToken) {
		this.postToken = postToken;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
