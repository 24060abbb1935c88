/*
 * Holds one reward name with a plain setter and getter, an init that blanks it, a dump that logs
 * it, and a clone that copies it into a new instance.
 */
package com.skt.myshop.dataprotocols.pos.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class RewardList implements Cloneable {	
	//--------------------------------------------------------------------------------------------------------//
	// Private Member
	//--------------------------------------------------------------------------------------------------------//
	private String			m_rewardName		= null;
	
	//--------------------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------------------//
	public void setRewardName( final String strRewardName )
	{
		this.m_rewardName = strRewardName;
	}

	public String getRewardName()
	{
		return this.m_rewardName;
	}

	//--------------------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------------------//
	public void init(){
		// The field starts null; init replaces it with an empty string.
		this.m_rewardName		= "";
	}

	public void dump(String strTab){
		// Logs with a fixed label and the name filling the %s.
		Trace.Debug(">> m_rewardName         = %s", this.m_rewardName);
	}

	protected void copy( final RewardList item )
	{
		// Copies from this into item; clone passes a newly created instance, so the result shares
		// only the immutable name String.
		item.m_rewardName		= this.m_rewardName;
	}

	public RewardList clone()
	{
		RewardList item = new RewardList();
		copy(item);

		return item;
	}
}
