/*
 * Declares device and environment queries (identity, screen, CPU, OS, network, carrier, language
 * and storage) plus channel and image settings, with an implementation loaded lazily by
 * APIBridge.getDevice.
 */
package me.gall.verdandi;

import com.vendor.lib.graphics.ImageSettings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public interface IDevice {

	int TYPE_JME_DEVICE = 0;
	int TYPE_ANDROID_DEVICE = 1;
	
	/**
	 * Carrier names are fixed Chinese display strings, not codes.
	 */
	String CARRIER_UNICOM = "中国联通";
	String CARRIER_TELECOM = "中国电信";
	String CARRIER_CMCC = "中国移动";
	String CARRIER_UNKNOWN = "未知运营商";
	String CARRIER_OTHER = "其他运营商";
	
	void setChannel(String channelId);
	void setImageSettings(ImageSettings settings);

	boolean hasFeature(int flag);
	String getDeviceName();
	int getDeviceType();
	boolean isRooted();

	String getIMEI();
	String getIMSI();
	String getMacAddress();

	int getScreenWidth();
	int getScreenHeight();
	int getCpuCount();
	String getOsVersion();
	String getModel();
	String getManufacturer();

	String getNetworkType();
	String getCarrierName();
	String getSdkVersion();
	String getLanguage();
	/**
	 * Both storage calls declare four reflection exceptions, so callers must catch or rethrow
	 * them.
	 */
	File getStorageDir() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
	String getSdCardPath() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
	String getUserAgent();
}
