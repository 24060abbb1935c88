/*
 * Checked exception that carries an error message but always prints as "PaymentException".
 */
package com.skt.myshop.van;

public class PaymentException extends Exception 
{
	private static final long serialVersionUID = 1L;

	public PaymentException( String error ) 
	{
		super(error);
	}
	
	@Override
	public String toString() 
	{
    	return "PaymentException";
    }
}
