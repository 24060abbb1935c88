/*
 * Declares an empty public class with no fields or methods.
 */
package com.skt.myshop.home.page.test;

public class TempStorage 
{
}
