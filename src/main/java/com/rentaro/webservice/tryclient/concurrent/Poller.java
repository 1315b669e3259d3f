/*
 * Polls repeatedly until the criterion is met or the retry limit is reached, sleeping after each
 * poll, and returns the last target.
 */
package com.rentaro.webservice.tryclient.concurrent;

import java.util.concurrent.Callable;

public final class Poller<P> implements Callable<P> {
	private final Poll<P> poll;
	private final int maxNumRetries;
	private final long pollingIntervalMillis;
	private P pollTarget;

	public Poller(int maxNumRetries, long pollingIntervalMillis, P initialPollTarget, Poll<P> poll) {
		super();
		this.maxNumRetries = maxNumRetries;
		this.pollingIntervalMillis = pollingIntervalMillis;
		this.pollTarget = initialPollTarget;
		this.poll = poll;
	}

	@Override
	public P call() {
		// A null target always triggers another poll. With 3 retries and 1000 ms there are at most
		// 3 polls and about 3 s of sleep; zero retries returns the initial target.
		for (int i = 0; i < maxNumRetries && 
				(pollTarget == null || !poll.isCriterionMet(pollTarget)); i++) {
			pollTarget = poll.poll(i);
			ThreadUtils.sleep(pollingIntervalMillis);
		}
		return pollTarget;
	}

}
