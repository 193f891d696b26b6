/*
 * Immutable holder for a device identifier, a handset description and an OS description, all set
 * once at construction; getPlatformInfo returns the same fixed constant for every instance.
 */
package com.gallador.fishingvideo.model;

public class DeviceInfo {

	private final String	IMEI;
	
	private final String	mobileInfo;
	
	private final String	OSInfo;
    
    private static final String PLATFORM_INFO = "android";
	
	public DeviceInfo(String IMEI, String mobileInfo, String OSInfo) {
		this.IMEI = IMEI;
		this.mobileInfo = mobileInfo;
		this.OSInfo = OSInfo;
	}
	
	public String getIMEI() {
		return this.IMEI;
	}
	
	public String getMobileInfo() {
		return this.mobileInfo;
	}
	
	public String getOSInfo() {
		return this.OSInfo;
	}
    public String getPlatformInfo(){
        return PLATFORM_INFO ;
    }
	
}
