package com.rentaro.webservice.tryclient.concurrent;

/**
 * Callback pair driven by Poller. Poller never calls isCriterionMet with null.
 */
public interface Poll<P> {
	/**
	 * Invoked by the {@link Poller}.
	 *
	 * @param numPolls zero-based index of the current poll attempt
	 * @return the newly polled target
	 */
	P poll(int numPolls);

	/**
	 * Invoked by the {@link Poller} as a stop condition.
	 *
	 * @param pollTarget the most recently polled target
	 * @return true if polling can stop
	 */
	boolean isCriterionMet(P pollTarget);
}
