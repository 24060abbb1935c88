/*
 * Declares an empty class with no fields or methods.
 */
package com.skt.mpay.api.vo;

public class ServerInfoVO {
}
