/*
 * Deployment stages whose toString text equals the constant name; EnvironmentsHelper looks up its
 * default environment with Live's text.
 */
package com.selnenix.shiftapp.modules.core.model.enums;

public enum ConfigurationType
{
	Stage("Stage"),
	PreProd("PreProd"),
	Live("Live"),
	;

	private final String configurationType;

	ConfigurationType(String configurationType)
	{
		this.configurationType = configurationType;
	}

	@Override
	public String toString()
	{
		return configurationType;
	}
}
