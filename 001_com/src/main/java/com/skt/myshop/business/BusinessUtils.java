/*
 * Declares an empty class with no members.
 */
package com.skt.myshop.business;

public class BusinessUtils {
}
