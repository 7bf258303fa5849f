/*
 * Holds the ad id, type and extra parameters passed to the Millennial ad view. No setter exists
 * for placement, so getPlacement returns -1 on every instance.
 */
package com.cyvotia.app146965.ads.millennial;

import java.util.Hashtable;

public final class MillennialAdConfig
{
	private String adId;
	private String adType;
	/**
	 * Null until setParams is called.
	 */
	private Hashtable<String, String> params;
	private int placement = -1;
	private boolean requested = false;

	public String getAdId()
	{
		return adId;
	}

	public void setAdId(String adId)
	{
		this.adId = adId;
	}

	public String getAdType()
	{
		return adType;
	}

	public void setAdType(String adType)
	{
		this.adType = adType;
	}

	public int getPlacement()
	{
		return placement;
	}

	public Hashtable<String, String> getParams()
	{
		return params;
	}

	public void setParams(Hashtable<String, String> params)
	{
		this.params = params;
	}

	public void markRequested()
	{
		requested = true;
	}

}
