/*
 * Mutable holder pairing a nickname with a thirdPartyId through plain getters and setters, with no
 * checks on either value.
 */
package com.jalvonex.model;

public class BindInfoList{
	private String nickName;
	private int thirdPartyId;

	public void setNickName(String nickName){
		this.nickName = nickName;
	}

	public String getNickName(){
		return nickName;
	}

	public void setThirdPartyId(int thirdPartyId){
		this.thirdPartyId = thirdPartyId;
	}

	public int getThirdPartyId(){
		return thirdPartyId;
	}
}
