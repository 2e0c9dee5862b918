/*
 * Request body with only the post token and signature; unlike SendSMSCodeReq, it sends no phone
 * number.
 */
package com.solvevan.driver.net.request;

/**
 * 发送设置密码的短信验证码
 */
public class SendSMSCodeSetPwdReq {
	private String postToken;
	private String sign;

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
