/*
 * A Serializable bean for a registration request that holds mobile, password and verify_code. Each
 * field has a plain getter and setter that do no checks.
 */
package com.pritavel.pet.model.account;

import java.io.Serializable;

public class ReqRegister implements Serializable{

	private static final long serialVersionUID = -8256756944395894892L;
	private String mobile;
	private String password;
	private String verify_code;
	
	public String getMobile() {
		return mobile;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getVerify_code() {
		return verify_code;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
}
