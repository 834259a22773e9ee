package test.gsdk.unit.helper;

import gsdk.application.Application;
import gsdk.application.ApplicationAdapter;

// Relies entirely on the default behaviour of ApplicationAdapter
public class MockApplication extends ApplicationAdapter implements Application
	{
	}
