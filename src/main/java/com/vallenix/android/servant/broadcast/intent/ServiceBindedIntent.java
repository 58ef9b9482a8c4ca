/*
 * Announces that a service is bound. The sending constructor stores the service class's fully
 * qualified name as an extra. A receiver wraps the incoming Intent and calls match to compare that
 * stored name with a candidate class.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.app.Service;
import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * ServiceBindedIntent
 * 
 */
public class ServiceBindedIntent extends BroadcastIntent {

	public ServiceBindedIntent(Intent intent) {
		super(intent);
	}

	public <T extends Service> ServiceBindedIntent(Class<T> service) {
		super(ACTION);
		setServiceClass(service);
	}

	private static final String ACTION = "service.binded";
	private static final String BUNDLE_SERVICE_CLASS = "BUNDLE_SERVICE_CLASS";

	public <T extends Service> boolean match(Class<T> service) {
		return isService(service);
	}

	private <T extends Service> boolean isService(Class<T> cls) {
		// The name of cls is computed first, so a null class throws. A missing extra simply
		// compares unequal and yields false.
		return classToString(cls).equals(getServiceClass());
	}

	private String getServiceClass() {
		return getWrappedIntent().getStringExtra(BUNDLE_SERVICE_CLASS);
	}

	private <T extends Service> void setServiceClass(Class<T> service) {
		getWrappedIntent().putExtra(BUNDLE_SERVICE_CLASS, classToString(service));
	}

	/**
	 * Class.getName gives the fully qualified name, so two services with the same simple name in
	 * different packages never match each other.
	 */
	private <T extends Service> String classToString(Class<T> service) {
		return service.getName();
	}
}
