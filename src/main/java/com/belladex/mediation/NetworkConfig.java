package com.belladex.mediation;

/**
 * One ad network's entry in the configuration: its name, the app id and key it is started with,
 * its priority group and the source it was read for.
 */
public final class NetworkConfig
{
	private final String name;
	private final String appId;
	private final String appKey;
	private final int priority;
	private final int source;
	
	NetworkConfig(final String name, final String appId, final String appKey, final int priority, final int source)
	{
		this.name = name;
		this.appId = appId;
		this.appKey = appKey;
		this.priority = priority;
		this.source = source;
	}
	
	public final String getName() { return this.name; }
	public final String getAppId() { return this.appId; }
	public final String getAppKey() { return this.appKey; }
	public final int getPriority() { return this.priority; }
	public final int getSource() { return this.source; }
}
