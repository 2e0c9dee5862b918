/*
 * SMS code request body: the target phone number with the post token and signature, all plain
 * strings set by the caller.
 */
package com.solvevan.driver.net.request;

/**
 * 发送短信验证码
 */
public class SendSMSCodeReq {
	private String tel;
	private String postToken;
	private String sign;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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
