package com.skt.mpay.api.vo;

import java.io.Serializable;

/**
 * 대리결제 대상 단말 정보.
 * 대리결제 대상 단말에 대한 디바이스 정보.
 */
public class DeviceInfoVO implements Serializable {
  /**
   * No constructor is declared, so only the implicit no-argument one exists. Both addresses start
   * as "".
   */
  private static final long serialVersionUID = 1L;
  /**
   * 단말의 MAC Address.
   */
  private String wifiMacAddress = "";
  
  /**
   * 단말의 Bluetooth MAC Address.
   */
  private String btMacAddress = "";

  
  /**
   * 대리결제 대상 단말의 블루투스 MAC Address 정보 리턴.
   * <p>
   * @return 대리결제 대상 단말의 블루투스 MAC Address.
   */
  public String getBtMacAddress() {
    return btMacAddress;
  }
  /**
   * 대리결제 대상 단말의 WIFI MAC Address 정보 리턴.
   * <p>
   * @return 대리결제 대상 단말의 WIFI MAC Address.
   */
  public String getWifiMacAddress() {
    return wifiMacAddress;
  }

  /**
   * 대리결제 대상 단말의 블루투스 MAC Address 정보 설정.
   * @param pBtMacAddress the {@link #btMacAddress} to set
   */
  public void setBtMacAddress(String pBtMacAddress) {
    // Stored as given, with no format check on the address text.
    this.btMacAddress = pBtMacAddress;
  }

  /**
   * 대리결제 대상 단말의 WIFI MAC Address 정보 설정.
   * @param pWifiMacAddress the {@link #wifiMacAddress} to set
   */
  public void setWifiMacAddress(String pWifiMacAddress) {
    this.wifiMacAddress = pWifiMacAddress;
  }

  
  @Override
  public String toString() {
    // Each address appears twice, once read directly and once through its getter.
    StringBuilder builder = new StringBuilder();
    builder.append("DeviceInfoVO [wifiMacAddress=");
    builder.append(wifiMacAddress);
    builder.append(", btMacAddress=");
    builder.append(btMacAddress);
    builder.append(", getWifiMacAddress()=");
    builder.append(getWifiMacAddress());
    builder.append(", getBtMacAddress()=");
    builder.append(getBtMacAddress());
    builder.append("]");
    return builder.toString();
  }
  
}
