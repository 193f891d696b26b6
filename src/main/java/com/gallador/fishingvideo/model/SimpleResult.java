/*
 * Carries an operation's outcome as a result code from the OP_ constants, a message, and several
 * payload slots (object, string, int, long, JSON) read and written through getters and setters.
 * Success depends only on the code equalling OP_SUCCESS.
 */
package com.gallador.fishingvideo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 回传的结果信息，可以回传字符串 jsonobject 和任意对象
 * 
 */
public class SimpleResult implements Serializable {
	/**
	 * 结果码
	 */
	private int resultCode = OP_SUCCESS;
	private String msg = "";
	private Object objectContent = "";
	private String strContent = "";
	private int intContent = 0;
	/**
	 * Unlike the other slots this one has no initializer, so it stays null until set.
	 */
	private JSONObject jsonObjectContent;
	private long longContent = 0;
	public static final int OP_ERROR = -1;
	public static final int OP_SUCCESS = 0;
	public static final int OP_FAILED = 1;
	public static final int OP_CANCELED = 2;
	public static final int OP_PARAME_ERROR = 3;
	public static final int OP_NET_ERROR = 4;

	public SimpleResult() {

	}

	public SimpleResult(int resultCode) {
		// Delegation passes null for msg and objectContent, replacing the "" defaults, so here
		// getMsg() returns null while the no-argument constructor leaves "".
		this(resultCode, null, null);
	}

	public SimpleResult(int resultCode, String msg) {
		this(resultCode, msg, null);
	}

	/**
	 * Any object is stored as objectContent; strContent is not
	 * touched.
	 */
	public SimpleResult(int resultCode, String msg, Object objectContent) {
		this.resultCode = resultCode;
		this.msg = msg;
		this.objectContent = objectContent;
	}

	public boolean isSuc() {
		return isSuc(SimpleResult.OP_SUCCESS);
	}

	public boolean isSuc(int taskId) {
		// Every code other than OP_SUCCESS, including OP_CANCELED, reads as not successful.
		return resultCode == OP_SUCCESS;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObjectContent() {
		return objectContent;
	}

	public void setObjectContent(Object objectContent) {
		this.objectContent = objectContent;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public Integer getIntContent() {
		return intContent;
	}

	public void setIntContent(Integer intContent) {
		// A null argument throws NullPointerException when unboxed into the int field.
		this.intContent = intContent;
	}

	public long getLongContent() {
		return longContent;
	}

	public void setLongContent(long longContent) {
		this.longContent = longContent;
	}

	public JSONObject getJsonObjectContent() {
		return jsonObjectContent;
	}

	public void setJsonObjectContent(JSONObject jsonObjectContent) {
		this.jsonObjectContent = jsonObjectContent;
	}

}
