/*
 * Holds an account's status values as plain fields with one getter and setter each and no logic.
 * String fields read null and int fields read 0 until a setter runs.
 */
package com.zalteno.yizhitou.bean;

public class AccountStatusInfoBean {

	private String act;
	private String act_2;
	private String user_name;
	private String email;
	private String credit_show;
	private int credit_status;
	private int licai_open;
	private String idno;
	private int user_login_status;
	/**
	 * email_status is a String, while credit_status and user_login_status are ints. Code comparing
	 * these statuses must use equals for one and == for the others.
	 */
	private String email_status;
	private String ips_acct_no;
	private String app_url;
	private String acct_url;
	private String paypassword;
	private String program_title;
	/**
	 * An int here, so an unset value reads 0. It compares with ==, unlike the String response_code
	 * in AccountInfoBean.
	 */
	private int response_code;

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}


	/**
	 * act and act_2 are separate fields, so setting one never changes the other.
	 */
	public String getAct_2() {
		return act_2;
	}

	public void setAct_2(String act_2) {
		this.act_2 = act_2;
	}

	public String getAcct_url() {
		return acct_url;
	}

	public void setAcct_url(String acct_url) {
		this.acct_url = acct_url;
	}

	public int getCredit_status() {
		return credit_status;
	}

	public void setCredit_status(int credit_status) {
		this.credit_status = credit_status;
	}

	public int getLicai_open() {
		return licai_open;
	}

	public void setLicai_open(int licai_open) {
		this.licai_open = licai_open;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public int getUser_login_status() {
		return user_login_status;
	}

	public void setUser_login_status(int user_login_status) {
		this.user_login_status = user_login_status;
	}

	public String getEmail_status() {
		return email_status;
	}

	public void setEmail_status(String email_status) {
		this.email_status = email_status;
	}

	public String getPaypassword() {
		return paypassword;
	}

	public void setPaypassword(String paypassword) {
		this.paypassword = paypassword;
	}

	public String getProgram_title() {
		return program_title;
	}

	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}


	public int getResponse_code() {
		return response_code;
	}

	public void setResponse_code(int response_code) {
		this.response_code = response_code;
	}


	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCredit_show() {
		return credit_show;
	}

	public void setCredit_show(String credit_show) {
		this.credit_show = credit_show;
	}

	public String getIps_acct_no() {
		return ips_acct_no;
	}

	public void setIps_acct_no(String ips_acct_no) {
		this.ips_acct_no = ips_acct_no;
	}
}
