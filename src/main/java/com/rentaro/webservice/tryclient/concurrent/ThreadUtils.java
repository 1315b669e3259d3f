package com.rentaro.webservice.tryclient.concurrent;

public final class ThreadUtils {

	/**
	 * An interrupt, as from a cancelled task, ends the sleep early and keeps the thread's
	 * interrupt flag set.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
