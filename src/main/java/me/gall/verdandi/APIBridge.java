/*
 * Service locator for the platform interfaces: each getter returns one shared implementation,
 * created on first call by reflection from the class me.gall.verdandi.impl.<Name> and kept in a
 * static field. createImpl needs a public no-argument constructor and turns loading failures into
 * APINotAvailableException, which Lombok's @SneakyThrows lets escape even though neither
 * createImpl nor the getters declare it.
 */
package me.gall.verdandi;

import lombok.SneakyThrows;

public final class APIBridge {

	private static IDevice device;
	private static ISocial social;
	private static ILogger logger;
	private static IPayment payment;
	private static IApplication application;
	private static ISGP sgp;
	private static IGraphics graphics;
	private static IControl control;

	/**
	 * 反射创建IAPI的实现类
	 * 
	 * @throws APINotAvailableException
	 */
	@SneakyThrows
	private static Object createImpl(String name) {
		// E.g. getDevice loads me.gall.verdandi.impl.Device.
		final String className = "me.gall.verdandi.impl." + name;
		try {
			// Exceptions thrown by the constructor itself pass through newInstance unwrapped
			// rather than as one of the three cases below.
			return Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			throw new APINotAvailableException(className
					+ " could not be right instantiation. Check if you are using a wrong implements lib jar.",
					e);
		} catch (IllegalAccessException e) {
			throw new APINotAvailableException(className
					+ " could not be access. Wired...");
		} catch (ClassNotFoundException e) {
			throw new APINotAvailableException(
					className
							+ " is not found in the classpath. Check if the lib jar is right included and imported.");
		}
	}

	public final static IDevice getDevice() {
		// A failed creation leaves the field null, so the next call tries again.
		if (APIBridge.device == null) {
			// A class that does not implement the interface fails this cast with
			// ClassCastException.
			APIBridge.device = (IDevice) APIBridge.createImpl("Device");
		}
		return APIBridge.device;
	}

	public final static ISocial getSocial() {
		if (APIBridge.social == null) {
			APIBridge.social = (ISocial) APIBridge.createImpl("Social");
		}
		return APIBridge.social;
	}

	public final static ILogger getLogger() {
		if (APIBridge.logger == null) {
			APIBridge.logger = (ILogger) APIBridge.createImpl("Logger");
		}
		return APIBridge.logger;
	}

	public final static IPayment getPayment() {
		if (APIBridge.payment == null) {
			APIBridge.payment = (IPayment) APIBridge.createImpl("Payment");
		}
		return APIBridge.payment;
	}

	public final static IApplication getApplication() {
		if (APIBridge.application == null) {
			APIBridge.application = (IApplication) APIBridge
					.createImpl("Application");
		}
		return APIBridge.application;
	}

	public final static ISGP getSGP() {
		if (APIBridge.sgp == null) {
			APIBridge.sgp = (ISGP) APIBridge.createImpl("SGP");
		}
		return APIBridge.sgp;
	}

	public final static IGraphics getGraphics() {
		if (APIBridge.graphics == null) {
			APIBridge.graphics = (IGraphics) APIBridge.createImpl("Graphics");
		}
		return APIBridge.graphics;
	}

	public final static IControl getControl() {
		if (APIBridge.control == null) {
			APIBridge.control = (IControl) APIBridge.createImpl("Control");
		}
		return APIBridge.control;
	}

}
